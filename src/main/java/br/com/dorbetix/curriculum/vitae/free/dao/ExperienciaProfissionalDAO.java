/*
 * Reads and writes rows of the experiencia_profissional table through one shared instance.
 * getInstance builds that instance once, and its constructor opens the writable database through
 * DBHelper and keeps it for every later call. Queries turn each cursor row into an
 * ExperienciaProfissional through fromCursor, while save and updade go the other way through
 * getContentValues, so both must name the same columns. Lists are scoped to a user by id_usuario
 * and ordered by SEQUENCIA, then by higher id; single lookups, updates and deletes work by id.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class ExperienciaProfissionalDAO {

	private static ExperienciaProfissionalDAO instance;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Passing the application context ties the instance to the application rather than to the
	 * caller's component. Once the instance exists, later calls ignore the context they pass.
	 */
	public static ExperienciaProfissionalDAO getInstance(Context context) {

		if (instance == null) {
			instance = new ExperienciaProfissionalDAO(context.getApplicationContext());
		}
		return instance;
	}

	private ExperienciaProfissionalDAO(Context context) {

		dbHelper = DBHelper.getInstance(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * filtro is placed into the where clause as written, so it must be text that SQL reads as a
	 * user id; for example "7" gives ( id_usuario = 7 ). In the order clause, desc applies only to
	 * id, so rows sort by SEQUENCIA ascending and ties put the higher id first. No matching rows
	 * gives an empty list, not null.
	 */
	public List<ExperienciaProfissional> list(String filtro){

		List<ExperienciaProfissional> list = new ArrayList<ExperienciaProfissional>();
		
		String selection = "( id_usuario = " + filtro + "  )";
		Cursor cursor = db.query("experiencia_profissional", null, selection, null, null, null, "SEQUENCIA , id desc");
		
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
	 * Runs the same query and ordering as list(String), with the user id given as an int.
	 */
	public List<ExperienciaProfissional> list(int idUsuario) {

		List<ExperienciaProfissional> list = new ArrayList<ExperienciaProfissional>();

		String selection = "( id_usuario = " + idUsuario + "  )";
		Cursor cursor = db
				.query("experiencia_profissional", null, selection, null, null, null, "SEQUENCIA , id desc");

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
	 * Returns null when no row has this id. The loop keeps the last row read, so when an id has
	 * one row the result is that row.
	 */
	public ExperienciaProfissional objetct(int id){

		ExperienciaProfissional obj = null;
		String selection = "id = ?";
		String selectionArgs[] = {String.valueOf(id)};
		Cursor cursor = db.query("experiencia_profissional", null, selection, selectionArgs, null, null, null);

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
	 * insert returns the new row id, or -1 when it fails. That value is cast to int and written
	 * back, so after a failed insert the object's id is -1.
	 */
	public void save(ExperienciaProfissional object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		object.setId((int) db.insert("experiencia_profissional", null, contentValues));
	}

	/**
	 * getContentValues leaves out id, so the row keeps its key while every other column is
	 * overwritten from the object, nulls included. An object whose id matches no row changes
	 * nothing.
	 */
	public void updade(ExperienciaProfissional object){

		ContentValues contentValues = new ContentValues();
		contentValues = getContentValues(object);

		db.update("experiencia_profissional", contentValues, "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	public void delete(ExperienciaProfissional object){

		db.delete("experiencia_profissional", "id = ?", new String[] { String.valueOf(object.getId()) });
	}

	/**
	 * Removes every experiencia_profissional row of the user in one statement.
	 */
	public void deleteAllUsuario(int idUsuario){

		db.delete("experiencia_profissional", "id_usuario = ?", new String[] { String.valueOf(idUsuario) });
	}

	public int getTotal(Usuario usuario) {

		Cursor cursor = db
				.rawQuery("select count(*) total from experiencia_profissional where id_usuario = " + usuario.getId(), null);

		// count(*) always yields exactly one row, so the cursor is read without checking; it is
		// closed once read.
		try {

			cursor.moveToNext();

			int total = cursor.getInt(cursor.getColumnIndex("total"));

			return total;
		} finally {

			cursor.close();
		}
	}

	/**
	 * Columns are looked up by name on each row, so the names must match the table exactly as
	 * written here, for example SEQUENCIA and CIDADE in upper case.
	 */
	private static ExperienciaProfissional fromCursor(Cursor cursor) {

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		int idUsuario = cursor.getInt(cursor.getColumnIndex("id_usuario"));
		String empresa = cursor.getString(cursor.getColumnIndex("empresa"));
		String cargo = cursor.getString(cursor.getColumnIndex("cargo"));
		String dtInicio = cursor.getString(cursor.getColumnIndex("dt_inicio"));
		String dtFim = cursor.getString(cursor.getColumnIndex("dt_fim"));
		String atividades = cursor.getString(cursor.getColumnIndex("atividades"));

		String dt_inicio_order = "";

		// Only this column is guarded, so a cursor without dt_inicio_order still maps. Any other
		// column that cannot be read throws out of fromCursor.
		try {

			dt_inicio_order = cursor.getString(cursor.getColumnIndex("dt_inicio_order"));
		}catch (Exception ex){

			// keeps the empty value when the column can't be read
		}


		int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

		String cidade = cursor.getString(cursor.getColumnIndex("CIDADE"));
		String uf = cursor.getString(cursor.getColumnIndex("UF"));
		String segmentoEmpresa = cursor.getString(cursor.getColumnIndex("SEGMENTO_EMPRESA"));

		ExperienciaProfissional object = new ExperienciaProfissional();
		object.setId(id);
		object.setId_usuario(idUsuario);
		object.setEmpresa(empresa);
		object.setCargo(cargo);
		object.setDt_inicio(dtInicio);
		object.setDt_fim(dtFim);
		object.setAtividades(atividades);

		object.setDt_inicio_order(dt_inicio_order);

		object.setSequencia(sequencia);

		object.setCidade(cidade);
		object.setUf(uf);
		object.setSegmentoEmpresa(segmentoEmpresa);

		return object;
	}

	/**
	 * The map holds every mapped column except id, so save gets a fresh key from the database and
	 * updade cannot change the key.
	 */
	private ContentValues getContentValues(ExperienciaProfissional object){
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("id_usuario", object.getId_usuario());
		contentValues.put("empresa", object.getEmpresa());
		contentValues.put("cargo", object.getCargo());
		contentValues.put("dt_inicio", object.getDt_inicio());
		contentValues.put("dt_fim", object.getDt_fim());
		contentValues.put("atividades", object.getAtividades());
		contentValues.put("dt_inicio_order", object.getDt_inicio_order());
		contentValues.put("SEQUENCIA", object.getSequencia());

		contentValues.put("CIDADE", object.getCidade());
		contentValues.put("UF", object.getUf());
		contentValues.put("SEGMENTO_EMPRESA", object.getSegmentoEmpresa());
		
		return contentValues;
	}
}
