/*
 * Schema constants for the education table, one row per course. Each row has a user id, curso,
 * instituicao, a status id, TEXT start and end dates, dt_inicio_order, SEQUENCIA, GRAU_FORMACAO,
 * CIDADE, UF, DESCRICAO and PERIODO_CURSANDO. The same fourteen columns appear in Columns, in the
 * array and in CREATE_TABLE, in the same order.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class InfoEducacionalContract {
    public static final String TABLE_NAME = "info_educacional";
    public static final String OBJECT_NAME = "infoEducacional";

    public static final class Columns{
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String CURSO = "curso";
        public static final String INSTITUICAO = "instituicao";
        public static final String ID_CURSO_STATUS = "id_curso_status";
        public static final String DT_INICIO = "dt_inicio";
        public static final String DT_FIM = "dt_fim";
        public static final String DT_INICIO_ORDER = "dt_inicio_order";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String GRAU_FORMACAO = "GRAU_FORMACAO";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String PERIODO_CURSANDO = "PERIODO_CURSANDO";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.CURSO, Columns.INSTITUICAO,
         Columns.ID_CURSO_STATUS, Columns.DT_INICIO, Columns.DT_FIM, Columns.DT_INICIO_ORDER,
         Columns.SEQUENCIA,Columns.GRAU_FORMACAO, Columns.CIDADE, Columns.UF,
         Columns.DESCRICAO, Columns.PERIODO_CURSANDO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * PERIODO_CURSANDO is the only column here with a default, an empty string, so rows inserted
     * without it read back '' instead of null. id_curso_status is a plain INTEGER with no
     * foreign-key check.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  id_usuario INTEGER, curso TEXT, instituicao TEXT,  id_curso_status INTEGER, " +
            " dt_inicio TEXT,  dt_fim TEXT,  dt_inicio_order TEXT,  SEQUENCIA INTEGER,  GRAU_FORMACAO TEXT,  CIDADE TEXT,  UF TEXT,  " +
            "DESCRICAO TEXT,  PERIODO_CURSANDO TEXT TEXT  DEFAULT '' )";

}
