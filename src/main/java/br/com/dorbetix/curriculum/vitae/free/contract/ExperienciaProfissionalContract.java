/*
 * Schema constants for the professional-experience table, one row per job with a user id, empresa,
 * cargo, start and end dates, atividades, CIDADE, UF and SEGMENTO_EMPRESA. Dates are stored as
 * TEXT, and dt_inicio_order is a separate TEXT column beside dt_inicio. SEQUENCIA is an INTEGER
 * column stored alongside them.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class ExperienciaProfissionalContract {
    public static final String TABLE_NAME = "experiencia_profissional";
    public static final String OBJECT_NAME = "experienciaProfissional";

    public static final class Columns{
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String EMPRESA = "empresa";
        public static final String CARGO = "cargo";
        public static final String DT_INICIO = "dt_inicio";
        public static final String DT_FIM = "dt_fim";
        public static final String ATIVIDADES = "atividades";
        public static final String DT_INICIO_ORDER = "dt_inicio_order";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String SEGMENTO_EMPRESA = "SEGMENTO_EMPRESA";
    }

    /**
     * Twelve columns in CREATE_TABLE order. The lower-case and upper-case names both match the
     * table because unquoted SQL names ignore case.
     */
    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.EMPRESA, Columns.CARGO,
         Columns.DT_INICIO, Columns.DT_FIM, Columns.ATIVIDADES, Columns.DT_INICIO_ORDER,
         Columns.SEQUENCIA, Columns.CIDADE, Columns.UF, Columns.SEGMENTO_EMPRESA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  id_usuario INTEGER, empresa TEXT, cargo TEXT, " +
            "dt_inicio TEXT, dt_fim TEXT, atividades TEXT,  dt_inicio_order TEXT,  SEQUENCIA INTEGER,  " +
            "CIDADE TEXT,  UF TEXT,  SEGMENTO_EMPRESA TEXT)";

}
