/*
 * Stores the per-user topic rows of the topico_usuario table as TopicoUsuario objects, through one
 * shared instance with a writable database handle from DBHelper. Rows are read with fromCursor and
 * written with getContentValues, whose names must match TopicoUsuarioContract.columns.
 * list(Usuario), deleteUsuario and getTotalTopicoPorUsuario narrow by ID_USUARIO. getWhereAtivo
 * builds a text condition that list(String) or where can take. Every method that returns a list
 * sorts by SEQUENCIA.
 */
package br.com.dorbetix.curriculum.vitae.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.contract.TopicoUsuarioContract;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class TopicoUsuarioDAO {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static TopicoUsuarioDAO instance;

    private SQLiteDatabase			db;
    private DBHelper				dbHelper;

    public static TopicoUsuarioDAO getInstance(Context context) {
        if (instance == null)
            instance = new TopicoUsuarioDAO(context.getApplicationContext());

        return instance;
    }

    private TopicoUsuarioDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // The writable handle is opened once and serves both queries and changes.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * The where text is sent as the selection as is, and results are sorted by SEQUENCIA.
     */
    public List<TopicoUsuario> list(String where) {
        List<TopicoUsuario> items = new ArrayList<TopicoUsuario>();

        Cursor c = db.query("topico_usuario", TopicoUsuarioContract.columns, where, null, null, null, "SEQUENCIA");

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

    public List<TopicoUsuario> list(Usuario usuario) {
        List<TopicoUsuario> items = new ArrayList<TopicoUsuario>();
        // The user's id is joined into the condition text, so a user with id 7 gives ID_USUARIO =
        // 7; no argument binding is used.
        String condition = "ID_USUARIO = "+usuario.getId();
        Cursor c = db.query("topico_usuario", TopicoUsuarioContract.columns, condition, null, null, null, "SEQUENCIA");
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
    public static String getWhereAtivo(Usuario usuario){
        // For a user with id 7 this yields " ID_USUARIO = 7 AND FL_ATIVO = 'S' ", which selects
        // only that user's rows whose FL_ATIVO flag is 'S'.
        return  " ID_USUARIO = "+usuario.getId()+ " AND FL_ATIVO = 'S' ";
    }

    public List<TopicoUsuario> where(String condition) {
        List<TopicoUsuario> items = new ArrayList<TopicoUsuario>();

        // Same query as list(String), also ordered by SEQUENCIA.
        Cursor c = db.query("topico_usuario", TopicoUsuarioContract.columns, condition, null, null, null, "SEQUENCIA");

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

    public TopicoUsuario objetct(int id) {
        TopicoUsuario item = null;

        // With no match null is returned; if several rows matched, the last one read would be
        // kept.
        Cursor c = db.query("topico_usuario", TopicoUsuarioContract.columns, "ID = ?", new String[] { String.valueOf(id) }, null, null, null);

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

    public void save(TopicoUsuario item){
        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // ID is not among the values, so the database assigns it. insert's returned row ID, or -1
        // on failure, is narrowed to int and stored in the item.
        long id = db.insert("topico_usuario", null, values);
        item.setId((int)id);
    }

    public void updade(TopicoUsuario item){

        ContentValues values = new ContentValues();
        values = getContentValues(item);

        // The row is matched by the item's id; ID itself is not written, so it never changes here.
        db.update("topico_usuario", values, "ID = ?", new String[] { String.valueOf(item.getId()) });
    }

    public void deleteUsuario(Usuario usuario) {
        // Removes all rows belonging to the user in one statement; a user with no rows changes
        // nothing.
        db.delete("topico_usuario", "ID_USUARIO = ?", new String[] { String.valueOf(usuario.getId()) });
    }

    public void delete(TopicoUsuario item){
        db.delete("topico_usuario", "ID = ?", new String[] { String.valueOf(item.getId()) });
    }

    public void deleteAll() {
        // A null where clause clears the whole table.
        db.delete("topico_usuario", null, null);
    }

    /**
     * The single count row is read and the cursor is then closed.
     */
    public int getTotal() {
        Cursor c = db.rawQuery("select count(*) total from topico_usuario", null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    public int getTotalTopicoPorUsuario(int id_usuario) {
        // count(1) counts every matching row, so a user with three rows gives 3 and an unknown
        // user gives 0. The single result row is reached with one moveToNext.
        Cursor c = db.rawQuery("select count(1) total from topico_usuario where ID_USUARIO = "+id_usuario, null);
        try {
            c.moveToNext();
            return c.getInt(c.getColumnIndex("total"));
        } finally {
            c.close();
        }
    }

    private static TopicoUsuario fromCursor(Cursor c) {
        // Every name read here must be in TopicoUsuarioContract.columns; a missing one gives index
        // -1 and the read throws.
        int id = c.getInt(c.getColumnIndex("ID"));
        int id_topico = c.getInt(c.getColumnIndex("ID_TOPICO"));
        int id_usuario = c.getInt(c.getColumnIndex("ID_USUARIO"));
        String topico_nome = c.getString(c.getColumnIndex("TOPICO_NOME"));
        int sequencia = c.getInt(c.getColumnIndex("SEQUENCIA"));
        // Kept as text; getWhereAtivo matches it against 'S'.
        String fl_ativo = c.getString(c.getColumnIndex("FL_ATIVO"));

        TopicoUsuario item = new TopicoUsuario();

        item.setId(id);
        item.setIdTopico(id_topico);
        item.setIdUsuario(id_usuario);
        item.setTopicoNome(topico_nome);
        item.setSequencia(sequencia);
        item.setFlAtivo(fl_ativo);

        return item;
    }

    private ContentValues getContentValues(TopicoUsuario item) {
        ContentValues values = new ContentValues();

        values.put("ID_TOPICO" , item.getIdTopico());
        values.put("ID_USUARIO" , item.getIdUsuario());
        values.put("TOPICO_NOME" , item.getTopicoNome());
        values.put("SEQUENCIA" , item.getSequencia());
        values.put("FL_ATIVO" , item.getFlAtivo());

        return values;
    }
}
