/*
 * Keeps the idioma rows of each user through one shared instance that holds the writable database
 * obtained from DBHelper. fromCursor and getContentValues map the same columns in opposite
 * directions, with id left to the database. Lists and counts are scoped to a user through
 * id_usuario, while lookups, updates and deletes go by id.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class IdiomaDAO {

	private static IdiomaDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static IdiomaDAO getInstance(Context context) {

		if (instance == null) {
			instance = new IdiomaDAO(context.getApplicationContext());
		}
		return instance;
	}

	private IdiomaDAO(Context context) {

		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * filtro is written into the where clause as it stands; for example "3" gives id_usuario = 3.
	 * Results sort by SEQUENCIA, then by higher id, and no match gives an empty list.
	 */
	public List<Idioma> list(String filtro) {

		List<Idioma> list = new ArrayList<Idioma>();

		String selection = "id_usuario = " + filtro;
		Cursor cursor = db.query("idioma", null, selection, null, null, null, "SEQUENCIA , id desc");

		try {

			if (cursor.moveToFirst()) {

				do {

					list.add(fromCursor(cursor));
				} while (cursor.moveToNext());
			}

		} finally {

			cursor.close();
		}

		return list;
	}

	/**
	 * Runs the same query and ordering with the user id given as an int.
	 */
	public List<Idioma> list(int idUsuario) {

		List<Idioma> list = new ArrayList<Idioma>();

		String selection = "id_usuario = " + idUsuario;
		Cursor cursor = db.query("idioma", null, selection, null, null, null, "SEQUENCIA , id desc");

		try {

			if (cursor.moveToFirst()) {

				do {

					list.add(fromCursor(cursor));
				} while (cursor.moveToNext());
			}

		} finally {

			cursor.close();
		}

		return list;
	}

	/**
	 * Returns null when no row has this id; otherwise it returns the last row read.
	 */
	public Idioma objetct(int id){

		Idioma obj = null;
		String selection = "id = ?";
		String selectionArgs[] = {String.valueOf(id)};
		Cursor cursor = db.query("idioma", null, selection, selectionArgs, null, null, null);

		try {

			if(cursor.moveToFirst()){

				do{

					obj = fromCursor(cursor);
				}while(cursor.moveToNext());
			}

		}finally {

			cursor.close();
		}

		return obj;
	}

	/**
	 * The value from insert, the new row id or -1 on failure, is cast to int and set on the
	 * object.
	 */
	public void save(Idioma object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		object.setId((int) db.insert("idioma", null, contentValues));
	}

	/**
	 * id is not part of the values, so every other column is replaced from the object while the
	 * key stays the same.
	 */
	public void updade(Idioma object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		db.update("idioma", contentValues, "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	public void delete(Idioma object){

		db.delete("idioma", "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	/**
	 * Removes every idioma row of the user in one statement.
	 */
	public void deleteAllUsuario(int idUsuario) {

		db.delete("idioma", "id_usuario = ?", new String[] { String.valueOf(idUsuario) });
	}

	/**
	 * One count row always exists; the cursor is closed afterwards.
	 */
	public int getTotal(Usuario usuario) {

		Cursor cursor = db.rawQuery("select count(*) total from idioma where id_usuario = "
				+ usuario.getId(), null);

		cursor.moveToNext();

		int total = cursor.getInt(cursor.getColumnIndex("total"));
		cursor.close();

		return total;
	}

	/**
	 * id_idioma_nivel is read as a plain integer and set as it is; it is not turned into an
	 * IdiomaNivel here.
	 */
	private static Idioma fromCursor(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int idUsuario = cursor.getInt(cursor.getColumnIndex("id_usuario"));
		String idioma = cursor.getString(cursor.getColumnIndex("idioma"));
		int idIdiomaNivel = cursor.getInt(cursor.getColumnIndex("id_idioma_nivel"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));
		String instituicao = cursor.getString(cursor.getColumnIndex("INSTITUICAO"));

		Idioma object = new Idioma();
		object.setId(id);
		object.setId_usuario(idUsuario);
		object.setIdioma(idioma);
		object.setId_idioma_nivel(idIdiomaNivel);
		object.setSequencia(sequencia);
		object.setInstituicao(instituicao);

		return object;
	}

	private ContentValues getContentValues(Idioma object){

		ContentValues contentValues = new ContentValues();
		contentValues.put("id_usuario", object.getId_usuario());
		contentValues.put("idioma", object.getIdioma());
		contentValues.put("id_idioma_nivel", object.getId_idioma_nivel());
		contentValues.put("SEQUENCIA", object.getSequencia());
		contentValues.put("INSTITUICAO", object.getInstituicao());

		return contentValues;
	}
}
