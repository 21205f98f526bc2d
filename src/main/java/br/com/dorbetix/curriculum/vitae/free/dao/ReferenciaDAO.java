/*
 * Stores rows of the referencia table and maps them to Referencia objects with NOME, EMPRESA,
 * CARGO, EMAIL, TELEFONE, DESCRICAO and SEQUENCIA for each ID_USUARIO. One lazily created instance
 * keeps a writable database from DBHelper. Reads select rows by a comma-separated ID list, by
 * user, or by a raw where clause. Every read sorts by SEQUENCIA ascending, then by ID descending,
 * converts rows through fromCursor and closes the cursor in finally. Writes build their values
 * with getContentValues, which leaves out ID; save copies the id returned by insert onto the
 * object. The counts cover either the whole table or one user.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import br.com.dorbetix.curriculum.vitae.free.contract.ReferenciaContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReferenciaDAO {

	private SQLiteDatabase db;
	private DBHelper dbHelper;

	private static ReferenciaDAO instance;

	/**
	 * The first call creates the DAO from the application context. Any later call returns it
	 * unchanged and ignores the Context it was given.
	 */
	public static ReferenciaDAO getInstance(Context context) {

		if (instance == null) {
			instance = new ReferenciaDAO(context.getApplicationContext());
		}

		return instance;
	}

	private ReferenciaDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * The rows whose ID is in ids, a comma-separated list such as "3,7"; each id is bound as a
	 * parameter.
	 */
	public List<Referencia> list(String ids) {
		List<Referencia> objects = new ArrayList<Referencia>();
		String orderBy = "SEQUENCIA , ID desc";
		// Trims the string and splits it on commas with any whitespace around them, so "4 ,9"
		// becomes ["4", "9"]. That builds ( ID in (?,?) ) with one bound value per element. An
		// empty string yields one placeholder bound to "".
		String[] args = ids.trim().split("\\s*,\\s*");
		String selection = "( ID in (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ") )";

		Cursor cursor = db.query("referencia", null, selection, args,
				null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					Referencia o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * The user id is concatenated into the clause as a number. Returns an empty list when the user
	 * has no rows.
	 */
	public List<Referencia> list(int idUsuario) {
		List<Referencia> objects = new ArrayList<Referencia>();
		String orderBy = "SEQUENCIA , ID desc";
		String selection = "ID_USUARIO = "
				+ idUsuario;

		Cursor cursor = db.query("referencia", null, selection, null,
				null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					Referencia o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * The given text becomes the entire selection. Null returns every row of every user, sorted as
	 * in the other lists.
	 */
	public List<Referencia> where(String where) {
		List<Referencia> objects = new ArrayList<Referencia>();
		String orderBy = "SEQUENCIA , ID desc";
		String selection = where;

		Cursor cursor = db.query("referencia", null, selection, null,
				null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					Referencia o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Projects ReferenciaContract.columns, which must contain every name that fromCursor reads.
	 * Returns null when no row matches; if several rows matched, the loop keeps the last one.
	 */
	public Referencia objetct(int id) {
		Referencia obs = null;
		Cursor cursor = db.query("referencia",
				ReferenciaContract.columns, "ID = ?",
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

	public void save(Referencia obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// insert returns the new row id, or -1 on failure. The value is cast to int and stored on
		// obj either way.
		obj.setId((int) db.insert("referencia", null, values));

	}

	public void updade(Referencia obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Overwrites all eight mapped columns on the row whose ID equals obj.getId(). If no row
		// has that ID, nothing happens.
		db.update("referencia", values,
				"ID = ?",
				new String[] { String.valueOf(obj.getId()) });

	}

	public void delete(Referencia obj) {
		db.delete("referencia", "ID = ?",
				new String[] { String.valueOf(obj.getId()) });
	}

	/**
	 * Passes a null where clause, so every reference of every user is removed.
	 */
	public void deleteAll() {
		db.delete("referencia", null, null);
	}

	/**
	 * Total over all users; the single count row is read with one moveToNext and the cursor is
	 * then closed.
	 */
	public int getTotal() {
		int ret = 0;
		String sql = "select count(*) total from referencia";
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
	 * Counts only one user's rows; the user's id is written into the SQL. A user with no rows
	 * still gets the single count row, so the result is 0.
	 */
	public int getTotal(Usuario usuario) {
		int ret = 0;
		String sql = "select count(*) total from referencia where ID_USUARIO = "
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
	 * Looks up all nine columns by name. The query may therefore use * or the contract's
	 * projection, in any order.
	 */
	private static Referencia fromCursor(Cursor cursor) {

		int COLUMN_INDEX_ID = cursor.getColumnIndex( // 1
				"ID");
		int id = cursor.getInt(COLUMN_INDEX_ID);

		int COLUMN_INDEX_ID_USUARIO = cursor.getColumnIndex( // 2
				"ID_USUARIO");
		int idUsuario = cursor.getInt(COLUMN_INDEX_ID_USUARIO);

		int COLUMN_INDEX_NOME = cursor.getColumnIndex( // 3
				"NOME");
		String nome = cursor.getString(COLUMN_INDEX_NOME);

		int COLUMN_INDEX_EMPRESA = cursor.getColumnIndex( // 4
				"EMPRESA");
		String empresa = cursor.getString(COLUMN_INDEX_EMPRESA);

		int COLUMN_INDEX_CARGO = cursor.getColumnIndex( // 5
				"CARGO");
		String cargo = cursor.getString(COLUMN_INDEX_CARGO);

		int COLUMN_INDEX_EMAIL = cursor.getColumnIndex( // 6
				"EMAIL");
		String email = cursor.getString(COLUMN_INDEX_EMAIL);

		int COLUMN_INDEX_TELEFONE = cursor.getColumnIndex( // 7
				"TELEFONE");
		String telefone = cursor.getString(COLUMN_INDEX_TELEFONE);

		int COLUMN_INDEX_DESCRICAO = cursor.getColumnIndex( // 8
				"DESCRICAO");
		String descricao = cursor.getString(COLUMN_INDEX_DESCRICAO);

		int COLUMN_INDEX_SEQUENCIA = cursor.getColumnIndex( // 9
				"SEQUENCIA");
		int sequencia = cursor.getInt(COLUMN_INDEX_SEQUENCIA);

		Referencia obj = new Referencia();

		obj.setId(id);
		obj.setIdUsuario(idUsuario);
		obj.setNome(nome);
		obj.setEmpresa(empresa);
		obj.setCargo(cargo);
		obj.setEmail(email);
		obj.setTelefone(telefone);
		obj.setDescricao(descricao);
		obj.setSequencia(sequencia);

		return obj;
	}

	/**
	 * ID is not included, so update never alters the key and insert relies on the table to supply
	 * it.
	 */
	private ContentValues getContentValues(Referencia obj) {
		ContentValues ret = new ContentValues();

		ret.put("ID_USUARIO", obj.getIdUsuario());
		ret.put("NOME", obj.getNome());
		ret.put("EMPRESA", obj.getEmpresa());
		ret.put("CARGO", obj.getCargo());
		ret.put("EMAIL", obj.getEmail());
		ret.put("TELEFONE", obj.getTelefone());
		ret.put("DESCRICAO", obj.getDescricao());
		ret.put("SEQUENCIA", obj.getSequencia());

		return ret;

	}

}
