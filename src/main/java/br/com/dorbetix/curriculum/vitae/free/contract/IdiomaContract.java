/*
 * Schema constants for the language table: per user, an idioma name, a level id, a descricao,
 * fl_nativa, a SEQUENCIA number and an INSTITUICAO. id_idioma_nivel is a plain INTEGER, and the
 * schema adds no foreign-key check against idioma_nivel.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class IdiomaContract {
    public static final String TABLE_NAME = "idioma";
    public static final String OBJECT_NAME = "idioma";

    public static final class Columns{
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String IDIOMA = "idioma";
        public static final String ID_IDIOMA_NIVEL = "id_idioma_nivel";
        public static final String DESCRICAO = "descricao";
        public static final String FL_NATIVA = "fl_nativa";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String INSTITUICAO = "INSTITUICAO";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.IDIOMA, Columns.ID_IDIOMA_NIVEL,
         Columns.DESCRICAO, Columns.FL_NATIVA, Columns.SEQUENCIA, Columns.INSTITUICAO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * fl_nativa is declared TEXT rather than INTEGER, so any flag values written to it are stored
     * as text.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  id_usuario INTEGER, idioma TEXT, id_idioma_nivel INTEGER, " +
            "descricao TEXT, fl_nativa TEXT,  SEQUENCIA INTEGER,  INSTITUICAO TEXT)";

}
