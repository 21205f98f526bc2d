/*
 * Schema constants for the marital-status lookup table: an auto-increment id and a text value, a
 * two-column array in table order, and drop and create statements built from TABLE_NAME.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class EstadoCivilContract{

    public static final String TABLE_NAME = "estado_civil";
    public static final String OBJECT_NAME = "estadoCivil";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ESTADO_CIVIL = "estado_civil";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ESTADO_CIVIL
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  estado_civil TEXT )";

}
