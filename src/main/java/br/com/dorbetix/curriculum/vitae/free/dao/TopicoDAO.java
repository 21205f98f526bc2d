/*
 * Maps rows of the topico table to Topico objects and back, through one shared instance holding a
 * writable database handle from DBHelper. Reads go through fromCursor and writes go through
 * getContentValues, so both must agree with the names in TopicoContract.columns. The list methods
 * sort by SEQUENCIA, while where leaves the order to SQLite. deleteAll empties the table.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.contract.TopicoContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;

import java.util.ArrayList;
import java.util.List;

public class TopicoDAO {

    /**
     * Built on the first getInstance call from the application context, then shared by all
     * callers.
     */
    private static TopicoDAO instance;

    private SQLiteDatabase			db;
    private DBHelper				dbHelper;

    public static TopicoDAO getInstance(Context context) {
        if (instance == null)
            instance = new TopicoDAO(context.getApplicationContext());

        return instance;
    }

    private TopicoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // One writable handle is opened here and reused by every read and write.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * The where text becomes the WHERE clause as is, and rows are ordered by SEQUENCIA.
     */
    public List<Topico> list(String where) {
        List<Topico> items = new ArrayList<Topico>();

        // Sorting by SEQUENCIA gives topics in their sequence order; a null where lists every row
        // in that order.
        Cursor c = db.query("topico", TopicoContract.columns, where, null, null, null, "SEQUENCIA");

        try {
            if (c.moveToFirst()) {
                do {
                    items.add(fromCursor(c));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return items;
    }

    public List<Topico> list() {
        List<Topico> items = new ArrayList<Topico>();

        Cursor c = db.query("topico", TopicoContract.columns, null, null, null, null, "SEQUENCIA");

        try {
            if (c.moveToFirst()) {
                do {
                    items.add(fromCursor(c));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return items;
    }

    public List<Topico> where(String condition) {
        List<Topico> items = new ArrayList<Topico>();

        // Unlike list(String), no order is given here, so the same condition may return rows in a
        // different order.
        Cursor c = db.query("topico", TopicoContract.columns, condition, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    items.add(fromCursor(c));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return items;
    }

    public Topico objetct(int id) {
        Topico item = null;

        // With no match the result is null; if several rows matched, the last one read would win.
        Cursor c = db.query("topico", TopicoContract.columns, "ID = ?", new String[] { String.valueOf(id) }, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    item = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return item;
    }

    public void save(Topico item){
        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // Because getContentValues includes ID, the row is stored with the item's own id. insert
        // returns -1 on failure, and whatever it returns is narrowed to int and written back into
        // the item.
        long id = db.insert("topico", null, values);

        // The values are logged after the insert, whether or not it succeeded.
        Log.i("marone321", "sql: "+values.toString());

        item.setId((int)id);
    }

    public void updade(Topico item){

        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // ID is also among the values, but it holds the same id the row is matched by, so it stays
        // unchanged.
        db.update("topico", values, "ID = ?", new String[] { String.valueOf(item.getId()) });
    }

    public void delete(Topico item){
        db.delete("topico", "ID = ?", new String[] { String.valueOf(item.getId()) });
    }

    public void deleteAll() {
        // A null where clause deletes every row in the table.
        db.delete("topico", null, null);
    }

    /**
     * The cursor is closed after reading the single count row.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from topico", null);
        try {
            // The cursor starts before the first row, so a single moveToNext lands on the one
            // count row.
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    private static Topico fromCursor(Cursor c) {
        // Each getColumnIndex must find its column in TopicoContract.columns; a missing name gives
        // -1 and the read throws.
        int id = c.getInt(c.getColumnIndex("ID"));
        int sequencia = c.getInt(c.getColumnIndex("SEQUENCIA"));
        String topico = c.getString(c.getColumnIndex("TOPICO"));
        String topico_resume = c.getString(c.getColumnIndex("TOPICO_RESUME"));
        String icone = c.getString(c.getColumnIndex("ICONE"));
        String icone_success = c.getString(c.getColumnIndex("ICONE_SUCCESS"));
        String icone_worning = c.getString(c.getColumnIndex("ICONE_WORNING"));
        String class_name = c.getString(c.getColumnIndex("CLASS_NAME"));
        int array_resources_sugestao = c.getInt(c.getColumnIndex("ARRAY_RESOURCES_SUGESTAO"));

        Topico item = new Topico();

        item.setId(id);
        item.setSequencia(sequencia);
        item.setTopico(topico);
        item.setTopicoResume(topico_resume);
        item.setIcone(icone);
        item.setIconeSuccess(icone_success);
        item.setIconeWorning(icone_worning);
        item.setClassName(class_name);
        item.setArrayResourcesSugestao(array_resources_sugestao);

        return item;
    }

    private ContentValues getContentValues(Topico item) {
        ContentValues values = new ContentValues();

        // ID is included, unlike in the other DAOs here, so save keeps the caller's id instead of
        // letting the database choose one.
        values.put("ID" , item.getId());
        values.put("SEQUENCIA" , item.getSequencia());
        values.put("TOPICO" , item.getTopico());
        values.put("TOPICO_RESUME" , item.getTopicoResume());
        values.put("ICONE" , item.getIcone());
        values.put("ICONE_SUCCESS" , item.getIconeSuccess());
        values.put("ICONE_WORNING" , item.getIconeWorning());
        values.put("CLASS_NAME" , item.getClassName());
        values.put("ARRAY_RESOURCES_SUGESTAO" , item.getArrayResourcesSugestao());

        return values;
    }
}
