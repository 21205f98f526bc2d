/*
 * Schema constants for per-user topic rows. Each row links a topic id and a user id and holds a
 * TOPICO_NOME, a SEQUENCIA position and a text FL_ATIVO flag. Unlike most tables here, ID is
 * INTEGER PRIMARY KEY without AUTOINCREMENT. ID_TOPICO and ID_USUARIO are plain INTEGERs with no
 * foreign-key check.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class TopicoUsuarioContract {
    public static final String TABLE_NAME = "topico_usuario";
    public static final String OBJECT_NAME = "topico_usuario";

    public static final class Columns{
        public static final String ID = "ID";
        public static final String ID_TOPICO = "ID_TOPICO";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String TOPICO_NOME = "TOPICO_NOME";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String FL_ATIVO = "FL_ATIVO";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_TOPICO, Columns.ID_USUARIO,
         Columns.TOPICO_NOME, Columns.SEQUENCIA, Columns.FL_ATIVO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( ID INTEGER PRIMARY KEY,  ID_TOPICO INTEGER,  ID_USUARIO INTEGER,  TOPICO_NOME TEXT,  " +
            "SEQUENCIA INTEGER,  FL_ATIVO TEXT)";
}
