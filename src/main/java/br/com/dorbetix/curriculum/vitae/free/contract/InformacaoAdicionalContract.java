/*
 * Schema constants for the additional-information table: free-text DESCRICAO rows per user with an
 * INTEGER SEQUENCIA. Column names are upper case here, and OBJECT_NAME repeats the snake-case
 * table name instead of a camel-case form.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class InformacaoAdicionalContract{
    public static final String TABLE_NAME = "informacao_adicional";
    public static final String OBJECT_NAME = "informacao_adicional";

    public static final class Columns{
        public static final String ID = "ID";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.DESCRICAO, Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,  ID_USUARIO INTEGER,  DESCRICAO TEXT,  SEQUENCIA INTEGER)";

}
