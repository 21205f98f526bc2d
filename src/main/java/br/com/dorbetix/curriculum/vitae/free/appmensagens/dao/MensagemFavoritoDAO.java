/*
 * Reads and writes rows of the favourites table through one shared writable SQLite connection,
 * mapping MensagemFavorito and carrying no seen flag. The instance is cached on first request;
 * every query projects the full favourites column list and turns each row into an object with
 * fromCursor, while save and updade build column values with getContentValues. Besides lookups by
 * local ID and by ID_MENSAGEM, a row can be fetched by an exact DATA value.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorbetix.curriculum.vitae.free.appmensagens.contract.MensagemFavoritoContract;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.MensagemFavorito;
import br.com.dorbetix.curriculum.vitae.free.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MensagemFavoritoDAO {

    /**
     * Created by the first getInstance call and reused afterwards; later context arguments are
     * ignored.
     */
    private static MensagemFavoritoDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static MensagemFavoritoDAO getInstance(Context context) {

        // The application context is kept rather than the caller's, so the cached DAO does not
        // hold on to an activity.
        if (instance == null)
            instance = new MensagemFavoritoDAO(context.getApplicationContext());
        return instance;
    }

    private MensagemFavoritoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opens the writable database once; every method shares this handle.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Prefix search on MENSAGEM: pesquisa "Fel" becomes the bound pattern "Fel%" and matches
     * "Feliz natal"; a null or empty pesquisa returns all rows. The order text goes straight into
     * ORDER BY, and null leaves the order to SQLite.
     */
    public List<MensagemFavorito> list(String pesquisa, String ordemOrderBY) {

        List<MensagemFavorito> observarConteudo = new ArrayList<>();

        String whereClausePersonalizada = null;
        String[] argumentosPesquisa = null;

        if (pesquisa != null && !pesquisa.isEmpty()) {
            whereClausePersonalizada = "( " + MensagemFavoritoContract.Columns.MENSAGEM + " like ?)";
            argumentosPesquisa = new String[]{pesquisa + "%"};
        }

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                whereClausePersonalizada,
                argumentosPesquisa,
                null,
                null,
                ordemOrderBY);

        try {

            // An empty result makes moveToFirst false, leaving the list empty.
            if (cursor.moveToFirst()) {
                do {
                    MensagemFavorito mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            // finally makes sure the cursor is closed even when a row fails to map.
            cursor.close();
        }

        return observarConteudo;
    }

    /**
     * Every favourite, highest local ID first, so the most recently inserted comes first.
     */
    public List<MensagemFavorito> list() {

        List<MensagemFavorito> observarConteudo = new ArrayList<>();

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                null,
                null,
                null,
                null,
                MensagemFavoritoContract.Columns.ID + " desc ");

        try {

            if (cursor.moveToFirst()) {
                do {
                    MensagemFavorito mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return observarConteudo;
    }


    /**
     * No order is passed, so rows come back in whatever order SQLite returns; the clause is used
     * verbatim with no bound arguments, and null means all rows.
     */
    public List<MensagemFavorito> where(String whereClause) {

        List<MensagemFavorito> observarConteudo = new ArrayList<>();

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                whereClause,
                null,
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    MensagemFavorito mensagem = fromCursor(cursor);
                    observarConteudo.add(mensagem);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return observarConteudo;
    }

    /**
     * ID is the primary key, so this finds at most one row; null when nothing matches.
     */
    public MensagemFavorito objetct(int id) {

        MensagemFavorito mensagemFavorito = null;

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                MensagemFavoritoContract.Columns.ID + " = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    mensagemFavorito = fromCursor(cursor);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return mensagemFavorito;
    }

    /**
     * The schema does not make ID_MENSAGEM unique; if duplicates exist, the last row the cursor
     * reads is returned.
     */
    public MensagemFavorito objetctIdMensagem(int idMensagem) {

        MensagemFavorito mensagemFavorito = null;

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                MensagemFavoritoContract.Columns.ID_MENSAGEM + " = ?",
                new String[]{String.valueOf(idMensagem)},
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    mensagemFavorito = fromCursor(cursor);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return mensagemFavorito;
    }

    /**
     * Exact text equality on DATA, so the argument must be formatted the same way it was stored; a
     * null argument becomes the string "null" through String.valueOf rather than matching NULL.
     * With several matches the last one read is returned.
     */
    public MensagemFavorito objetctByDataAtual(String data) {

        MensagemFavorito mensagemFavorito = null;

        Cursor cursor = db.query(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.columns,
                MensagemFavoritoContract.Columns.DATA + " = ?",
                new String[]{String.valueOf(data)},
                null,
                null,
                null);

        try {

            if (cursor.moveToFirst()) {
                do {
                    mensagemFavorito = fromCursor(cursor);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return mensagemFavorito;
    }

    public void save(MensagemFavorito mensagem) {
        ContentValues values = new ContentValues();
        values = getContentValues(mensagem);
        // The returned row ID, or -1 if the insert failed, becomes the object's ID.
        mensagem.setId((int) db.insert(MensagemFavoritoContract.TABLE_NAME,
                null,
                values));
    }

    /**
     * Matches on the object's local ID; all mapped columns are overwritten, and an ID with no row
     * changes nothing.
     */
    public void updade(MensagemFavorito mensagem) {
        ContentValues values = new ContentValues();
        values = getContentValues(mensagem);
        db.update(MensagemFavoritoContract.TABLE_NAME,
                values,
                MensagemFavoritoContract.Columns.ID + " = ?",
                new String[]{String.valueOf(mensagem.getId())});
    }

    /**
     * Only the local ID is used; the object's other fields play no part in choosing the row.
     */
    public void delete(MensagemFavorito mensagem) {
        db.delete(MensagemFavoritoContract.TABLE_NAME,
                MensagemFavoritoContract.Columns.ID + " = ?",
                new String[]{String.valueOf(mensagem.getId())});
    }

    public void deleteAll() {
        // Empties the table; AUTOINCREMENT IDs keep rising from the previous maximum.
        db.delete(MensagemFavoritoContract.TABLE_NAME, null, null);
    }

    // Recupera o total de registros da tabela
    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from "
                + MensagemFavoritoContract.TABLE_NAME, null);
        try {
            // The count query always returns one row, so one moveToNext is enough before reading
            // the alias "total".
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
    }


    /**
     * Columns are found by name, so the cursor must carry all eight; SQL NULL in an integer column
     * reads as 0, and in a text column as null.
     */
    private static MensagemFavorito fromCursor(Cursor cursor) {

        int idCursor = cursor.getInt(cursor.getColumnIndex(MensagemFavoritoContract.Columns.ID));
        int idMensagemCursor = cursor.getInt(cursor.getColumnIndex(MensagemFavoritoContract.Columns.ID_MENSAGEM));
        int idCategoriaCursor = cursor.getInt(cursor.getColumnIndex(MensagemFavoritoContract.Columns.ID_CATEGORIA));
        String mensagemCursor = cursor.getString(cursor.getColumnIndex(MensagemFavoritoContract.Columns.MENSAGEM));
        String categoriaCursor = cursor.getString(cursor.getColumnIndex(MensagemFavoritoContract.Columns.CATEGORIA));
        String UrlImgCursor = cursor.getString(cursor.getColumnIndex(MensagemFavoritoContract.Columns.URL_IMAGEM));
        String FlFavoritoCursor = cursor.getString(cursor.getColumnIndex(MensagemFavoritoContract.Columns.FL_FAVORITO));
        String dataCursor = cursor.getString(cursor.getColumnIndex(MensagemFavoritoContract.Columns.DATA));

        MensagemFavorito mensagemFavorito = new MensagemFavorito();
        mensagemFavorito.setId(idCursor);
        mensagemFavorito.setIdMensagem(idMensagemCursor);
        mensagemFavorito.setIdCategoria(idCategoriaCursor);
        mensagemFavorito.setMensagem(mensagemCursor);
        mensagemFavorito.setCategoria(categoriaCursor);
        mensagemFavorito.setUrlImagem(UrlImgCursor);
        mensagemFavorito.setFlFavorito(FlFavoritoCursor);
        mensagemFavorito.setData(dataCursor);
        return mensagemFavorito;
    }

    /**
     * ID is omitted so it is generated on insert and left untouched by updade. Null values are put
     * explicitly, so a null FL_FAVORITO is stored as NULL rather than taking the 'N' default.
     */
    private ContentValues getContentValues(MensagemFavorito mensagemFavorito) {

        ContentValues values = new ContentValues();
        values.put(MensagemFavoritoContract.Columns.ID_MENSAGEM, mensagemFavorito.getIdMensagem());
        values.put(MensagemFavoritoContract.Columns.ID_CATEGORIA, mensagemFavorito.getIdCategoria());
        values.put(MensagemFavoritoContract.Columns.MENSAGEM, mensagemFavorito.getMensagem());
        values.put(MensagemFavoritoContract.Columns.CATEGORIA, mensagemFavorito.getCategoria());
        values.put(MensagemFavoritoContract.Columns.URL_IMAGEM, mensagemFavorito.getUrlImagem());
        values.put(MensagemFavoritoContract.Columns.FL_FAVORITO, mensagemFavorito.getFlFavorito());
        values.put(MensagemFavoritoContract.Columns.DATA, mensagemFavorito.getData());
        return values;
    }
}
