/*
 * Reads and writes the curso_status table, whose rows pair an id with a curso_status text, as
 * CursoStatus objects. One shared instance, built on the first getInstance call from the
 * application context, keeps a single writable handle from DBHelper and uses it for every query.
 * Rows are read through fromCursor and written through getContentValues, which stores only the
 * text, so the database assigns the id on insert and update and delete use it only to find the
 * row. resetar empties the table and also restarts its id numbering.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.CursoStatusContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;

import java.util.ArrayList;
import java.util.List;

public class CursoStatusDAO {
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Created lazily by getInstance and reused afterwards; later calls return it whatever context
     * they pass.
     */
    private static CursoStatusDAO instance;

    public static CursoStatusDAO getInstance(Context context) {
        if(instance == null) {
            instance = new CursoStatusDAO(context.getApplicationContext());
        }
        return instance;
    }

    private CursoStatusDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opened once here and shared by all methods; none of them closes it.
        db = dbHelper.getWritableDatabase();
    }


    /**
     * Returns the rows whose curso_status contains filtro.
     */
    public List<CursoStatus> list(String filtro) {
        List<CursoStatus> list = new ArrayList<>();
        Cursor c = db.query("curso_status", //From
                        CursoStatusContract.columns, //My Columns ,
                        "curso_status LIKE ?", //Where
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
                    list.add(CursoStatusDAO.fromCursor(c));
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
	 * Returns every row in whatever order SQLite yields, since no order clause is given; an empty
	 * table gives an empty list.
	 */
	public List<CursoStatus> list() {
        List<CursoStatus> list = new ArrayList<>();
        Cursor c = db.query("curso_status", //From
                        CursoStatusContract.columns, //My Columns ,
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
                    list.add(CursoStatusDAO.fromCursor(c));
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

    public CursoStatus objetct(int Id) {
        // build query
        CursoStatus lst = null;

        Cursor c = db.query("curso_status", //From
                        CursoStatusContract.columns, //My Columns ,
                        "id = ?", //Where
                        new String[] { String.valueOf(Id)}, //Args where
                        null, //group by
                        null, //having
                        null); //order

        try
        {
            // Keeps the last row the cursor returns for this id, and returns null when the id is
            // absent.
            if (c.moveToFirst())
            {
                do
                {
                    lst = CursoStatusDAO.fromCursor(c);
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


    public void save(CursoStatus cursoStatus)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(cursoStatus);

        long id = db.insert("curso_status", null, obj);
        // A failed insert returns -1, which becomes the object's id.
        cursoStatus.setId((int) id);
    }

    /**
     * Changes only curso_status on the row with this id; an unknown id updates nothing.
     */
    public void updade(CursoStatus cursoStatus)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(cursoStatus);

        db.update("curso_status"
                , obj
                , "id = ?"
                , new String[]{String.valueOf(cursoStatus.getId())});
    }

    public void delete(CursoStatus cursoStatus)
    {
        db.delete("curso_status", "id = ?", new String[]{String.valueOf(cursoStatus.getId())});
    }

    /**
     * Deleting the rows alone does not restart AUTOINCREMENT numbering; removing the table's entry
     * from SQLITE_SEQUENCE does, so the next insert gets id 1. With ids 1 to 5 deleted, a plain
     * delete would let the next insert take 6.
     */
    public void resetar(){
        db.delete("curso_status", null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'curso_status'");
    }

	/**
	 * Reads the single count row. The cursor is closed afterwards.
	 */
	public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from curso_status",null);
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
     * Looks up id and curso_status by name, so both must be in CursoStatusContract.columns, the
     * projection every query here uses.
     */
    private static CursoStatus fromCursor(Cursor c)
    {
        int id = c.getInt(c.getColumnIndex("id"));
        String curso_status = c.getString(c.getColumnIndex("curso_status"));

	    CursoStatus cursoStatus = new CursoStatus();
        cursoStatus.setId(id);
        cursoStatus.setCurso_status(curso_status);

        return cursoStatus;
    }

    /**
     * Only the text is mapped; update and delete pass the id separately in their where arguments.
     */
    private ContentValues  getContentValues (CursoStatus cursoStatus)
    {
        ContentValues obj =  new ContentValues();

        obj.put("curso_status", cursoStatus.getCurso_status());
        return obj;
    }
}
