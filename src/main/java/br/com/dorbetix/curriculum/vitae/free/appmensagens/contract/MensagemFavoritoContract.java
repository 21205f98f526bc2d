/*
 * Describes the favourites table, which mirrors the message table column for column except that it
 * has no FL_VISTO flag. The favourites DAO queries with the projection and maps rows by these
 * column names, so the three lists here and that mapping must stay in step.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.contract;

public class MensagemFavoritoContract {

    public static final String OBJECT_NAME = "mensagem_favorito";
    public static final String TABLE_NAME = "mensagem_favorito";

    public static final class Columns {

        public static final String ID = "ID";
        public static final String ID_MENSAGEM = "ID_MENSAGEM";
        public static final String ID_CATEGORIA = "ID_CATEGORIA";
        public static final String MENSAGEM = "MENSAGEM";
        public static final String CATEGORIA = "CATEGORIA";
        public static final String URL_IMAGEM = "URL_IMAGEM";
        public static final String FL_FAVORITO = "FL_FAVORITO";
        public static final String DATA = "DATA";
    }

    /**
     * Eight entries, one per table column; the DAO's row reader expects every one of them in the
     * cursor.
     */
    public static String [] columns = {
            Columns.ID,
            Columns.ID_MENSAGEM,
            Columns.ID_CATEGORIA,
            Columns.MENSAGEM,
            Columns.CATEGORIA,
            Columns.URL_IMAGEM,
            Columns.FL_FAVORITO,
            Columns.DATA
    };

    public static String DROP_TABLE =
                    "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * FL_FAVORITO defaults to 'N' only when an insert omits it; DATA is free text, matched by
     * exact string equality in the DAO.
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
                + " " + Columns.DATA + " TEXT"
                + ")";
}
