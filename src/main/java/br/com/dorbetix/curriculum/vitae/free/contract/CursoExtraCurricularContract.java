/*
 * Holds the SQL names and schema for the extra-curricular course table: the table and object
 * names, one constant per column, the column array, and drop and create statements built from
 * TABLE_NAME. Each column constant must match its name in CREATE_TABLE. Some names are lower case
 * and some upper case; unquoted SQL column names ignore case, so both forms match.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class CursoExtraCurricularContract {
    public static final String TABLE_NAME = "curso_extra_curricular";
    public static final String OBJECT_NAME = "cursoExtraCurricular";

    public static final class Columns{
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String CURSO = "curso";
        public static final String INSTITUICAO = "instituicao";
        public static final String ID_CURSO_STATUS = "id_curso_status";
        public static final String DT_INICIO = "dt_inicio";
        public static final String DT_FIM = "dt_fim";
        public static final String DESCRICAO = "descricao";
        public static final String DT_INICIO_ORDER = "dt_inicio_order";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String CARGA_HORARIA = "CARGA_HORARIA";
        public static final String URL_CERTIFICADO = "URL_CERTIFICADO";
    }

    /**
     * Lists all twelve columns in the same order as CREATE_TABLE. A new column needs an entry
     * here, in Columns and in CREATE_TABLE.
     */
    public static String[] columns = new String[]{
         Columns.ID, Columns.ID_USUARIO, Columns.CURSO, Columns.INSTITUICAO,
         Columns.ID_CURSO_STATUS, Columns.DT_INICIO, Columns.DT_FIM, Columns.DESCRICAO,
         Columns.DT_INICIO_ORDER,Columns.SEQUENCIA, Columns.CARGA_HORARIA, Columns.URL_CERTIFICADO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,  id_usuario INTEGER, curso TEXT, instituicao TEXT, " +
            "id_curso_status INTEGER, dt_inicio TEXT, dt_fim TEXT, descricao TEXT,  dt_inicio_order TEXT,  " +
            "SEQUENCIA INTEGER ,  CARGA_HORARIA TEXT,  URL_CERTIFICADO TEXT)";

}
