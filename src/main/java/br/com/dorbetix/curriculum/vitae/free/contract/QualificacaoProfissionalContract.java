/*
 * Schema constants for the professional-qualification table: per user, an atividade text, a
 * descricao text and an INTEGER SEQUENCIA, with an auto-increment id. The columns array lists all
 * five in CREATE_TABLE order. DROP_TABLE uses IF EXISTS, so it succeeds even when the table is
 * absent.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class QualificacaoProfissionalContract {
    public static final String TABLE_NAME = "qualificacao_profissional";
    public static final String OBJECT_NAME = "qualificacaoProfissional";

    public static final class Columns{
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String ATIVIDADE = "atividade";
        public static final String DESCRICAO = "descricao";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.ATIVIDADE, Columns.DESCRICAO, Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  id_usuario INTEGER, atividade TEXT, descricao TEXT,  SEQUENCIA INTEGER )";

}
