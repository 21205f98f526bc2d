/*
 * Reads and writes rows of the system_messenger_user table as SystemMessengerUser objects, through
 * one shared instance that keeps a single writable database handle from DBHelper. Every query
 * turns each row into an object with fromCursor. Every insert or update builds its column values
 * with getContentValues, so both helpers must agree with the column names in
 * SystemMessengerUserContract. Cursors are closed in finally blocks, so a failure while reading a
 * row still releases them.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.SystemMessengerUserContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.SystemMessengerUser;

import java.util.ArrayList;
import java.util.List;

public class SystemMessengerUserDAO {

    /**
     * Created lazily on the first getInstance call and reused afterwards, so all callers share one
     * database handle.
     */
    private static SystemMessengerUserDAO instance;

    private SQLiteDatabase			db;
    private DBHelper				dbHelper;

    public static SystemMessengerUserDAO getInstance(Context context) {
        // Only the application context is handed on, so the shared instance does not keep the
        // caller's own context alive.
        if (instance == null)
            instance = new SystemMessengerUserDAO(context.getApplicationContext());

        return instance;
    }

    private SystemMessengerUserDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // The writable handle is opened once here and is used for reads as well as writes by every
        // method.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * The where text is passed to SQLite as the WHERE clause as is.
     */
    public List<SystemMessengerUser> list(String where) {
        List<SystemMessengerUser> items = new ArrayList<SystemMessengerUser>();

        // A null where returns every row. No ordering is given, so row order is whatever SQLite
        // yields.
        Cursor c = db.query("system_messenger_user", SystemMessengerUserContract.columns, where, null, null, null, null);

        try {
            // moveToFirst is false on an empty result, so an empty list is returned rather than
            // null.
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

    public List<SystemMessengerUser> list() {
        List<SystemMessengerUser> items = new ArrayList<SystemMessengerUser>();

        Cursor c = db.query("system_messenger_user", SystemMessengerUserContract.columns, null, null, null, null, null);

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

    public SystemMessengerUser objetct(int id) {
        SystemMessengerUser item = null;

        // The id goes in as a bound argument. With no match the result stays null; if several rows
        // matched, each would overwrite item and the last one read would be returned.
        Cursor c = db.query("system_messenger_user", SystemMessengerUserContract.columns, "id = ?", new String[] { String.valueOf(id) }, null, null, null);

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

    public void save(SystemMessengerUser item){
        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // insert returns the new row ID, or -1 when the insert fails, and that value is narrowed
        // to int and copied into the item.
        long id = db.insert("system_messenger_user", null, values);
        item.setId((int)id);
    }

    public void updade(SystemMessengerUser item){
        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // The row is matched by the item's current id; an id with no row changes nothing.
        db.update("system_messenger_user", values, "id = ?", new String[] { String.valueOf(item.getId()) });
    }



    public void delete(SystemMessengerUser item){
        db.delete("system_messenger_user", "id = ?", new String[] { String.valueOf(item.getId()) });
    }

    /**
     * count(*) always yields exactly one row, so moveToNext is expected to land on it; the cursor
     * is closed before returning.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from system_messenger_user", null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    private static SystemMessengerUser fromCursor(Cursor c) {

        // getColumnIndex gives -1 for a column missing from the query's column list, and reading
        // index -1 throws, so the contract columns must include all five names.
        int id = c.getInt(c.getColumnIndex("id"));
        String titulo = c.getString(c.getColumnIndex("titulo"));
        String mensagem = c.getString(c.getColumnIndex("mensagem"));
        String fl_mensagem = c.getString(c.getColumnIndex("fl_mensagem"));
        int contador = c.getInt(c.getColumnIndex("contador"));

        SystemMessengerUser item = new SystemMessengerUser();

        item.setId(id);
        item.setTitulo(titulo);
        item.setMensagem(mensagem);
        item.setFl_mensagem(fl_mensagem);
        item.setContador(contador);

        return item;
    }

    private ContentValues getContentValues(SystemMessengerUser item) {
        ContentValues values = new ContentValues();

        // id is left out, so insert lets the database assign it and update never changes it.
        values.put("titulo", item.getTitulo());
        values.put("mensagem", item.getMensagem());
        values.put("fl_mensagem", item.getFl_mensagem());
        values.put("contador", item.getContador());

        return values;
    }
}
