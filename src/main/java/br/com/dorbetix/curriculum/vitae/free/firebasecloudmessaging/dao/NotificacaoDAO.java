/*
 * Reads and writes rows of the notificacao table through one shared SQLiteDatabase obtained from
 * DBHelper. getInstance builds the single instance on first use and keeps its writable database
 * for all later calls. Each query method maps rows to Notificacao through fromCursor, and save and
 * updade map objects back through getContentValues, so a column added to the contract needs an
 * entry in both. save inserts the row and then updates it, so that SEQUENCIA receives the ID that
 * SQLite assigned.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.contract.NotificacaoContract;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.object.Notificacao;

import java.util.ArrayList;
import java.util.List;

public class NotificacaoDAO {

    /**
     * Shared by every caller after the first getInstance; any context passed later is ignored.
     */
    private static NotificacaoDAO instance;

    private SQLiteDatabase db;
    private DBHelper dbHelper;

    /**
     * Uses the application context so the singleton does not keep a short-lived activity alive.
     */
    public static NotificacaoDAO getInstance(Context context) {
        if (instance == null) {
            instance = new NotificacaoDAO(context.getApplicationContext());
        }
        return instance;
    }

    private NotificacaoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opened once here and reused by every method; nothing in this class closes it.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * A null or empty filtro returns every row. Otherwise the same pattern is bound to all three
     * placeholders: filtro "Vaga" matches a title "Vaga aberta" but not "Nova vaga". orderBy is
     * used as the raw ORDER BY text, and null leaves the order to SQLite.
     */
    public List<Notificacao> list(String filtro, String orderBy) {
        List<Notificacao> retorno = new ArrayList<>();

        String where = null;
        String[] whereArgs = null;
        if (filtro != null && !filtro.isEmpty()) {
            // prefix match on title, message or category
            where = "( " +
                    NotificacaoContract.Columns.TITLE + " like ? " +
                    "or " + NotificacaoContract.Columns.MESSAGE + " like ? " +
                    "or " + NotificacaoContract.Columns.CATEGORIA + " like ?" +
                    ")";
            String pattern = filtro + "%";
            whereArgs = new String[]{pattern, pattern, pattern};
        }
        final Cursor cursor = db.query(NotificacaoContract.TABLE_NAME, NotificacaoContract.columns, where, whereArgs, null, null, orderBy);
        try {
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return retorno;

    }

    /**
     * Same as list(filtro, orderBy) with no filter and no ordering.
     */
    public List<Notificacao> list() {
        List<Notificacao> retorno = new ArrayList<>();

        String where = null;


        final Cursor cursor = db.query(NotificacaoContract.TABLE_NAME, NotificacaoContract.columns, where, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return retorno;

    }

    /**
     * where is used as the whole WHERE text with no bound arguments, so any values must already be
     * written into it; null returns all rows.
     */
    public List<Notificacao> where(String where) {
        List<Notificacao> retorno = new ArrayList<>();
        final Cursor cursor = db.query(NotificacaoContract.TABLE_NAME, NotificacaoContract.columns, where, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    retorno.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return retorno;
    }

    /**
     * ID is the primary key, so at most one row matches; returns null when none does.
     */
    public Notificacao objetct(int idNotificacao) {
        Notificacao retorno = null;
        String where = NotificacaoContract.Columns.ID + " = ?";
        final Cursor cursor = db.query(NotificacaoContract.TABLE_NAME, NotificacaoContract.columns, where, new String[]{String.valueOf(idNotificacao)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    retorno = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return retorno;
    }

    /**
     * getContentValues leaves out ID, so the insert takes the next AUTOINCREMENT value. The
     * follow-up update writes that value into SEQUENCIA: a new row with ID 7 ends with SEQUENCIA
     * 7. valor is changed in place. If the insert fails it returns -1, and the update then matches
     * no row.
     */
    public void save(Notificacao valor) {
        ContentValues valores = new ContentValues();
        valores = getContentValues(valor);
        int id = (int) db.insert(NotificacaoContract.TABLE_NAME, null, valores);
        valor.setId(id);
        valor.setSequencia(id);
        updade(valor);

    }

    /**
     * Rewrites every mapped column of the row whose ID equals valor's id; ID itself is never
     * changed.
     */
    public void updade(Notificacao valor) {
        ContentValues valores = new ContentValues();
        valores = getContentValues(valor);
        String where = NotificacaoContract.Columns.ID + " = ?";
        db.update(NotificacaoContract.TABLE_NAME, valores, where, new String[]{String.valueOf(valor.getId())});
    }

    /**
     * Only the id of valor is used.
     */
    public void delete(Notificacao valor) {
        String where = NotificacaoContract.Columns.ID + " = ?";
        db.delete(NotificacaoContract.TABLE_NAME, where, new String[]{String.valueOf(valor.getId())});
    }

    /**
     * A null where clause removes every row.
     */
    public void deleteAll() {

        db.delete(NotificacaoContract.TABLE_NAME, null, null);
    }

    /**
     * Counts all rows including archived ones; the cursor is closed before returning.
     */
    public int getTotal() {
        // The alias total is the name that getColumnIndex looks up below; the method returns 0
        // only when no row comes back.
        String sql = "select count(*) total from notificacao";
        Cursor c = this.db.rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                return c.getInt(c.getColumnIndex("total"));
            }
        } finally {
            c.close();
        }
        return 0;
    }

    /**
     * Expects a cursor positioned on a row that holds every column named in
     * NotificacaoContract.columns; the caller keeps ownership and closes the cursor.
     */
    private static Notificacao fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex(NotificacaoContract.Columns.ID));
        String title = c.getString(c.getColumnIndex(NotificacaoContract.Columns.TITLE));
        String message = c.getString(c.getColumnIndex(NotificacaoContract.Columns.MESSAGE));
        String categoria = c.getString(c.getColumnIndex(NotificacaoContract.Columns.CATEGORIA));
        String imageUrl = c.getString(c.getColumnIndex(NotificacaoContract.Columns.IMAGE_URL));
        String timestamp = c.getString(c.getColumnIndex(NotificacaoContract.Columns.TIMESTAMP));
        String url = c.getString(c.getColumnIndex(NotificacaoContract.Columns.URL));
        String open = c.getString(c.getColumnIndex(NotificacaoContract.Columns.OPEN));
        String flAberto = c.getString(c.getColumnIndex(NotificacaoContract.Columns.FL_ABERTO));
        String flArquivado = c.getString(c.getColumnIndex(NotificacaoContract.Columns.FL_ARQUIVADO));
        int sequencia = c.getInt(c.getColumnIndex(NotificacaoContract.Columns.SEQUENCIA));

        Notificacao objeto = new Notificacao();
        objeto.setId(id);
        objeto.setTitle(title);
        objeto.setMessage(message);
        objeto.setCategoria(categoria);
        objeto.setImageUrl(imageUrl);
        objeto.setTimestamp(timestamp);
        objeto.setUrl(url);
        objeto.setOpen(open);
        objeto.setFlAberto(flAberto);
        objeto.setFlArquivado(flArquivado);
        objeto.setSequencia(sequencia);

        return objeto;
    }

    /**
     * ID is not put, so inserts get a new key and updates keep the old one; null fields are stored
     * as SQL NULL.
     */
    private ContentValues getContentValues(Notificacao valor) {
        ContentValues values = new ContentValues();
        values.put(NotificacaoContract.Columns.TITLE, valor.getTitle());
        values.put(NotificacaoContract.Columns.MESSAGE, valor.getMessage());
        values.put(NotificacaoContract.Columns.CATEGORIA, valor.getCategoria());
        values.put(NotificacaoContract.Columns.IMAGE_URL, valor.getImageUrl());
        values.put(NotificacaoContract.Columns.TIMESTAMP, valor.getTimestamp());
        values.put(NotificacaoContract.Columns.URL, valor.getUrl());
        values.put(NotificacaoContract.Columns.OPEN, valor.getOpen());
        values.put(NotificacaoContract.Columns.FL_ABERTO, valor.getFlAberto());
        values.put(NotificacaoContract.Columns.FL_ARQUIVADO, valor.getFlArquivado());
        values.put(NotificacaoContract.Columns.SEQUENCIA, valor.getSequencia());
        return values;
    }
}
