/*
 * Schema constants for the language-level lookup table: an auto-increment id and a text level, a
 * two-column array, and drop and create statements built from TABLE_NAME.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class IdiomaNivelContract {
    public static final String TABLE_NAME = "idioma_nivel";
    public static final String OBJECT_NAME = "idiomaNivel";

    public static final class Columns{
        public static final String ID = "id";
        public static final String IDIOMA_NIVEL = "idioma_nivel";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.IDIOMA_NIVEL
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  idioma_nivel TEXT )";

}
