/*
 * Reads and writes the estado_civil table as EstadoCivil objects, each an id plus an estado_civil
 * text. One shared instance, built on the first getInstance call from the application context,
 * keeps a single writable handle from DBHelper. Reads pass rows through fromCursor and writes
 * build their values with getContentValues, which maps only the text, so the database picks the id
 * on insert and update and delete use it only to find the row.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.EstadoCivilContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;

import java.util.ArrayList;
import java.util.List;

public class EstadoCivilDAO {
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Created lazily by getInstance and then reused; later calls get it regardless of the context
     * they pass.
     */
    private static EstadoCivilDAO instance;

    public static EstadoCivilDAO getInstance(Context context) {
        if(instance == null) {
            instance = new EstadoCivilDAO(context.getApplicationContext());
        }
        return instance;
    }

    private EstadoCivilDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opened once and shared by every method; none of them closes it.
        db = dbHelper.getWritableDatabase();
    }


    /**
     * Returns the rows whose estado_civil contains filtro.
     */
    public List<EstadoCivil> list(String filtro) {
        List<EstadoCivil> list = new ArrayList<>();
        Cursor c = db.query("estado_civil", //From
                        EstadoCivilContract.columns, //My Columns ,
                        "estado_civil LIKE ?", //Where
                        new String[] { "%" + filtro + "%" }, //Args where
                        null, //group by
                        null, //having
                        null); //order
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    list.add(EstadoCivilDAO.fromCursor(c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

	/**
	 * Returns every row in no set order; an empty table gives an empty list.
	 */
	public List<EstadoCivil> list() {
        List<EstadoCivil> list = new ArrayList<>();
        Cursor c = db.query("estado_civil", //From
                        EstadoCivilContract.columns, //My Columns ,
                        null, //Where
                        null, //Args where
                        null, //group by
                        null, //having
                        null); //order
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    list.add(EstadoCivilDAO.fromCursor(c));
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }

    public EstadoCivil objetct(int Id) {
        // build query
        EstadoCivil lst = null;

        Cursor c = db.query("estado_civil", //From
                        EstadoCivilContract.columns, //My Columns ,
                        "id = ?", //Where
                        new String[] { String.valueOf(Id)}, //Args where
                        null, //group by
                        null, //having
                        null); //order

        try
        {
            // Returns null when no row has this id; otherwise the last matching row the cursor
            // returns.
            if (c.moveToFirst())
            {
                do
                {
                    lst = EstadoCivilDAO.fromCursor(c);
                }
                while(c.moveToNext());
            }
        }
        finally
        {
            c.close();
        }

        return lst;
    }


    public void save(EstadoCivil estadoCivil)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(estadoCivil);

        // insert gives -1 on failure, and that value then becomes the object's id.
        long id = db.insert("estado_civil", null, obj);
        estadoCivil.setId((int) id);
    }

    /**
     * Rewrites only estado_civil on the row with the object's id; an unknown id changes nothing
     * and raises no error.
     */
    public void updade(EstadoCivil estadoCivil)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(estadoCivil);

        db.update("estado_civil"
                , obj
                , "id = ?"
                , new String[]{String.valueOf(estadoCivil.getId())});
    }

    /**
     * Only the id is used to find the row; the object's other fields play no part.
     */
    public void delete(EstadoCivil estadoCivil)
    {
        db.delete("estado_civil", "id = ?", new String[]{String.valueOf(estadoCivil.getId())});
    }


	/**
	 * Reads the single count row. The cursor is closed afterwards.
	 */
	public int getTotal() {
        // count(*) yields exactly one row even when the table is empty, so an empty table gives 0
        // rather than no row.
        Cursor c = db.rawQuery("select count(*) total from estado_civil",null);
        try
        {
            c.moveToNext();
            int totalRegsYourBase = c.getInt(c.getColumnIndex("total"));
            return totalRegsYourBase;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Looks up id and estado_civil by name, so both must be in EstadoCivilContract.columns, the
     * projection the queries pass.
     */
    private static EstadoCivil fromCursor(Cursor c)
    {
        int id = c.getInt(c.getColumnIndex("id"));
        String estado_civil = c.getString(c.getColumnIndex("estado_civil"));

	    EstadoCivil estadoCivil = new EstadoCivil();
        estadoCivil.setId(id);
        estadoCivil.setEstado_civil(estado_civil);

        return estadoCivil;
    }

    /**
     * Only the text is mapped; the id reaches update and delete through their where arguments.
     */
    private ContentValues  getContentValues (EstadoCivil estadoCivil)
    {
        ContentValues obj =  new ContentValues();

        obj.put("estado_civil", estadoCivil.getEstado_civil());
        return obj;
    }
}
