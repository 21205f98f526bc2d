/*
 * Schema constants for a table of highlight rows. Each row is tied to an experience row through
 * ID_EXPERIENCIA_PROFISSIONAL and carries a text DESTAQUE and an INTEGER SEQUENCIA. The link is a
 * plain INTEGER with no foreign-key clause, so the schema neither checks it nor removes highlights
 * when their experience row is deleted.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class ExperienciaProfissionalDestaqueContract {
    public static final String TABLE_NAME = "experiencia_profissional_destaque";
    public static final String OBJECT_NAME = "experiencia_profissional_destaque";

    public static final class Columns{
        public static final String ID = "ID";
        public static final String ID_EXPERIENCIA_PROFISSIONAL = "ID_EXPERIENCIA_PROFISSIONAL";
        public static final String DESTAQUE = "DESTAQUE";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_EXPERIENCIA_PROFISSIONAL, Columns.DESTAQUE, Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,  ID_EXPERIENCIA_PROFISSIONAL INTEGER,  DESTAQUE TEXT,  SEQUENCIA INTEGER)";

}
