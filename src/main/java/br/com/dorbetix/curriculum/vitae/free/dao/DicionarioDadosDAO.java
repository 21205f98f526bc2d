/*
 * Keeps a dictionary of label and valor pairs in the dicionario_dados table, found by a numeric
 * referencia, and maps rows to DicionarioDados objects. One shared instance, made on the first
 * getInstance call, keeps a writable handle from DBHelper. getValueLabel sits on top of the rest:
 * it looks an entry up by referencia and, on a miss, creates it from a default label, so the first
 * call seeds the table and later calls return whatever valor has been stored. save and updade
 * write only label and valor, so referencia is set by a separate update.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.DicionarioDadosContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;

import java.util.ArrayList;
import java.util.List;

public class DicionarioDadosDAO {

    private DBHelper dbHelper;
    private SQLiteDatabase db;

    private static DicionarioDadosDAO instance;

    public static DicionarioDadosDAO getInstance(Context context) {
        if(instance == null) {
            instance = new DicionarioDadosDAO(context.getApplicationContext());
        }
        return instance;
    }

    private DicionarioDadosDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }


    /**
     * Matches filtro as a substring of either valor or label, binding it once per placeholder; the
     * parentheses keep the OR as one condition. For filtro "a", both arguments become "%a%".
     */
    public List<DicionarioDados> list(String filtro) {
        List<DicionarioDados> list = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        where.append("( ").append("valor").append(" like ?");
        where.append(" or ").append("label").append(" like ? )");
        String[] args = new String[]{"%" + filtro + "%", "%" + filtro + "%"};

        Cursor c = db.query("dicionario_dados", //From
                        DicionarioDadosContract.columns, //My Columns ,
                        where.toString(), //Where
                        args, //Args where
                        null, //group by
                        null, //having
                        null); //order
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    list.add(DicionarioDadosDAO.fromCursor(c));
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
     * Leaves out rows whose referencia is 16. Under SQL's NULL rules a NULL referencia also fails
     * NOT IN, so rows with no referencia are left out too.
     */
    public List<DicionarioDados> list() {
        List<DicionarioDados> list = new ArrayList<>();
        String where = "";
        where = "( referencia not in(16)  )";

         Cursor c = db.query("dicionario_dados", //From
                        DicionarioDadosContract.columns, //My Columns ,
                         where, //Where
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
                    list.add(DicionarioDadosDAO.fromCursor(c));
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
     * Finds an entry by referencia rather than by id; if several rows share one, the last row the
     * cursor returns is kept, and a miss returns null.
     */
    public DicionarioDados objetctReferencia(int Id) {
        // build query
        DicionarioDados lst = null;

        Cursor c = db.query("dicionario_dados", //From
                        DicionarioDadosContract.columns, //My Columns ,
                        "referencia = ?", //Where
                        new String[] { String.valueOf(Id)}, //Args where
                        null, //group by
                        null, //having
                        null); //order

        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    lst = DicionarioDadosDAO.fromCursor(c);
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

    /**
     * Runs the statement as given; any exception is caught and discarded, so a failing statement
     * gives the caller neither an error nor a result.
     */
    public void query(String Sql){
        try {
            db.execSQL(Sql);
        }
        catch (Exception ex){

        }
    }


    /**
     * Writes only label and valor, so a referencia held by the object is not stored here; the
     * returned row id, or -1 on failure, becomes the object's id.
     */
    public void save(DicionarioDados dicionarioDados)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(dicionarioDados);

        long id = db.insert("dicionario_dados", null, obj);
        dicionarioDados.setId((int) id);
    }

    /**
     * Rewrites label and valor of the row with the object's id and leaves its referencia
     * unchanged.
     */
    public void updade(DicionarioDados dicionarioDados)
    {
        ContentValues obj =  new ContentValues();
        obj = this.getContentValues(dicionarioDados);

        db.update("dicionario_dados"
                , obj
                , "id = ?"
                , new String[]{String.valueOf(dicionarioDados.getId())});
    }

    public void delete(DicionarioDados dicionarioDados)
    {
        db.delete("dicionario_dados", "id = ?", new String[]{String.valueOf(dicionarioDados.getId())});
    }

    /**
     * Empties the table with no where clause; entries that getValueLabel needs are created again
     * on their next lookup.
     */
    public void deleteAll()
    {
        db.delete("dicionario_dados",null, null);
    }

    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from dicionario_dados",null);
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
     * Reads id, label and valor only; referencia is not copied onto the object.
     */
    private static DicionarioDados fromCursor(Cursor c)
    {
        int id = c.getInt(c.getColumnIndex("id"));
        String label = c.getString(c.getColumnIndex("label"));
        String valor = c.getString(c.getColumnIndex("valor"));

	    DicionarioDados dicionarioDados = new DicionarioDados();
        dicionarioDados.setId(id);
        dicionarioDados.setLabel(label);
        dicionarioDados.setValor(valor);

        return dicionarioDados;
    }

    private ContentValues  getContentValues (DicionarioDados dicionarioDados)
    {
        ContentValues obj =  new ContentValues();

        obj.put("label", dicionarioDados.getLabel());
        obj.put("valor", dicionarioDados.getValor());
        return obj;
    }

    /**
     * Returns the stored valor for referencia. On a miss it saves a new entry using label as both
     * label and value, writes referencia on the new row, then returns label.
     */
    public static String getValueLabel(Context context, final int referecia, String label)
    {
        DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(context);
        DicionarioDados dado = dao.objetctReferencia(referecia);

        // On a miss, save inserts label and valor and sets the new id, then the update writes
        // referencia onto that row, because getContentValues leaves it out. Example: referencia 7
        // absent and label "X" gives a row with label X, valor X and referencia 7, and returns X.
        // If the insert failed, the id is -1 and the update matches no row.
        if(dado == null){
            dado = new DicionarioDados(label, label, referecia);
            dao.save(dado);
            ContentValues ref = new ContentValues();
            ref.put("referencia", referecia);
            dao.db.update("dicionario_dados", ref, "id = ?", new String[]{String.valueOf(dado.getId())});
            return label;
        }
        else {
            // Returns the stored valor, not the label argument, so a value changed since the row
            // was seeded takes precedence over the default.
            return dado.getValor();
        }
    }
}
