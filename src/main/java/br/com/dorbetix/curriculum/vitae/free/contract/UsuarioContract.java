/*
 * Holds the schema of the usuario table as strings: its name, the statements that create and drop
 * it, a projection for queries and, in Columns, the name of each column. Every column in
 * CREATE_TABLE is TEXT except id, an autoincrementing integer key, and id_estado_civil, an
 * integer. CREATE_TABLE and columns are written out separately, so a column added to one has to be
 * added by hand to the other wherever code reads it through the projection.
 */
package br.com.dorbetix.curriculum.vitae.free.contract;

public class UsuarioContract {

    /**
     * Also serves as the table name through TABLE_NAME, so changing it renames the table in both
     * DDL strings and in every query that uses TABLE_NAME.
     */
    public final static String OBJECT_NAME = "usuario";
    public final static String TABLE_NAME = OBJECT_NAME;

    /**
     * IF EXISTS lets this run on a database where the table was never created without raising an
     * error; any stored rows go with the table.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

    /**
     * Projection for queries. It is narrower than CREATE_TABLE: most label_* columns are created
     * but not listed here, so a query that uses this array cannot read them.
     */
    public static String[] columns = new String[]{Columns.ID
											 ,Columns.FOTO
											 ,Columns.NOME
											 ,Columns.PROFISSAO
											 ,Columns.NACIONALIDADE
											 ,Columns.ID_ESTADO_CIVIL
											 ,Columns.DATA_NASCIMENTO
											 ,Columns.TELEFONES
											 ,Columns.EMAIL
											 ,Columns.ENDERECO
											 ,Columns.ENDERECO_NUMERO
											 ,Columns.ENDERECO_BAIRRO
											 ,Columns.ENDERECO_CIDADE
											 ,Columns.ENDERECO_UF
											 ,Columns.OBJETIVO
											 ,Columns.APRESENTACAO
											 ,Columns.WEBSITE
											 ,Columns.ESTADO_CIVIL
											 ,Columns.LABEL_CIDADE
											 ,Columns.LOCAL_NASCIMENTO
											 ,Columns.ASS_CV_NOME
											 ,Columns.ASS_CV_LOCAL_DATA
											 ,Columns.NOME_CV_FILE
											 ,Columns.LINKEDIN
											 ,Columns.CELULAR
                                             ,Columns.CEP
                                             ,Columns.ENDERECO_COMPLEMENTO
                                             ,Columns.CNH
                                             ,Columns.FILHOS
                                             ,Columns.SITE_TIPO
                                             ,Columns.APRESENTACAO_ATUAL
                                             ,Columns.TIPO_CURRICULO
                                             ,Columns.NASCIMENTO_UF
                                             ,Columns.APELIDO
                                             ,Columns.SEXO
                                             ,Columns.PRETENSAO_SALARIAL
                                             ,Columns.ENDERECO_PAIS
                                             ,Columns.FUMANTE
                                             ,Columns.CELULAR_IS_WHATSAPP
										};

    /*
        Tabela que armazena os dados principais para montar o curriculo
     */
    public static String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ( "+
                                                    Columns.ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
    " "+Columns.FOTO+" TEXT, "+
    Columns.NOME+" TEXT, "+
    Columns.PROFISSAO+" TEXT, "+
    Columns.NACIONALIDADE+" TEXT, "+
    Columns.ID_ESTADO_CIVIL+" INTEGER, "+
    Columns.DATA_NASCIMENTO+" TEXT, "+
    Columns.TELEFONES+" TEXT, "+
    Columns.EMAIL+" TEXT, "+
    Columns.ENDERECO+" TEXT, "+
    Columns.ENDERECO_NUMERO+" TEXT, "+
    Columns.ENDERECO_BAIRRO+" TEXT, "+
    Columns.ENDERECO_CIDADE+" TEXT, "+
    Columns.ENDERECO_UF+" TEXT, "+
    Columns.OBJETIVO+" TEXT, "+
    Columns.APRESENTACAO+" TEXT, "+
    "label_dados_pessoais TEXT, "+
    "label_objetivo TEXT, "+
    "label_info_educacional TEXT, "+
    "label_experiencia_profissional TEXT, "+
    "label_curso_extra_curricular TEXT, "+
    "label_quali_profissional TEXT, "+
    "label_idioma TEXT, "+
    "label_apresentacao TEXT, "+
    Columns.APELIDO+" TEXT, "+
    Columns.WEBSITE+" TEXT, "+
    "pretensao_salarial TEXT, "+
    Columns.ESTADO_CIVIL+" TEXT, "+
    "label_cidade TEXT, "+
    Columns.SEXO+" TEXT, "+
    Columns.LOCAL_NASCIMENTO+" TEXT, "+
    Columns.ASS_CV_NOME+" TEXT, "+
    Columns.ASS_CV_LOCAL_DATA+" TEXT, "+
    Columns.NOME_CV_FILE+" TEXT, "+
    " "+Columns.LINKEDIN+" TEXT, "+
    " "+Columns.CELULAR+" TEXT, "+
    " "+Columns.CEP+" TEXT, "+
    " "+Columns.ENDERECO_COMPLEMENTO+" TEXT, "+
    " "+Columns.ENDERECO_PAIS+" TEXT, "+
    " "+Columns.CNH+" TEXT, "+
    " "+Columns.FILHOS+" TEXT, "+
    " "+Columns.FUMANTE+" TEXT, "+
    " "+Columns.CELULAR_IS_WHATSAPP+" TEXT, "+
    " "+Columns.SITE_TIPO+" TEXT, "+
    " "+Columns.APRESENTACAO_ATUAL+" TEXT, "+
    " "+"label_apresentacao_atual TEXT, "+
    " "+Columns.TIPO_CURRICULO+" TEXT DEFAULT 'N', "+
    " "+Columns.NASCIMENTO_UF+" TEXT DEFAULT '' )";


    /**
     * Each constant is the exact column name used in SQL, in ContentValues keys and in cursor
     * lookups. CREATE_TABLE only runs when a table is created, so changing a value here affects
     * new databases, not tables that already exist.
     */
    public static final class Columns {

        /**
         * Declared INTEGER PRIMARY KEY AUTOINCREMENT in CREATE_TABLE, so SQLite assigns it on
         * insert and does not reuse the id of a deleted row.
         */
        public final static String ID = "id";
        public final static String FOTO = "foto";
        public final static String NOME = "nome";
        public final static String PROFISSAO = "profissao";
        public final static String NACIONALIDADE = "nacionalidade";
        /**
         * Besides id, the only column that CREATE_TABLE declares as INTEGER; ESTADO_CIVIL below is
         * a separate TEXT column, and the projection reads both.
         */
        public final static String ID_ESTADO_CIVIL = "id_estado_civil";
        public final static String DATA_NASCIMENTO = "data_nascimento";
        public final static String TELEFONES = "telefones";
        public final static String EMAIL = "email";
        public final static String ENDERECO = "endereco";
        public final static String ENDERECO_NUMERO = "endereco_numero";
        public final static String ENDERECO_BAIRRO = "endereco_bairro";
        public final static String ENDERECO_CIDADE = "endereco_cidade";
        public final static String ENDERECO_UF = "endereco_uf";
        public final static String OBJETIVO = "objetivo";
        public final static String APRESENTACAO = "apresentacao";
        public final static String WEBSITE = "website";
        /**
         * CREATE_TABLE spells this column as a literal rather than through this constant, so the
         * two must be kept equal by hand.
         */
        public final static String PRETENSAO_SALARIAL = "pretensao_salarial";
        public final static String ESTADO_CIVIL = "estado_civil";
        /**
         * Also spelled as a literal in CREATE_TABLE, like PRETENSAO_SALARIAL; renaming the
         * constant alone would leave the created column unchanged.
         */
        public final static String LABEL_CIDADE = "label_cidade";
        public final static String SEXO = "sexo";
        public final static String LOCAL_NASCIMENTO = "local_nascimento";
        public final static String ASS_CV_NOME = "ass_cv_nome";
        public final static String ASS_CV_LOCAL_DATA = "ass_cv_local_data";
        /**
         * The Java name and the column name differ: the column is tipo_cv. CREATE_TABLE gives it a
         * default of 'N', so a row inserted without it still holds a value.
         */
        public final static String TIPO_CURRICULO = "tipo_cv";
        public final static String NOME_CV_FILE = "nome_cv_file";
        public final static String LINKEDIN = "linkedin";
        /**
         * These names are upper case while most others are lower case; SQLite matches column names
         * without regard to case, so SQL written against the table works with either spelling.
         */
        public final static String CELULAR = "CELULAR";
        public final static String CEP = "CEP";
        public final static String ENDERECO_COMPLEMENTO = "ENDERECO_COMPLEMENTO";
        public final static String ENDERECO_PAIS = "ENDERECO_PAIS";
        public final static String CNH = "CNH";
        public final static String FILHOS = "FILHOS";
        public final static String FUMANTE = "FUMANTE";
        /**
         * From here through LABEL_APRESENTACAO, CREATE_TABLE writes the same names as literals
         * instead of using these constants.
         */
        public final static String LABEL_DADOS_PESSOAIS = "label_dados_pessoais";
        public final static String LABEL_OBJETIVO = "label_objetivo";
        public final static String LABEL_INFO_EDUCACIONAL = "label_info_educacional";
        public final static String LABEL_EXPERIENCIA_PROFISSIONAL = "label_experiencia_profissional";
        public final static String LABEL_CURSO_EXTRA_CURRICULAR = "label_curso_extra_curricular";
        public final static String LABEL_QUALI_PROFISSIONAL = "label_quali_profissional";
        public final static String LABEL_IDIOMA = "label_idioma";
        public final static String LABEL_APRESENTACAO = "label_apresentacao";
        public final static String APELIDO = "apelido";
        /**
         * Stored as TEXT like the other yes/no fields here, with no default, so an insert that
         * omits it leaves NULL.
         */
        public final static String CELULAR_IS_WHATSAPP = "CELULAR_IS_WHATSAPP";
        public final static String SITE_TIPO = "SITE_TIPO";
        public final static String APRESENTACAO_ATUAL = "apresentacao_atual";
        /**
         * Written as a literal in CREATE_TABLE as well.
         */
        public final static String LABEL_APRESENTACAO_ATUAL = "label_apresentacao_atual";
        /**
         * Last column in CREATE_TABLE, created with a literal default so that rows inserted
         * without it do not hold NULL.
         */
        public final static String NASCIMENTO_UF = "nascimento_uf";
    }



}
