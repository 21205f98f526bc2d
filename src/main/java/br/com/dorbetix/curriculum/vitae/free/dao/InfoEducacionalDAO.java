/*
 * Reads and writes rows of the info_educacional table as InfoEducacional objects through one
 * writable SQLiteDatabase, opened once when the single instance is built. Every read runs a query,
 * converts each row with fromCursor and closes the cursor in a finally block. Every write takes
 * its column values from getContentValues, which leaves out id. Lists are sorted by SEQUENCIA
 * ascending, then by id descending, and cover either all users or one id_usuario. Callers reach
 * the object only through getInstance, because the constructor is private.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class InfoEducacionalDAO {

	/**
	 * The connection opened in the constructor. Every method of the shared instance uses it, and
	 * nothing here closes it.
	 */
	private SQLiteDatabase db;
	private DBHelper dbHelper;

	/**
	 * Set by the first getInstance call and returned on every later call.
	 */
	private static InfoEducacionalDAO instance;

	/**
	 * Builds the DAO lazily from context.getApplicationContext(). A Context passed on any later
	 * call is ignored, because the stored instance is returned.
	 */
	public static InfoEducacionalDAO getInstance(Context context) {

		if (instance == null) {
			instance = new InfoEducacionalDAO(context.getApplicationContext());
		}

		return instance;
	}

	private InfoEducacionalDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Returns every row of the table, whatever its user. For rows (SEQUENCIA 1, id 4), (1, 9) and
	 * (0, 2), the order is (0, 2), (1, 9), (1, 4). An empty table gives an empty list, not null.
	 */
	public List<InfoEducacional> list() {
		List<InfoEducacional> objects = new ArrayList<InfoEducacional>();
		String orderBy = "SEQUENCIA , id desc";
		String selection = null;

		Cursor cursor = db.query("info_educacional", null, selection,
				null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InfoEducacional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * The string goes into the where clause unquoted, so "5" becomes ( id_usuario = 5). Sorting
	 * and empty results behave as in list().
	 */
	public List<InfoEducacional> list(String idUsuario) {
		List<InfoEducacional> objects = new ArrayList<InfoEducacional>();
		String orderBy = "SEQUENCIA , id desc";
		String selection = "( id_usuario = " + idUsuario + ")";

		Cursor cursor = db.query("info_educacional", null, selection,
				null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InfoEducacional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Runs the same query as list(String), with the number written straight into the clause text.
	 */
	public List<InfoEducacional> list(int idUsuario) {
		List<InfoEducacional> objects = new ArrayList<InfoEducacional>();
		String orderBy = "SEQUENCIA , id desc";
		String selection = "( id_usuario = " + idUsuario + ")";

		Cursor cursor = db.query("info_educacional", null, selection,
				null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InfoEducacional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Looks the row up by a bound id. It returns null when no row matches; if several rows
	 * matched, the loop keeps the last one.
	 */
	public InfoEducacional objetct(int id) {
		InfoEducacional obs = null;
		Cursor cursor = db.query("info_educacional", null,
				"id = ?",
				new String[] { String.valueOf(id) }, null, null, null);

		try {

			if (cursor.moveToFirst()) {
				do {
					obs = fromCursor(cursor);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return obs;
	}

	public void save(InfoEducacional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// insert returns the new row id, or -1 when the insert fails. The value is cast to int and
		// stored on obj, so a failed save leaves obj with id -1.
		obj.setId((int) db.insert("info_educacional", null, values));

	}

	public void updade(InfoEducacional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Rewrites every column from getContentValues on the row whose id equals obj.getId(). If
		// no row has that id, nothing changes.
		db.update("info_educacional", values,
				"id = ?",
				new String[] { String.valueOf(obj.getId()) });

	}

	public void delete(InfoEducacional obj) {
		db.delete("info_educacional",
				"id = ?",
				new String[] { String.valueOf(obj.getId()) });
	}

	/**
	 * Removes all of one user's rows in a single statement. A user with no rows is a no-op.
	 */
	public void deleteAllUsuario(int idUsuario) {
		db.delete("info_educacional",
				"id_usuario = ?",
				new String[] { String.valueOf(idUsuario) });
	}

	/**
	 * Counts the user's rows; the single count row is always present, so moveToNext needs no
	 * check. This cursor is closed before returning.
	 */
	public int getTotal(Usuario usuario) {
		int ret = 0;
		String sql = "select count(*) total from info_educacional where id_usuario = "
				+ usuario.getId();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			cursor.moveToNext();

			int TOTAL_COLUMN_INDEX = cursor.getColumnIndex("total");
			ret = cursor.getInt(TOTAL_COLUMN_INDEX);
		} finally {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Finds each column by name, so the column order in the query does not matter. Every column
	 * read here must be in the cursor, apart from dt_inicio_order, which is handled below.
	 */
	private static InfoEducacional fromCursor(Cursor cursor) {

		int COLUMN_INDEX_ID = cursor.getColumnIndex( // 1
				"id");
		int id = cursor.getInt(COLUMN_INDEX_ID);

		int COLUMN_INDEX_ID_USUARIO = cursor.getColumnIndex( // 2
				"id_usuario");
		int id_usuario = cursor.getInt(COLUMN_INDEX_ID_USUARIO);

		int COLUMN_INDEX_CURSO = cursor.getColumnIndex( // 3
				"curso");
		String curso = cursor.getString(COLUMN_INDEX_CURSO);

		int COLUMN_INDEX_INSTITUICAO = cursor.getColumnIndex( // 4
				"instituicao");
		String instituicao = cursor.getString(COLUMN_INDEX_INSTITUICAO);

		int COLUMN_INDEX_ID_CURSO_STATUS = cursor.getColumnIndex( // 5
				"id_curso_status");
		int id_curso_status = cursor.getInt(COLUMN_INDEX_ID_CURSO_STATUS);

		int COLUMN_INDEX_DT_INICIO = cursor.getColumnIndex( // 6
				"dt_inicio");
		String dt_inicio = cursor.getString(COLUMN_INDEX_DT_INICIO);

		int COLUMN_INDEX_DT_FIM = cursor.getColumnIndex( // 7
				"dt_fim");
		String dt_fim = cursor.getString(COLUMN_INDEX_DT_FIM);

		int COLUMN_INDEX_DT_INICIO_ORDER = cursor.getColumnIndex( // 8
				"dt_inicio_order");

		String dt_inicio_order = "";

		// the column may be missing; keep the empty default then
		try {
			dt_inicio_order = cursor.getString(COLUMN_INDEX_DT_INICIO_ORDER);

		} catch (Exception e) {
		}

		int COLUMN_INDEX_SEQUENCIA = cursor.getColumnIndex( // 9
				"SEQUENCIA");
		int sequencia = cursor.getInt(COLUMN_INDEX_SEQUENCIA);

		int COLUMN_INDEX_GRAU_FORMACAO = cursor.getColumnIndex( // 10
				"GRAU_FORMACAO");
		String grauFormacao = cursor.getString(COLUMN_INDEX_GRAU_FORMACAO);

		int COLUMN_INDEX_CIDADE = cursor.getColumnIndex( // 11
				"CIDADE");
		String cidade = cursor.getString(COLUMN_INDEX_CIDADE);

		int COLUMN_INDEX_UF = cursor.getColumnIndex( // 12
				"UF");
		String uf = cursor.getString(COLUMN_INDEX_UF);

		int COLUMN_INDEX_DESCRICAO = cursor.getColumnIndex( // 13
				"DESCRICAO");
		String descricao = cursor.getString(COLUMN_INDEX_DESCRICAO);

		int COLUMN_INDEX_PERIODO_CURSANDO = cursor.getColumnIndex( // 14
				"PERIODO_CURSANDO");
		String periodo_cursando = cursor.getString(COLUMN_INDEX_PERIODO_CURSANDO);

		InfoEducacional obj = new InfoEducacional();

		obj.setId(id);
		obj.setId_usuario(id_usuario);
		obj.setCurso(curso);
		obj.setInstituicao(instituicao);
		obj.setId_curso_status(id_curso_status);
		obj.setDt_inicio(dt_inicio);
		obj.setDt_fim(dt_fim);
		obj.setDt_inicio_order(dt_inicio_order);
		obj.setSequencia(sequencia);

		obj.setGrauFormacao(grauFormacao);
		obj.setCidade(cidade);
		obj.setUf(uf);
		obj.setDescricao(descricao);
		obj.setPeriodoCursando(periodo_cursando);

		return obj;
	}

	/**
	 * Maps every field except id. Because id is left out, update never rewrites it, and insert
	 * leaves the key to the table.
	 */
	private ContentValues getContentValues(InfoEducacional obj) {
		ContentValues ret = new ContentValues();

		ret.put("id_usuario", obj.getId_usuario());
		ret.put("curso", obj.getCurso());
		ret.put("instituicao", obj.getInstituicao());
		ret.put("id_curso_status",
				obj.getId_curso_status());
		ret.put("dt_inicio", obj.getDt_inicio());
		ret.put("dt_fim", obj.getDt_fim());

		ret.put("dt_inicio_order",
				obj.getDt_inicio_order());

		ret.put("SEQUENCIA", obj.getSequencia());

		ret.put("GRAU_FORMACAO", obj.getGrauFormacao());
		ret.put("CIDADE", obj.getCidade());
		ret.put("UF", obj.getUf());
		ret.put("DESCRICAO", obj.getDescricao());
		ret.put("PERIODO_CURSANDO",
				obj.getPeriodoCursando());

		return ret;

	}

}
