/*
 * Stores rows of informacao_adicional, each with ID, ID_USUARIO, DESCRICAO and SEQUENCIA, and maps
 * them to InformacaoAdicional objects. One lazily created instance holds a writable database from
 * DBHelper. Reads select rows by a list of IDs, by user, or by a where clause the caller supplies.
 * Every read sorts by SEQUENCIA ascending, then by ID descending, and converts rows with
 * fromCursor. Writes take their values from getContentValues, which omits ID; save then copies the
 * id returned by insert back onto the object. The counts use count(*) queries, either over the
 * whole table or for one user.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import br.com.dorbetix.curriculum.vitae.free.contract.InformacaoAdicionalContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InformacaoAdicionalDAO {

	private SQLiteDatabase db;
	private DBHelper dbHelper;

	private static InformacaoAdicionalDAO instance;

	/**
	 * The first call builds the DAO with the application context. Later calls return that same
	 * object, whatever Context they pass.
	 */
	public static InformacaoAdicionalDAO getInstance(Context context) {

		if (instance == null) {
			instance = new InformacaoAdicionalDAO(context.getApplicationContext());
		}

		return instance;
	}

	private InformacaoAdicionalDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * The rows whose ID is in ids, a comma-separated list such as "3,7"; each id is bound as a
	 * parameter.
	 */
	public List<InformacaoAdicional> list(String ids) {
		List<InformacaoAdicional> objects = new ArrayList<InformacaoAdicional>();
		String orderBy = "SEQUENCIA , ID desc";
		// Whitespace at the ends and around commas is dropped, so " 3 , 7 " splits to ["3", "7"].
		// That gives ( ID in (?,?) ) with both values bound. An empty string still splits to one
		// element, which gives one placeholder bound to "".
		String[] args = ids.trim().split("\\s*,\\s*");
		String selection = "( ID in (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ") )";

		Cursor cursor = db.query("informacao_adicional", null,
				selection, args, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * The user id is written into the clause as a number. A user with no rows gets an empty list.
	 */
	public List<InformacaoAdicional> list(int idUsuario) {
		List<InformacaoAdicional> objects = new ArrayList<InformacaoAdicional>();
		String orderBy = "SEQUENCIA , ID desc";
		String selection = "ID_USUARIO = "
				+ idUsuario;

		Cursor cursor = db.query("informacao_adicional", null,
				selection, null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * The caller's text is used, unchanged, as the whole where clause. Null selects every row of
	 * every user.
	 */
	public List<InformacaoAdicional> where(String where) {
		List<InformacaoAdicional> objects = new ArrayList<InformacaoAdicional>();
		String orderBy = "SEQUENCIA , ID desc";
		String selection = where;

		Cursor cursor = db.query("informacao_adicional", null,
				selection, null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					InformacaoAdicional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Queries only the columns in InformacaoAdicionalContract.columns. That list must contain all
	 * four names that fromCursor reads. Returns null when no row has this ID; if several match,
	 * the last one read is kept.
	 */
	public InformacaoAdicional objetct(int id) {
		InformacaoAdicional obs = null;
		Cursor cursor = db.query("informacao_adicional",
				InformacaoAdicionalContract.columns,
				"ID = ?",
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

	public void save(InformacaoAdicional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Stores the result of insert on obj: the new row id, or -1 when the insert fails.
		obj.setId((int) db.insert("informacao_adicional", null, values));

	}

	public void updade(InformacaoAdicional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Overwrites ID_USUARIO, DESCRICAO and SEQUENCIA on the row with obj's ID. If no row has
		// that ID, no row changes.
		db.update("informacao_adicional", values,
				"ID = ?",
				new String[] { String.valueOf(obj.getId()) });

	}

	public void delete(InformacaoAdicional obj) {
		db.delete("informacao_adicional",
				"ID = ?",
				new String[] { String.valueOf(obj.getId()) });
	}

	/**
	 * Has no where clause, so it empties the table for all users.
	 */
	public void deleteAll() {
		db.delete("informacao_adicional", null, null);
	}

	/**
	 * Counts all rows for all users; the count query always returns one row. The cursor is closed
	 * after reading.
	 */
	public int getTotal() {
		int ret = 0;
		String sql = "select count(*) total from informacao_adicional";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToNext();

		int TOTAL_COLUMN_INDEX = cursor.getColumnIndex("total");
		ret = cursor.getInt(TOTAL_COLUMN_INDEX);
		cursor.close();
		return ret;
	}

	/**
	 * Runs the same count as getTotal(), limited to one user whose id is written into the SQL.
	 * Zero rows still yield one row containing 0.
	 */
	public int getTotal(Usuario usuario) {
		int ret = 0;
		String sql = "select count(*) total from informacao_adicional where ID_USUARIO = "
				+ usuario.getId();
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToNext();

		int TOTAL_COLUMN_INDEX = cursor.getColumnIndex("total");
		ret = cursor.getInt(TOTAL_COLUMN_INDEX);
		cursor.close();
		return ret;
	}

	/**
	 * Finds columns by name, so any projection that holds these four columns works, in any order.
	 */
	private static InformacaoAdicional fromCursor(Cursor cursor) {

		int COLUMN_INDEX_ID = cursor.getColumnIndex( // 1
				"ID");
		int id = cursor.getInt(COLUMN_INDEX_ID);

		int COLUMN_INDEX_ID_USUARIO = cursor.getColumnIndex( // 2
				"ID_USUARIO");
		int idUsuario = cursor.getInt(COLUMN_INDEX_ID_USUARIO);

		int COLUMN_INDEX_DESCRICAO = cursor.getColumnIndex( // 3
				"DESCRICAO");
		String descricao = cursor.getString(COLUMN_INDEX_DESCRICAO);

		int COLUMN_INDEX_SEQUENCIA = cursor.getColumnIndex( // 4
				"SEQUENCIA");
		int sequencia = cursor.getInt(COLUMN_INDEX_SEQUENCIA);

		InformacaoAdicional obj = new InformacaoAdicional();

		obj.setId(id);
		obj.setIdUsuario(idUsuario);
		obj.setDescricao(descricao);
		obj.setSequencia(sequencia);

		return obj;
	}

	/**
	 * ID is left out, so update keeps the row's key and insert lets the table assign one.
	 */
	private ContentValues getContentValues(InformacaoAdicional obj) {
		ContentValues ret = new ContentValues();

		ret.put("ID_USUARIO", obj.getIdUsuario());
		ret.put("DESCRICAO", obj.getDescricao());
		ret.put("SEQUENCIA", obj.getSequencia());

		return ret;

	}

}
