/*
 * Reads and writes rows of the message table through one shared writable SQLite connection. A
 * single cached instance is built on first request; every query projects the full column list and
 * passes each row through fromCursor, while save and updade turn a Mensagem into column values
 * with getContentValues. Rows are addressed by the local autoincrement ID or by ID_MENSAGEM, and
 * aggregate helpers report the row count, the largest ID_MENSAGEM, a comma list of all ID_MENSAGEM
 * values and the count of rows whose FL_VISTO is 'N'.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.appmensagens.contract.MensagemContract;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MensagemDAO {

    /**
     * Cached on the first getInstance call and reused for the rest of the process.
     */
    private static MensagemDAO instance;
    /**
     * Opened once in the constructor and shared by every method; nothing in this class closes it.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static MensagemDAO getInstance(Context context) {

        // Only the application context is passed on, so the long-lived instance does not keep a
        // shorter-lived context such as an activity alive; later calls ignore their context
        // argument.
        if (instance == null)
            instance = new MensagemDAO(context.getApplicationContext());
        return instance;
    }

    private MensagemDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns rows whose MENSAGEM starts with pesquisa, e.g. "Bo" matches "Bom dia",
     * case-insensitively for ASCII under SQLite's default LIKE; a null or empty pesquisa drops the
     * filter and returns every row. ordemOrderBY is passed through as the ORDER BY text, and null
     * leaves the order to SQLite.
     */
    public List<Mensagem> list(String pesquisa, String ordemOrderBY) {

        List<Mensagem> observarConteudo = new ArrayList<>();

        String whereClausePersonalizada = null;
        String[] argumentosPesquisa = null;

        if (pesquisa != null && !pesquisa.isEmpty()) {
            whereClausePersonalizada = "( " + MensagemContract.Columns.MENSAGEM + " like ?)";
            // The search text is bound as an argument, so quotes in it are not parsed as SQL, but
            // a % or _ the user types still acts as a wildcard.
            argumentosPesquisa = new String[]{pesquisa + "%"};
        }

        Cursor cursor = db.query(MensagemContract.TABLE_NAME,
                MensagemContract.columns,
                whereClausePersonalizada,
                argumentosPesquisa,
                null,
                null,
                ordemOrderBY);

        try {

            // moveToFirst is false on an empty result, which leaves the list empty instead of
            // reading a missing row.
            if (cursor.moveToFirst()) {
                do {
                    Mensagem mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            // Closed in finally so the cursor is released even if mapping a row throws.
            cursor.close();
        }

        return observarConteudo;
    }

    /**
     * All rows, highest local ID first, so the most recently inserted row leads.
     */
    public List<Mensagem> list() {

        List<Mensagem> observarConteudo = new ArrayList<>();

        Cursor cursor = db.query(MensagemContract.TABLE_NAME,
                MensagemContract.columns,
                null,
                null,
                null,
                null,
                MensagemContract.Columns.ID + " desc ");

        try {

            if (cursor.moveToFirst()) {
                do {
                    Mensagem mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return observarConteudo;
    }

    /**
     * whereClause is used as given with no bound arguments, so any values must already be written
     * into it; a null clause returns every row.
     */
    public List<Mensagem> where(String whereClause, String ordemOrderBY) {

        List<Mensagem> observarConteudo = new ArrayList<>();

        Cursor cursor = db.query(MensagemContract.TABLE_NAME,
                MensagemContract.columns,
                whereClause,
                null,
                null,
                null,
                ordemOrderBY);

        try {

            if (cursor.moveToFirst()) {
                do {
                    Mensagem mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return observarConteudo;
    }

    /**
     * ID is the primary key, so at most one row matches; returns null when none does.
     */
    public Mensagem objetct(int id) {

        Mensagem mensagem = null;

        Cursor cursor = db.query(MensagemContract.TABLE_NAME,
                MensagemContract.columns,
                MensagemContract.Columns.ID + " = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    mensagem = fromCursor(cursor);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return mensagem;
    }

    /**
     * ID_MENSAGEM has no unique constraint, so several rows may match; the loop keeps overwriting
     * and the row read last is returned, or null if none.
     */
    public Mensagem objetctIdMensagem(int idMensagem) {

        Mensagem mensagem = null;

        Cursor cursor = db.query(MensagemContract.TABLE_NAME,
                MensagemContract.columns,
                MensagemContract.Columns.ID_MENSAGEM + " = ?",
                new String[]{String.valueOf(idMensagem)},
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    mensagem = fromCursor(cursor);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return mensagem;
    }

    public void save(Mensagem mensagem) {
        ContentValues values = new ContentValues();
        values = getContentValues(mensagem);
        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, and that value is
        // written back into the object; the cast to int relies on IDs staying within int range.
        mensagem.setId((int) db.insert(MensagemContract.TABLE_NAME,
                null,
                values));
    }

    /**
     * Rewrites every mapped column of the row whose ID equals mensagem.getId(); an ID with no row
     * changes nothing.
     */
    public void updade(Mensagem mensagem) {
        ContentValues values = new ContentValues();
        values = getContentValues(mensagem);
        db.update(MensagemContract.TABLE_NAME,
                values,
                MensagemContract.Columns.ID + " = ?",
                new String[]{String.valueOf(mensagem.getId())});
    }

    public void delete(Mensagem mensagem) {
        db.delete(MensagemContract.TABLE_NAME,
                MensagemContract.Columns.ID + " = ?",
                new String[]{String.valueOf(mensagem.getId())});
    }

    /**
     * Removes all rows; AUTOINCREMENT keeps counting from the previous highest ID afterwards.
     */
    public void deleteAll() {
        db.delete(MensagemContract.TABLE_NAME, null, null);
    }


    // Recupera o total de registros da tabela
    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from "
                + MensagemContract.TABLE_NAME, null);
        try {
            // count(*) always yields exactly one row, so a single moveToNext positions the cursor
            // on it.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
    }

    // Recupera o maior Id Mensagem Servidor gravado na tabela
    public int getUltimoIdMensagemServidor() {

        Cursor cursor = db.rawQuery("select max(ID_MENSAGEM) max "
                + "from " + MensagemContract.TABLE_NAME, null);

        try {
            cursor.moveToNext();

            // On an empty table MAX gives NULL, which the SQLite cursor reads back as 0, so
            // callers see 0 rather than an exception.
            return cursor.getInt(cursor.getColumnIndex("max"));
        } finally {
            cursor.close();
        }
    }

    // Todos Id Mensagem Servidor como string separtado por ,
    public String getTodosIdMensagemServidor() {

        String todosIdMensagemServidor = null;
        Cursor cursor = null;

        try {

            // GROUP_CONCAT joins the values with commas in the order SQLite visits the rows, e.g.
            // ID_MENSAGEM 3, 8 and 12 give "3,8,12"; an empty table yields NULL.
            cursor = db.rawQuery(
                    "SELECT GROUP_CONCAT(ID_MENSAGEM, ',') AS lista FROM " + MensagemContract.TABLE_NAME,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("lista");
                if (index != -1) {
                    todosIdMensagemServidor = cursor.getString(index);
                }
            }

        } catch (Exception e) {
            // Any failure is only printed; execution falls through and the method returns an empty
            // string.
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Turns both the empty-table NULL and the failure case into "", so callers never receive
        // null.
        if (todosIdMensagemServidor == null) {
            todosIdMensagemServidor = "";
        }
        return todosIdMensagemServidor;
    }

    /**
     * Counts rows whose FL_VISTO is exactly 'N'; count(ID_MENSAGEM) also skips rows whose
     * ID_MENSAGEM is NULL, and rows holding a NULL flag are not counted.
     */
    public int getTotlMensagensNaoVisto() {

        Cursor cursor = db.rawQuery("select count(" + MensagemContract.Columns.ID_MENSAGEM + ") " +
                "totalNaoLido from " + MensagemContract.TABLE_NAME + " " +
                "where " + MensagemContract.Columns.FL_VISTO + " = 'N'  ", null);
        try {
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("totalNaoLido"));
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks each column up by name, so the cursor must contain every column in
     * MensagemContract.columns; a NULL integer column comes back as 0 and NULL text as null.
     */
    private static Mensagem fromCursor(Cursor cursor) {
        int idCursor = cursor.getInt(cursor.getColumnIndex(MensagemContract.Columns.ID));
        int idMensagemCursor = cursor.getInt(cursor.getColumnIndex(MensagemContract.Columns.ID_MENSAGEM));
        int idCategoriaCursor = cursor.getInt(cursor.getColumnIndex(MensagemContract.Columns.ID_CATEGORIA));
        String mensagemCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.MENSAGEM));
        String categoriaCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.CATEGORIA));
        String UrlImgCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.URL_IMAGEM));
        String FlFavoritoCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.FL_FAVORITO));
        String dataCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.DATA));
        String flVistoCursor = cursor.getString(cursor.getColumnIndex(MensagemContract.Columns.FL_VISTO));

        Mensagem mensagem = new Mensagem();
        mensagem.setId(idCursor);
        mensagem.setIdMensagem(idMensagemCursor);
        mensagem.setIdCategoria(idCategoriaCursor);
        mensagem.setMensagem(mensagemCursor);
        mensagem.setCategoria(categoriaCursor);
        mensagem.setUrlImagem(UrlImgCursor);
        mensagem.setFlFavorito(FlFavoritoCursor);
        mensagem.setData(dataCursor);
        mensagem.setFlVisto(flVistoCursor);
        return mensagem;
    }

    /**
     * ID is left out so SQLite assigns it on insert and updade never changes it. Every other
     * column is put even when its value is null, which stores NULL instead of the table's 'N'
     * default for the flags.
     */
    private ContentValues getContentValues(Mensagem mensagem) {

        ContentValues values = new ContentValues();
        values.put(MensagemContract.Columns.ID_MENSAGEM, mensagem.getIdMensagem());
        values.put(MensagemContract.Columns.ID_CATEGORIA, mensagem.getIdCategoria());
        values.put(MensagemContract.Columns.MENSAGEM, mensagem.getMensagem());
        values.put(MensagemContract.Columns.CATEGORIA, mensagem.getCategoria());
        values.put(MensagemContract.Columns.URL_IMAGEM, mensagem.getUrlImagem());
        values.put(MensagemContract.Columns.FL_FAVORITO, mensagem.getFlFavorito());
        values.put(MensagemContract.Columns.DATA, mensagem.getData());
        values.put(MensagemContract.Columns.FL_VISTO, mensagem.getFlVisto());
        return values;
    }
}
