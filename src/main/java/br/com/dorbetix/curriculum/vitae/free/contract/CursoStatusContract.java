/*
 * Schema constants for the course-status lookup table, which has only an auto-increment id and a
 * text status. CREATE_TABLE has no IF NOT EXISTS and fails on an existing table, so rebuilding it
 * needs DROP_TABLE first.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class CursoStatusContract {
    public static final String TABLE_NAME = "curso_status";
    public static final String OBJECT_NAME = "cursoStatus";

    public static final class Columns{
        public static final String ID = "id";
        public static final String CURSO_STATUS = "curso_status";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.CURSO_STATUS
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  curso_status TEXT )";

}
