/*
 * Schema constants for the references table: per user, a NOME, EMPRESA, CARGO, EMAIL, TELEFONE,
 * DESCRICAO and SEQUENCIA. The contact fields are all TEXT, so the schema checks no email or phone
 * format.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class ReferenciaContract {
    public static final String TABLE_NAME = "referencia";
    public static final String OBJECT_NAME = "referencia";

    public static final class Columns{
        public static final String ID = "ID";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String NOME = "NOME";
        public static final String EMPRESA = "EMPRESA";
        public static final String CARGO = "CARGO";
        public static final String EMAIL = "EMAIL";
        public static final String TELEFONE = "TELEFONE";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    /**
     * Nine columns, ID through SEQUENCIA, in CREATE_TABLE order; every name is upper case,
     * matching the table definition exactly.
     */
    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.NOME, Columns.EMPRESA,
         Columns.CARGO, Columns.EMAIL, Columns.TELEFONE, Columns.DESCRICAO,
         Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,  ID_USUARIO INTEGER,  NOME TEXT,  EMPRESA TEXT,  CARGO TEXT,  " +
            "EMAIL TEXT,  TELEFONE TEXT,  DESCRICAO TEXT,  SEQUENCIA INTEGER)";

}
