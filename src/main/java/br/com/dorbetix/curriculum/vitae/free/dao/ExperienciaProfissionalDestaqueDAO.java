/*
 * Stores the DESTAQUE text rows attached to an ExperienciaProfissional in
 * experiencia_profissional_destaque, through one shared instance that holds the writable database
 * opened through DBHelper. Reads go through fromCursor and writes go through getContentValues,
 * which agree on the columns ID_EXPERIENCIA_PROFISSIONAL, DESTAQUE and SEQUENCIA. Rows are tied to
 * their parent by ID_EXPERIENCIA_PROFISSIONAL. The list and count methods that take an
 * ExperienciaProfissional read that parent's id, and a null parent stands for id 0.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.ExperienciaProfissionalDestaqueContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;

import java.util.ArrayList;
import java.util.List;

public class ExperienciaProfissionalDestaqueDAO {

	private static ExperienciaProfissionalDestaqueDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public static ExperienciaProfissionalDestaqueDAO getInstance(Context context) {

		if (instance == null) {
			instance = new ExperienciaProfissionalDestaqueDAO(context.getApplicationContext());
		}
		return instance;
	}

	private ExperienciaProfissionalDestaqueDAO(Context context) {

		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * A null profissional becomes id 0, so the query then matches only rows whose parent id is 0.
	 * The projection comes from ExperienciaProfissionalDestaqueContract.columns, so fromCursor
	 * needs ID, ID_EXPERIENCIA_PROFISSIONAL, DESTAQUE and SEQUENCIA to be among them. Rows sort by
	 * SEQUENCIA ascending, and ties put the higher ID first.
	 */
	public List<ExperienciaProfissionalDestaque> list(ExperienciaProfissional profissional, String MYSQLQuery){

        int idProfissional = profissional != null ? profissional.getId() : 0;

		List<ExperienciaProfissionalDestaque> list = new ArrayList<ExperienciaProfissionalDestaque>();
		
		String selection = " ID_EXPERIENCIA_PROFISSIONAL = " + idProfissional;
		Cursor cursor = db.query("experiencia_profissional_destaque", ExperienciaProfissionalDestaqueContract.columns, selection, null, null, null, "SEQUENCIA , ID desc");
		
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
	 * Uses the same selection and order as the other list, but with a null projection, so every
	 * column of the table is returned.
	 */
	public List<ExperienciaProfissionalDestaque> list(ExperienciaProfissional object) {

		List<ExperienciaProfissionalDestaque> list = new ArrayList<ExperienciaProfissionalDestaque>();

		String selection = " ID_EXPERIENCIA_PROFISSIONAL = " + (object != null ? object.getId() : 0);
		Cursor cursor = db.query("experiencia_profissional_destaque", null, selection, null, null, null,
				"SEQUENCIA , ID desc");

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
	 * filtro is the whole where clause, used as written; per SQLiteDatabase.query, a null filtro
	 * selects every row. No order is requested, so rows come back in whatever order SQLite returns
	 * them.
	 */
	public List<ExperienciaProfissionalDestaque> where(String filtro){
		List<ExperienciaProfissionalDestaque> list = new ArrayList<ExperienciaProfissionalDestaque>();

		Cursor cursor = db.query("experiencia_profissional_destaque", null, filtro, null, null, null, null);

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
	 * Returns null when no row has this ID.
	 */
	public ExperienciaProfissionalDestaque objetct(int id){

		ExperienciaProfissionalDestaque obj = null;
		String selection = "ID = ?";
		String selectionArgs[] = {String.valueOf(id)};
		Cursor cursor = db.query("experiencia_profissional_destaque", null, selection, selectionArgs, null, null, null);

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
	 * The row id from insert, or -1 on failure, is cast to int and stored in the object.
	 */
	public void save(ExperienciaProfissionalDestaque object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		object.setId((int) db.insert("experiencia_profissional_destaque", null, contentValues));
	}

	/**
	 * ID is not among the values, so only the parent id, the DESTAQUE text and the SEQUENCIA of
	 * the row change.
	 */
	public void updade(ExperienciaProfissionalDestaque object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		db.update("experiencia_profissional_destaque", contentValues, "ID = ?", new String[] { String.valueOf(object.getId()) });
	}

	public void delete(ExperienciaProfissionalDestaque object){

		db.delete("experiencia_profissional_destaque", "ID = ?", new String[] { String.valueOf(object.getId()) });
	}

	/**
	 * Clears the table for all parents at once.
	 */
	public void deleteAll(){ db.delete("experiencia_profissional_destaque", null, null); }

	public int getTotal() {

		Cursor cursor = db.rawQuery("select count(*) total from experiencia_profissional_destaque", null);

		// The single count row is read straight away, then the cursor is closed.
		cursor.moveToNext();

		int total = cursor.getInt(cursor.getColumnIndex("total"));
		cursor.close();
		return total;
	}

	/**
	 * Counts the rows of one parent. A null object counts the rows with parent id 0, which matches
	 * what list returns for null.
	 */
	public int getTotal(ExperienciaProfissional object) {

		Cursor cursor = db.rawQuery(
				"select count(*) total from experiencia_profissional_destaque WHERE ID_EXPERIENCIA_PROFISSIONAL = " + (object != null ? object.getId() : 0), null);

		cursor.moveToNext();

		int total = cursor.getInt(cursor.getColumnIndex("total"));
		cursor.close();
		return total;
	}

	/**
	 * Reads by column name, so the cursor must carry the four columns named here.
	 */
	private static ExperienciaProfissionalDestaque fromCursor(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("ID"));
		int idExperienciaProfissional = cursor.getInt(cursor.getColumnIndex("ID_EXPERIENCIA_PROFISSIONAL"));
		String destaque = cursor.getString(cursor.getColumnIndex("DESTAQUE"));
		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

		ExperienciaProfissionalDestaque object = new ExperienciaProfissionalDestaque();
		object.setId(id);
		object.setIdExperienciaProfissional(idExperienciaProfissional);
		object.setDestaque(destaque);
		object.setSequencia(sequencia);

		return object;
	}

	private ContentValues getContentValues(ExperienciaProfissionalDestaque object){
		ContentValues contentValues = new ContentValues();

		contentValues.put("ID_EXPERIENCIA_PROFISSIONAL", object.getIdExperienciaProfissional());
		contentValues.put("DESTAQUE", object.getDestaque());
		contentValues.put("SEQUENCIA", object.getSequencia());

		return contentValues;
	}
}
