/*
 * Reads and maintains the idioma_nivel table, where each row holds only an id and its idioma_nivel
 * text, through one shared instance that keeps the writable database from DBHelper. Queries
 * request the columns in IdiomaNivelContract.columns, which must include id and idioma_nivel for
 * fromCursor to map them. Writes send only the idioma_nivel text, and the database assigns the id.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.IdiomaNivelContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;

import java.util.ArrayList;
import java.util.List;

public class IdiomaNivelDAO {

	private static IdiomaNivelDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static IdiomaNivelDAO getInstance(Context context) {

		if (instance == null) {
			instance = new IdiomaNivelDAO(context.getApplicationContext());
		}
		return instance;
	}

	private IdiomaNivelDAO(Context context) {

		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Returns the levels whose idioma_nivel contains the filter.
	 */
	public List<IdiomaNivel> list(String filtro){

		List<IdiomaNivel> list = new ArrayList<IdiomaNivel>();
		
		// The filter is bound as an argument wrapped in %, so any % or _ inside it still acts as a
		// wildcard, and SQLite's LIKE ignores ASCII case: "flu" matches "Fluente". An empty filter
		// gives "%%", which matches every non-null value. A null filter becomes the text "null"
		// through string concatenation.
		String selection = "idioma_nivel LIKE ?";
		Cursor cursor = db.query("idioma_nivel", IdiomaNivelContract.columns, selection, new String[]{ "%" + filtro + "%" }, null, null, null);
		
		try {
			
			if(cursor.moveToFirst()){
				
				do{
					
					list.add(fromCursor(cursor));
				}while(cursor.moveToNext());				
			}
		
		}finally{
			
			cursor.close();
		}
		
		return list;
	}

	/**
	 * Returns all rows, with no order requested.
	 */
	public List<IdiomaNivel> list() {

		List<IdiomaNivel> list = new ArrayList<IdiomaNivel>();

		Cursor cursor = db.query("idioma_nivel", IdiomaNivelContract.columns, null, null, null, null, null);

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
	 * Returns null when no row has this id.
	 */
	public IdiomaNivel objetct(int id){

		IdiomaNivel obj = null;
		String selection = "id = ?";
		String selectionArgs[] = {String.valueOf(id)};
		Cursor cursor = db.query("idioma_nivel", IdiomaNivelContract.columns, selection, selectionArgs, null, null, null);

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
	 * Only idioma_nivel is written. The id from insert, or -1 on failure, is cast to int and
	 * stored in the object.
	 */
	public void save(IdiomaNivel object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		object.setId((int) db.insert("idioma_nivel", null, contentValues));
	}

	/**
	 * Replaces the idioma_nivel text of the row with this id; the id itself is never written.
	 */
	public void updade(IdiomaNivel object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		db.update("idioma_nivel", contentValues, "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	public void delete(IdiomaNivel object){

		db.delete("idioma_nivel", "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	/**
	 * The count always returns one row; the cursor is closed afterwards.
	 */
	public int getTotal() {

		Cursor cursor = db.rawQuery("select count(*) total from idioma_nivel", null);

		try {

			cursor.moveToNext();

			int total = cursor.getInt(cursor.getColumnIndex("total"));

			return total;
		} finally {

			cursor.close();
		}
	}

	private static IdiomaNivel fromCursor(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String idioma_nivel = cursor.getString(cursor.getColumnIndex("idioma_nivel"));

		IdiomaNivel object = new IdiomaNivel();
		object.setId(id);
		object.setIdioma_nivel(idioma_nivel);

		return object;
	}

	private ContentValues getContentValues(IdiomaNivel object){
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("idioma_nivel", object.getIdioma_nivel());
		
		return contentValues;
	}
}
