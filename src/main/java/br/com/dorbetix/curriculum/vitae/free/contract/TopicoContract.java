/*
 * Defines the topic table and three numberings of the same twelve topics. ID gives each topic a
 * fixed id, SEQUENCIA gives it a position number, and the Sequencia array lists ID values in a set
 * order. All three agree for FOTO through IDIOMAS (0 to 8) and differ for the last three topics.
 * ModeloCurriculo adds four model codes, 0 to 3, that no column here refers to.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class TopicoContract {
    public static final String TABLE_NAME = "topico";
    public static final String OBJECT_NAME = "topico";

    public static final class ID{
        public static final int FOTO = 0;
        public static final int DADOS_PESSOAIS = 1;
        public static final int OBJETIVO = 2;
        public static final int RESUMO_QUALIFICACOES = 3;
        public static final int FORMACAO_EDUCACAO= 4;
        public static final int EXPERIENCIA_PROFISSIONAL = 5;
        public static final int CURSO_EXTRACURRICULARES = 6;
        public static final int QUALIFICACOES_PROFISSIONAL = 7;
        public static final int IDIOMAS = 8;
        public static final int APRESENTACAO = 9;
        public static final int REFERENCIA = 10;
        public static final int INFORMACAO_ADICIONAL = 11;
    }

    /**
     * Uses the same names as ID, but three values differ: REFERENCIA is 9 instead of 10,
     * INFORMACAO_ADICIONAL is 10 instead of 11, and APRESENTACAO is 11 instead of 9.
     */
    public static final class SEQUENCIA{
        public static final int FOTO = 0;
        public static final int DADOS_PESSOAIS = 1;
        public static final int OBJETIVO = 2;
        public static final int RESUMO_QUALIFICACOES = 3;
        public static final int FORMACAO_EDUCACAO= 4;
        public static final int EXPERIENCIA_PROFISSIONAL = 5;
        public static final int CURSO_EXTRACURRICULARES = 6;
        public static final int QUALIFICACOES_PROFISSIONAL = 7;
        public static final int IDIOMAS = 8;
        public static final int REFERENCIA = 9;
        public static final int INFORMACAO_ADICIONAL = 10;
        public static final int APRESENTACAO = 11;
    }

    /**
     * Holds ID values, not SEQUENCIA values, in this order. The tail reads 11, 9, 10
     * (INFORMACAO_ADICIONAL, APRESENTACAO, REFERENCIA), which matches neither ascending ID order
     * nor the SEQUENCIA order, where the tail would be 10, 11, 9.
     */
    public static int[] Sequencia = {
         ID.FOTO, ID.DADOS_PESSOAIS, ID.OBJETIVO,
         ID.RESUMO_QUALIFICACOES, ID.FORMACAO_EDUCACAO,
         ID.EXPERIENCIA_PROFISSIONAL, ID.CURSO_EXTRACURRICULARES,
         ID.QUALIFICACOES_PROFISSIONAL, ID.IDIOMAS, ID.INFORMACAO_ADICIONAL,
         ID.APRESENTACAO, ID.REFERENCIA,
    };

    public static final class Columns{
        public static final String ID = "ID";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String TOPICO = "TOPICO";
        public static final String TOPICO_RESUME = "TOPICO_RESUME";
        public static final String ICONE = "ICONE";
        public static final String ICONE_SUCCESS = "ICONE_SUCCESS";
        public static final String ICONE_WORNING = "ICONE_WORNING";
        public static final String CLASS_NAME = "CLASS_NAME";
        public static final String ARRAY_RESOURCES_SUGESTAO = "ARRAY_RESOURCES_SUGESTAO";
    }

    public static String[] columns = new String[]{
         Columns.ID, Columns.SEQUENCIA, Columns.TOPICO,
         Columns.TOPICO_RESUME, Columns.ICONE, Columns.ICONE_SUCCESS,
         Columns.ICONE_WORNING, Columns.CLASS_NAME, Columns.ARRAY_RESOURCES_SUGESTAO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * ID is declared without PRIMARY KEY, so the table assigns no ids and accepts repeated ID
     * values. ARRAY_RESOURCES_SUGESTAO is INTEGER, while the icon and class-name columns are TEXT.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + " ( ID INTEGER,  SEQUENCIA INTEGER,  TOPICO TEXT,  TOPICO_RESUME TEXT,  " +
            "ICONE TEXT,  ICONE_SUCCESS TEXT,  ICONE_WORNING TEXT,  CLASS_NAME TEXT,  " +
            "ARRAY_RESOURCES_SUGESTAO INTEGER)";

    public static final class ModeloCurriculo{
        public static final int COM_EXPERIENCIA = 0;
        public static final int SEM_EXPERIENCIA = 1;
        public static final int JOVEM_APRENDIZ = 2;
        public static final int ESTAGIARIO = 3;
    }
}
