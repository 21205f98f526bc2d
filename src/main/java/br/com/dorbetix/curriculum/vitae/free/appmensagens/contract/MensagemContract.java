/*
 * Describes the SQLite table that holds messages: its name, column names, the projection listing
 * every column, and the statements that drop and create it. The DAO queries with the projection
 * and reads each row back by these names, so a new column must be added to the array, to
 * CREATE_TABLE and to the DAO's read and write mapping.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.contract;

public class MensagemContract {

    public static final String OBJECT_NAME = "mensagem";
    public static final String TABLE_NAME = "mensagem";

    public static final class Columns {

        public static final String ID = "ID";
        public static final String ID_MENSAGEM = "ID_MENSAGEM";
        public static final String ID_CATEGORIA = "ID_CATEGORIA";
        public static final String MENSAGEM = "MENSAGEM";
        public static final String CATEGORIA = "CATEGORIA";
        public static final String URL_IMAGEM = "URL_IMAGEM";
        public static final String FL_FAVORITO = "FL_FAVORITO";
        public static final String DATA = "DATA";
        public static final String FL_VISTO = "FL_VISTO";
    }

    /**
     * The projection for every DAO query; order here does not matter to the row reader, which
     * looks each column up by name.
     */
    public static String [] columns = {
            Columns.ID,
            Columns.ID_MENSAGEM,
            Columns.ID_CATEGORIA,
            Columns.MENSAGEM,
            Columns.CATEGORIA,
            Columns.URL_IMAGEM,
            Columns.FL_FAVORITO,
            Columns.DATA,
            Columns.FL_VISTO
    };

    public static String DROP_TABLE =
                    "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * ID is assigned by SQLite on insert; both flag columns fall back to 'N' only when an insert
     * leaves them out entirely.
     */
    public static String CREATE_TABLE =  "CREATE TABLE "
                + TABLE_NAME + " ("
                + " " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + " " + Columns.ID_MENSAGEM + " INTEGER, "
                + " " + Columns.ID_CATEGORIA + " INTEGER, "
                + " " + Columns.MENSAGEM + " TEXT, "
                + " " + Columns.CATEGORIA + " TEXT, "
                + " " + Columns.URL_IMAGEM + " TEXT, "
                + " " + Columns.FL_FAVORITO + " TEXT DEFAULT 'N', "
                + " " + Columns.DATA + " TEXT, "
                + " " + Columns.FL_VISTO + " TEXT DEFAULT 'N' "
                + ")";
}
