/*
 * Stores rows of qualificacao_profissional, each with id_usuario, atividade, descricao and
 * SEQUENCIA, and maps them to QualificacaoProfissional objects. One lazily built instance holds a
 * writable database obtained from DBHelper. Every query converts its rows with fromCursor and
 * closes the cursor in a finally block. Lists are per user only, ordered by SEQUENCIA ascending
 * and then by id descending. Writes go through getContentValues, which never includes id; save
 * puts the id returned by insert back on the object.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class QualificacaoProfissionalDAO {

	private SQLiteDatabase db;
	private DBHelper dbHelper;

	private static QualificacaoProfissionalDAO instance;

	/**
	 * Creates the DAO once, from the application context. Every later call returns that same
	 * instance.
	 */
	public static QualificacaoProfissionalDAO getInstance(Context context) {

		if (instance == null) {
			instance = new QualificacaoProfissionalDAO(context.getApplicationContext());
		}

		return instance;
	}

	private QualificacaoProfissionalDAO(Context context) {
		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * The user id is placed unquoted into the clause, so "12" gives ( id_usuario = 12). Rows with
	 * SEQUENCIA 0 come before rows with SEQUENCIA 1, and among equal SEQUENCIA values the higher
	 * id comes first.
	 */
	public List<QualificacaoProfissional> list(String idUsuario) {
		List<QualificacaoProfissional> objects = new ArrayList<QualificacaoProfissional>();
		String orderBy = "SEQUENCIA , id desc";
		String selection = "( id_usuario = " + idUsuario + ")";

		Cursor cursor = db.query("qualificacao_profissional", null,
				selection, null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					QualificacaoProfissional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Runs the same query as list(String), taking the id as a number.
	 */
	public List<QualificacaoProfissional> list(int idUsuario) {
		List<QualificacaoProfissional> objects = new ArrayList<QualificacaoProfissional>();
		String orderBy = "SEQUENCIA , id desc";
		String selection = "( id_usuario = " + idUsuario + ")";

		Cursor cursor = db.query("qualificacao_profissional", null,
				selection, null, null, null, orderBy);

		try {
			if (cursor.moveToFirst()) {
				do {
					QualificacaoProfissional o = fromCursor(cursor);
					objects.add(o);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return objects;
	}

	/**
	 * Returns null when no row has this id. If several rows matched, the loop keeps the last one.
	 */
	public QualificacaoProfissional objetct(int id) {
		QualificacaoProfissional obs = null;
		Cursor cursor = db.query("qualificacao_profissional", null,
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

	public void save(QualificacaoProfissional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Stores the value returned by insert on obj: the new row id, or -1 if the insert failed.
		obj.setId((int) db.insert("qualificacao_profissional", null,
				values));

	}

	public void updade(QualificacaoProfissional obj) {

		ContentValues values = new ContentValues();

		values = getContentValues(obj);

		// Rewrites all four mapped columns on the row whose id is obj.getId(). If no row has that
		// id, nothing changes.
		db.update("qualificacao_profissional", values,
				"id = ?",
				new String[] { String.valueOf(obj.getId()) });

	}

	public void delete(QualificacaoProfissional obj) {
		db.delete("qualificacao_profissional",
				"id = ?",
				new String[] { String.valueOf(obj.getId()) });
	}

	/**
	 * Deletes every row of one user in a single statement.
	 */
	public void deleteAllUsuario(int idUsuario) {
		db.delete("qualificacao_profissional",
				"id_usuario = ?",
				new String[] { String.valueOf(idUsuario) });
	}

	/**
	 * count(*) always yields exactly one row, so a single moveToNext reaches it; the cursor is
	 * closed before returning.
	 */
	public int getTotal(Usuario usuario) {
		int ret = 0;
		String sql = "select count(*) total from qualificacao_profissional where id_usuario = "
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
	 * Reads each of the five columns by name, so the order of columns in the cursor does not
	 * matter.
	 */
	private static QualificacaoProfissional fromCursor(Cursor cursor) {

		int COLUMN_INDEX_ID = cursor.getColumnIndex( // 1
				"id");
		int id = cursor.getInt(COLUMN_INDEX_ID);

		int COLUMN_INDEX_ID_USUARIO = cursor.getColumnIndex( // 2
				"id_usuario");
		int id_usuario = cursor.getInt(COLUMN_INDEX_ID_USUARIO);

		int COLUMN_INDEX_ATIVIDADE = cursor.getColumnIndex( // 3
				"atividade");
		String atividade = cursor.getString(COLUMN_INDEX_ATIVIDADE);

		int COLUMN_INDEX_DESCRICAO = cursor.getColumnIndex( // 4
				"descricao");
		String descricao = cursor.getString(COLUMN_INDEX_DESCRICAO);

		int COLUMN_INDEX_SEQUENCIA = cursor.getColumnIndex( // 5
				"SEQUENCIA");
		int sequencia = cursor.getInt(COLUMN_INDEX_SEQUENCIA);

		QualificacaoProfissional obj = new QualificacaoProfissional();

		obj.setId(id);
		obj.setId_usuario(id_usuario);
		obj.setAtividade(atividade);
		obj.setDescricao(descricao);
		obj.setSequencia(sequencia);

		return obj;
	}

	/**
	 * id is omitted, so updates never change the key and inserts leave it to the table.
	 */
	private ContentValues getContentValues(QualificacaoProfissional obj) {
		ContentValues ret = new ContentValues();

		ret.put("id_usuario",
				obj.getId_usuario());
		ret.put("atividade", obj.getAtividade());
		ret.put("descricao", obj.getDescricao());
		ret.put("SEQUENCIA", obj.getSequencia());

		return ret;

	}

}
