/*
 * Maps rows of the SQLite table usuario to Usuario objects and back, through one process-wide
 * instance that holds a writable database from DBHelper. Every read method queries with
 * UsuarioContract.columns, converts each row with fromCursor and closes the cursor in a finally
 * block. Every write builds its column values with getContentValues. fromCursor also issues ALTER
 * TABLE statements that add columns to this and other tables and ignores their errors, so reading
 * any row brings older schemas forward. The column tipo_cv splits the rows into the groups 'N' and
 * 'S', which the list, count and delete methods filter on.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.UsuarioContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class UsuarioDAO {

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process; later
	 * calls ignore the context they pass.
	 */
	private static UsuarioDAO instance;

	public static UsuarioDAO getInstance(Context context) {
		if(instance == null) {
			// The application context is stored so the instance does not keep a reference to
			// whichever Activity or fragment first asked for it.
			instance = new UsuarioDAO(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Opened once in the constructor and reused by every method; no method here closes it.
	 */
	private SQLiteDatabase db;
	private DBHelper dbHelper;
	private AppPreference appPreference;

	private UsuarioDAO(Context cx) {
		dbHelper = DBHelper.getInstance(cx);
		// Opening the writable database here means the first getInstance call does this work, and
		// every later call reuses the same handle.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Prefix search: a row matches when any of nome, nacionalidade, data_nascimento or telefones
	 * starts with filtro and tipo_cv equals tipoCV. For filtro "Ma" the pattern is "Ma%", which
	 * matches "Maria" but not "Ana Maria". SQLite's LIKE ignores ASCII case, so "ma" matches too.
	 * An empty filtro gives "%", which matches every row of that type. There is no ORDER BY, so
	 * rows come back in the order the query returns them.
	 */
	public List<Usuario> list(String filtro, String tipoCV) {
		String where = "( nome like ? or nacionalidade like ? or data_nascimento like ? or telefones like ?  ) AND tipo_cv = ? ";
		// A % or _ in filtro is passed through as is and acts as a LIKE wildcard; a null filtro
		// becomes the literal text "null%" through string concatenation.
		String prefixo = filtro + "%";
		String[] args = new String[] { prefixo, prefixo, prefixo, prefixo, String.valueOf(tipoCV) };

		List<Usuario> list = new ArrayList<Usuario>();
		Cursor cursor = db.query("usuario", UsuarioContract.columns, where, args, null, null, null);
		try {
			// moveToFirst returns false on an empty result, so the do-while never reads a missing
			// row and the list stays empty.
			if(cursor.moveToFirst()) {
				do {
					list.add(fromCursor(cursor));
				} while(cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Same conversion as the filtered list, but the only condition is on tipo_cv.
	 */
	public List<Usuario> list(String tipoCV) {
		String where = "tipo_cv = ? ";

		List<Usuario> list = new ArrayList<Usuario>();
		Cursor cursor = db.query("usuario", UsuarioContract.columns, where, new String[] { String.valueOf(tipoCV) }, null, null, null);
		try {
			if(cursor.moveToFirst()) {
				do {
					list.add(fromCursor(cursor));
				} while(cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * The where text goes straight into the query with no bound arguments, so the caller must
	 * supply a complete SQL condition with any literals quoted; a null where selects every row.
	 */
	public List<Usuario> where(String where) {
		List<Usuario> list = new ArrayList<Usuario>();
		Cursor cursor = db.query("usuario", UsuarioContract.columns, where, null, null, null, null);
		try {
			if(cursor.moveToFirst()) {
				do {
					list.add(fromCursor(cursor));
				} while(cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns null when no row has this id; if several rows matched, the loop would overwrite
	 * usuario each time and return the last one read.
	 */
	public Usuario objetct(int id) {
		String where = "id = " + id;
		Cursor cursor = db.query("usuario", UsuarioContract.columns, where, null, null, null, null);
		Usuario usuario = null;
		try {
			if(cursor.moveToFirst()) {
				do {
					usuario = fromCursor(cursor);
				} while(cursor.moveToNext());
			}
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return usuario;
	}

	public void save(Usuario usuario) {
		ContentValues values = new ContentValues();
		values = getContentValues(usuario);

		// db.insert returns the new row id, or -1 on failure; the value is cast to int and stored
		// on the object so that later updade and delete calls target that row.
		usuario.setId((int) db.insert("usuario", null, values));
	}
	
	/**
	 * Overwrites every column that getContentValues writes on the row with a matching id; an id
	 * that matches no row changes nothing.
	 */
	public void updade(Usuario usuario) {
		ContentValues values = getContentValues(usuario);
		
		db.update("usuario", values, "id = ?", new String[] { String.valueOf(usuario.getId())});
	}

	public void delete(Usuario usuario) {
		db.delete("usuario", "id = ?", new String[] { String.valueOf(usuario.getId())});
		
	}

	/**
	 * Removes every row whose tipo_cv is 'S', the same group that getTotalModelos counts.
	 */
	public void deleteDemo() {
		db.delete("usuario", "tipo_cv = ?", new String[] { "S"});
	}

	public int getTotal() {
		// count(1) always yields exactly one row, so the first moveToNext lands on it and getInt
		// reads the alias total; the result is 0 when no row has tipo_cv 'N'.
		Cursor cursor = db.rawQuery("select count(1) total from usuario WHERE tipo_cv = 'N'", null);
		try {
			cursor.moveToNext();
			return cursor.getInt(cursor.getColumnIndex("total"));
		} finally {
			cursor.close();
		}
	}

	public int getTotalModelos() {
		// Same single-row count as getTotal, but over rows with tipo_cv 'S'.
		Cursor cursor = db.rawQuery("select count(1) total from usuario WHERE tipo_cv = 'S'", null);
		try {
			cursor.moveToNext();
			return cursor.getInt(cursor.getColumnIndex("total"));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Reads each column by name, so the order of UsuarioContract.columns does not matter, but a
	 * name missing from the cursor gives index -1, which getString rejects with an exception; only
	 * linkedin is guarded against that.
	 */
	private Usuario fromCursor(Cursor cursor) {
		Usuario usuario = null;
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String foto = cursor.getString(cursor.getColumnIndex("foto"));
		String nome = cursor.getString(cursor.getColumnIndex("nome"));
		String profissao = cursor.getString(cursor.getColumnIndex("profissao"));
		String nacionalidade = cursor.getString(cursor.getColumnIndex("nacionalidade"));
		int id_estado_civil = cursor.getInt(cursor.getColumnIndex("id_estado_civil"));
		String data_nascimento = cursor.getString(cursor.getColumnIndex("data_nascimento"));
		String telefones = cursor.getString(cursor.getColumnIndex("telefones"));
		String email = cursor.getString(cursor.getColumnIndex("email"));
		String endereco = cursor.getString(cursor.getColumnIndex("endereco"));
		String endereco_numero = cursor.getString(cursor.getColumnIndex("endereco_numero"));
		String endereco_bairro = cursor.getString(cursor.getColumnIndex("endereco_bairro"));
		String endereco_cidade = cursor.getString(cursor.getColumnIndex("endereco_cidade"));
		String endereco_uf = cursor.getString(cursor.getColumnIndex("endereco_uf"));
		String objetivo = cursor.getString(cursor.getColumnIndex("objetivo"));
		String apresentacao = cursor.getString(cursor.getColumnIndex("apresentacao"));
		String website = cursor.getString(cursor.getColumnIndex("website"));
		String estado_civil = cursor.getString(cursor.getColumnIndex("estado_civil"));
		String label_cidade = cursor.getString(cursor.getColumnIndex("label_cidade"));
		String local_nascimento = cursor.getString(cursor.getColumnIndex("local_nascimento"));
		String nascimento_uf = cursor.getString(cursor.getColumnIndex("nascimento_uf"));
		String ass_cv_nome = cursor.getString(cursor.getColumnIndex("ass_cv_nome"));
		String ass_cv_local_data = cursor.getString(cursor.getColumnIndex("ass_cv_local_data"));
		String nome_cv_file = cursor.getString(cursor.getColumnIndex("nome_cv_file"));
		// Older databases may lack these columns; add them on the fly
		String linkedin;
		try {
            linkedin = cursor.getString(cursor.getColumnIndex("linkedin"));
        } catch (Exception e) {
            try {
                db.execSQL("ALTER TABLE usuario ADD linkedin TEXT  " );
            }catch (Exception e2) {}
            // The fallback stores an empty string rather than null, so a freshly added linkedin
            // column shows up on the object as "".
            linkedin = "";
        }
        // These statements run for every row converted, not once; on a table that already has
        // SEQUENCIA, SQLite raises a duplicate-column error, which the empty catch discards.
        try {
            db.execSQL("ALTER TABLE curso_extra_curricular ADD SEQUENCIA INTEGER  " );
        }catch (Exception e2) {}
		try {
			db.execSQL("ALTER TABLE experiencia_profissional ADD SEQUENCIA INTEGER  " );
		}catch (Exception e2) {}
		try {
			db.execSQL("ALTER TABLE idioma ADD SEQUENCIA INTEGER  " );
		}catch (Exception e2) {}
        try {
            db.execSQL("ALTER TABLE info_educacional ADD SEQUENCIA INTEGER  " );
        }catch (Exception e2) {}
		try {
			db.execSQL("ALTER TABLE qualificacao_profissional ADD SEQUENCIA INTEGER  " );
		}catch (Exception e2) {}

		String celular = cursor.getString(cursor.getColumnIndex("CELULAR"));
		String cep = cursor.getString(cursor.getColumnIndex("CEP"));
		String enderecoComplemento = cursor.getString(cursor.getColumnIndex("ENDERECO_COMPLEMENTO"));
		String cnh = cursor.getString(cursor.getColumnIndex("CNH"));
		String filhos = cursor.getString(cursor.getColumnIndex("FILHOS"));
		String site_tipo = cursor.getString(cursor.getColumnIndex("SITE_TIPO"));
		String apresentacao_atual = cursor.getString(cursor.getColumnIndex("apresentacao_atual"));
		String tipo_cv = cursor.getString(cursor.getColumnIndex("tipo_cv"));
		String apelido = cursor.getString(cursor.getColumnIndex("apelido"));
		String sexo = cursor.getString(cursor.getColumnIndex("sexo"));
		String pretensao_salarial = cursor.getString(cursor.getColumnIndex("pretensao_salarial"));
		String enderecoPais = cursor.getString(cursor.getColumnIndex("ENDERECO_PAIS"));
		String fumante = cursor.getString(cursor.getColumnIndex("FUMANTE"));
		String celularIsWhatsapp = cursor.getString(cursor.getColumnIndex("CELULAR_IS_WHATSAPP"));

		usuario = new Usuario();
		usuario.setId(id);
		usuario.setFoto(foto);
		usuario.setNome(nome);
		usuario.setProfissao(profissao);
		usuario.setNacionalidade(nacionalidade);
		usuario.setId_estado_civil(id_estado_civil);
		usuario.setData_nascimento(data_nascimento);
		usuario.setTelefones(telefones);
		usuario.setEmail(email);
		usuario.setEndereco(endereco);
		usuario.setEndereco_numero(endereco_numero);
		usuario.setEndereco_bairro(endereco_bairro);
		usuario.setEndereco_cidade(endereco_cidade);
		usuario.setEndereco_uf(endereco_uf);
		usuario.setObjetivo(objetivo);
		usuario.setApresentacao(apresentacao);
		usuario.setWebsite(website);
		usuario.setEstado_civil(estado_civil);
		usuario.setLabel_cidade(label_cidade);
		usuario.setLocal_nascimento(local_nascimento);
		usuario.setNascimento_uf(nascimento_uf);
		usuario.setAss_cv_nome(ass_cv_nome);
		usuario.setAss_cv_local_data(ass_cv_local_data);
		usuario.setNome_cv_file(nome_cv_file);
		usuario.setLinkedin(linkedin);
		usuario.setCelular(celular);
		usuario.setCep(cep);
		usuario.setEnderecoComplemento(enderecoComplemento);
		usuario.setCnh(cnh);
		usuario.setFilhos(filhos);
		usuario.setSiteTipo(site_tipo);
		usuario.setApresentacaoAtual(apresentacao_atual);
		usuario.setTipoCurriculo(tipo_cv);
		usuario.setApelido(apelido);
		usuario.setSexo(sexo);
		usuario.setPretensao_salarial(pretensao_salarial);
		usuario.setEnderecoPais(enderecoPais);
		usuario.setFumante(fumante);
		usuario.setCelularIsWhatsapp(celularIsWhatsapp);
		return usuario;
	}

	/**
	 * id is left out so that insert assigns it and update keeps it.
	 */
	private ContentValues getContentValues(Usuario usuario) {
		// Writes exactly the columns that fromCursor reads, so an object read and saved back keeps
		// all its fields; a column added in one method must be added in the other. A null getter
		// value is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put("foto", usuario.getFoto());
		values.put("nome", usuario.getNome());
		values.put("profissao", usuario.getProfissao());
		values.put("nacionalidade", usuario.getNacionalidade());
		values.put("id_estado_civil", usuario.getId_estado_civil());
		values.put("data_nascimento", usuario.getData_nascimento());
		values.put("telefones", usuario.getTelefones());
		values.put("email", usuario.getEmail());
		values.put("endereco", usuario.getEndereco());
		values.put("endereco_numero", usuario.getEndereco_numero());
		values.put("endereco_bairro", usuario.getEndereco_bairro());
		values.put("endereco_cidade", usuario.getEndereco_cidade());
		values.put("endereco_uf", usuario.getEndereco_uf());
		values.put("objetivo", usuario.getObjetivo());
		values.put("apresentacao", usuario.getApresentacao());
		values.put("apelido", usuario.getApelido());
		values.put("website", usuario.getWebsite());
		values.put("pretensao_salarial", usuario.getPretensao_salarial());
		values.put("estado_civil", usuario.getEstado_civil());
		values.put("label_cidade", usuario.getLabel_cidade());
		values.put("sexo", usuario.getSexo());
		values.put("local_nascimento", usuario.getLocal_nascimento());
		values.put("nascimento_uf", usuario.getNascimento_uf());
		values.put("ass_cv_nome", usuario.getAss_cv_nome());
		values.put("ass_cv_local_data", usuario.getAss_cv_local_data());
		values.put("nome_cv_file", usuario.getNome_cv_file());
		values.put("linkedin", usuario.getLinkedin());
		values.put("CELULAR", usuario.getCelular());
		values.put("CEP", usuario.getCep());
		values.put("ENDERECO_COMPLEMENTO", usuario.getEnderecoComplemento());
		values.put("ENDERECO_PAIS", usuario.getEnderecoPais());
		values.put("CNH", usuario.getCnh());
		values.put("FILHOS", usuario.getFilhos());
		values.put("FUMANTE", usuario.getFumante());
		values.put("CELULAR_IS_WHATSAPP", usuario.getCelularIsWhatsapp());
		values.put("SITE_TIPO", usuario.getSiteTipo());
		values.put("apresentacao_atual", usuario.getApresentacaoAtual());
		values.put("tipo_cv", usuario.getTipoCurriculo());
		return values;
	}
}
