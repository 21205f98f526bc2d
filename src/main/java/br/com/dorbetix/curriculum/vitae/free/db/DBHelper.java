/*
 * Creates and migrates the app's SQLite database, curriculodb, at schema version 10. When the file
 * has no database, SQLiteOpenHelper calls onCreate. It drops and recreates every contract table,
 * then seeds the marital-status, language-level and course-status lookups, the section catalogue
 * (insertTopicos) and the label dictionary (insertDicionario). When the stored version is lower,
 * onUpgrade runs each numbered step from the old version upwards in order; some steps fall back to
 * onCreate if they throw. The seeding and several upgrade steps read the static context stored by
 * the private constructor, so getInstance must build the helper before the database is opened.
 */
package br.com.dorbetix.curriculum.vitae.free.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.contract.MensagemContract;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.contract.MensagemFavoritoContract;
import br.com.dorbetix.curriculum.vitae.free.contract.CursoExtraCurricularContract;
import br.com.dorbetix.curriculum.vitae.free.contract.CursoStatusContract;
import br.com.dorbetix.curriculum.vitae.free.contract.DicionarioDadosContract;
import br.com.dorbetix.curriculum.vitae.free.contract.EstadoCivilContract;
import br.com.dorbetix.curriculum.vitae.free.contract.ExperienciaProfissionalContract;
import br.com.dorbetix.curriculum.vitae.free.contract.ExperienciaProfissionalDestaqueContract;
import br.com.dorbetix.curriculum.vitae.free.contract.IdiomaContract;
import br.com.dorbetix.curriculum.vitae.free.contract.IdiomaNivelContract;
import br.com.dorbetix.curriculum.vitae.free.contract.InfoEducacionalContract;
import br.com.dorbetix.curriculum.vitae.free.contract.InformacaoAdicionalContract;
import br.com.dorbetix.curriculum.vitae.free.contract.QualificacaoProfissionalContract;
import br.com.dorbetix.curriculum.vitae.free.contract.ReferenciaContract;
import br.com.dorbetix.curriculum.vitae.free.contract.TopicoContract;
import br.com.dorbetix.curriculum.vitae.free.contract.TopicoUsuarioContract;
import br.com.dorbetix.curriculum.vitae.free.contract.UsuarioContract;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.contract.NotificacaoContract;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

/**
 * Callers reach the one helper through getInstance; opening its database is what makes
 * SQLiteOpenHelper call onCreate or onUpgrade below.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; every instance of the app opens the same database
     * through it.
     */
    public static final String DB_NAME  = "curriculodb";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored one is lower. Raising it therefore needs a matching block at the end of
     * onUpgrade, or devices that already have the database will get no schema change.
     */
    public static final int DB_VERSION = 10;
    private static DBHelper instance;
    /**
     * Static so the seeding and upgrade methods can reach string resources. It is set in the
     * constructor, and onCreate and onUpgrade only run once a database is opened through an
     * existing instance, so it is set by then.
     */
    private static Context context;

    /**
     * Set to true only inside updateBaseVersion7 and never reset in this class. It is public and
     * static, so other code can check it after the database has been opened.
     */
    public static boolean ATUALIZAR_COM_TOPICOS_ANTIGOS = false;

    /**
     * This is a lazy singleton, synchronized on the class. The first Context passed is kept for the
     * life of the process, and any later argument is ignored.
     */
    public static synchronized DBHelper getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new DBHelper(context);
        }
        return instance;

    }

    /**
     * Private so that getInstance is the only way in. The null argument selects the default cursor
     * factory.
     */
    private DBHelper(Context context)
    {
        super(context,DB_NAME,null, DB_VERSION);
            // Overwrites the static field on each construction; because getInstance constructs
            // only once, the field keeps the first Context for the life of the process.
            DBHelper.context = context;
    }

    /**
     * Besides a fresh install, onUpgrade calls this directly when steps 3, 4 or 6 throw. That is
     * why each table is dropped before it is created: on a database that already has tables the
     * drop empties it, and the create then succeeds instead of failing on a name that already
     * exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

            // Every table is created before any seeding below, since the INSERTs need
            // estado_civil, idioma_nivel, curso_status, topico and dicionario_dados to exist.
            db.execSQL(UsuarioContract.DROP_TABLE);
            db.execSQL(UsuarioContract.CREATE_TABLE);

            db.execSQL(EstadoCivilContract.DROP_TABLE);
            db.execSQL(EstadoCivilContract.CREATE_TABLE);

            db.execSQL(ExperienciaProfissionalContract.DROP_TABLE);
            db.execSQL(ExperienciaProfissionalContract.CREATE_TABLE);

            db.execSQL(QualificacaoProfissionalContract.DROP_TABLE);
            db.execSQL(QualificacaoProfissionalContract.CREATE_TABLE);

            db.execSQL(InfoEducacionalContract.DROP_TABLE);
            db.execSQL(InfoEducacionalContract.CREATE_TABLE);

            db.execSQL(IdiomaContract.DROP_TABLE);
            db.execSQL(IdiomaContract.CREATE_TABLE);

            db.execSQL(CursoStatusContract.DROP_TABLE);
            db.execSQL(CursoStatusContract.CREATE_TABLE);

            db.execSQL(IdiomaNivelContract.DROP_TABLE);
            db.execSQL(IdiomaNivelContract.CREATE_TABLE);

            db.execSQL(CursoExtraCurricularContract.DROP_TABLE);
            db.execSQL(CursoExtraCurricularContract.CREATE_TABLE);

            db.execSQL(DicionarioDadosContract.DROP_TABLE);
            db.execSQL(DicionarioDadosContract.CREATE_TABLE);

            db.execSQL(TopicoContract.DROP_TABLE);
            db.execSQL(TopicoContract.CREATE_TABLE);

            db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
            db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

            db.execSQL(ReferenciaContract.DROP_TABLE);
            db.execSQL(ReferenciaContract.CREATE_TABLE);

            db.execSQL(ExperienciaProfissionalDestaqueContract.DROP_TABLE);
            db.execSQL(ExperienciaProfissionalDestaqueContract.CREATE_TABLE);

            db.execSQL(TopicoUsuarioContract.DROP_TABLE);
            db.execSQL(TopicoUsuarioContract.CREATE_TABLE);

            db.execSQL(NotificacaoContract.DROP_TABLE);
            db.execSQL(NotificacaoContract.CREATE_TABLE);

            db.execSQL(MensagemContract.DROP_TABLE);
            db.execSQL(MensagemContract.CREATE_TABLE);

            db.execSQL(MensagemFavoritoContract.DROP_TABLE);
            db.execSQL(MensagemFavoritoContract.CREATE_TABLE);

   // The lookup labels come from string resources, so the stored text follows the device language
   // at install time. The three marital states are inserted in this fixed order.
   String estadoSol = context.getString(R.string.status_estado_civil_sol);
   String casado = context.getString(R.string.status_estado_civil_casado);
   String divorciado = context.getString(R.string.status_estado_civil_divor);
   db.execSQL("INSERT INTO estado_civil (estado_civil)VALUES ('"+estadoSol+"');");
   db.execSQL("INSERT INTO estado_civil (estado_civil)VALUES ('"+casado+"');");
   db.execSQL("INSERT INTO estado_civil (estado_civil)VALUES ('"+divorciado+"');");


   String basico = context.getString(R.string.status_basico);
   String medio = context.getString(R.string.status_intermediario);
   String avancado = context.getString(R.string.status_avancado);
            // The three basic language levels, taken from resources in the same way as the marital
            // states.
            db.execSQL("INSERT INTO idioma_nivel (idioma_nivel)VALUES ('"+basico+"');");
            db.execSQL("INSERT INTO idioma_nivel (idioma_nivel)VALUES ('"+medio+"');");
            db.execSQL("INSERT INTO idioma_nivel (idioma_nivel)VALUES ('"+avancado+"');");
            // Boolean.parseBoolean gives true only for the text "true", in any letter case; other
            // text gives false. The catch swallows any failure here, so the two extra levels are
            // then just left out and creation goes on.
            try {
                if (Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    // Unlike the levels above, these two labels are fixed Portuguese text, not
                    // resources.
                    db.execSQL("INSERT INTO idioma_nivel (idioma_nivel)VALUES ('Fluente');");
                    db.execSQL("INSERT INTO idioma_nivel (idioma_nivel)VALUES ('Técnico');");
                }
            }catch(Exception e){}


   String cursando = context.getString(R.string.status_cursando);
   String concluido = context.getString(R.string.status_concluido);
   String incompleto = context.getString(R.string.status_incompleto);

            // Course status rows, seeded in the order: studying, completed, incomplete.
            db.execSQL("INSERT INTO curso_status (curso_status)VALUES ('"+cursando+"');");
            db.execSQL("INSERT INTO curso_status (curso_status)VALUES ('"+concluido+"');");
            db.execSQL("INSERT INTO curso_status (curso_status)VALUES ('"+incompleto+"');");

            // These run last because they fill tables created above. The same two methods are
            // called again from updateBaseVersion7 after that step recreates the topico and
            // dicionario_dados tables.
            insertTopicos(db);

            insertDicionario(db);

    }

    /**
     * Section catalogue: one row per TopicoContract.ID (0 to 11, as many as TopicoContract.Sequencia
     * holds). Icon names are drawable names resolved by Util.getIconByName, CLASS_NAME is relative
     * to the app package, and ARRAY_RESOURCES_SUGESTAO is read nowhere, so it is 0. Section 999
     * (PDF) is built in TopicoUsuario.getTopico and has no row.
     */
    private void insertTopicos(SQLiteDatabase db){
        // Each inner array holds the nine values in the column order of the INSERT below. The
        // first two entries are the contract ID and SEQUENCIA constants; next come the title, the
        // short description, the three icon names and the activity class.
        Object[][] topicos = {
            {TopicoContract.ID.FOTO, TopicoContract.SEQUENCIA.FOTO, "Foto", "Sua foto para o currículo", "face", "face", "face", "activity.UsuarioFotoActivity", 0},
            {TopicoContract.ID.DADOS_PESSOAIS, TopicoContract.SEQUENCIA.DADOS_PESSOAIS, "Dados Pessoais", "Nome, contatos e endereço", "ic_edit_user", "ic_edit_user_yes", "ic_edit_user_no", "activity.UsuarioEditActivity", 0},
            {TopicoContract.ID.OBJETIVO, TopicoContract.SEQUENCIA.OBJETIVO, "Objetivo", "Cargo ou área que você busca", "ic_objetivo", "ic_objetivo_success", "ic_objetivo_error", "activity.ObjetivoEditActivity", 0},
            {TopicoContract.ID.RESUMO_QUALIFICACOES, TopicoContract.SEQUENCIA.RESUMO_QUALIFICACOES, "Resumo de Qualificações", "Suas principais competências", "ic_presentation_basic_red", "ic_presentation_basic_red_yes", "ic_presentation_basic_red_no", "activity.ResumoDeQualicacaoEditActivity", 0},
            {TopicoContract.ID.FORMACAO_EDUCACAO, TopicoContract.SEQUENCIA.FORMACAO_EDUCACAO, "Formação Acadêmica", "Escolaridade e cursos de formação", "ic_education", "ic_education_yes", "ic_education_no", "activity.InfoEducacionalListActivity", 0},
            {TopicoContract.ID.EXPERIENCIA_PROFISSIONAL, TopicoContract.SEQUENCIA.EXPERIENCIA_PROFISSIONAL, "Experiência Profissional", "Empresas, cargos e atividades", "ic_portfolio", "ic_portfolio_yes", "ic_portfolio_no", "activity.ExperienciaProfissionalListActivity", 0},
            {TopicoContract.ID.CURSO_EXTRACURRICULARES, TopicoContract.SEQUENCIA.CURSO_EXTRACURRICULARES, "Cursos Extracurriculares", "Cursos livres e certificações", "ic_menu_certificado", "ic_menu_certificado_yes", "ic_menu_certificado_no", "activity.CursoExtraCurricularListActivity", 0},
            {TopicoContract.ID.QUALIFICACOES_PROFISSIONAL, TopicoContract.SEQUENCIA.QUALIFICACOES_PROFISSIONAL, "Qualificações Profissionais", "Habilidades e conhecimentos técnicos", "ic_menu_certificado", "ic_menu_certificado_yes", "ic_menu_certificado_no", "activity.QualificacaoProfissionalListActivity", 0},
            {TopicoContract.ID.IDIOMAS, TopicoContract.SEQUENCIA.IDIOMAS, "Idiomas", "Idiomas e nível de domínio", "ic_munu_idioma", "ic_munu_idioma_yes", "ic_munu_idioma_no", "activity.IdiomaListActivity", 0},
            {TopicoContract.ID.APRESENTACAO, TopicoContract.SEQUENCIA.APRESENTACAO, "Apresentação", "Texto de apresentação pessoal", "ic_presentation_basic_red", "ic_presentation_basic_red_yes", "ic_presentation_basic_red_no", "activity.ApresentacaoAtualEditActivity", 0},
            {TopicoContract.ID.REFERENCIA, TopicoContract.SEQUENCIA.REFERENCIA, "Referências", "Pessoas que podem recomendar você", "ic_referencia", "ic_referencia_yes", "ic_referencia_no", "activity.ReferenciaListActivity", 0},
            {TopicoContract.ID.INFORMACAO_ADICIONAL, TopicoContract.SEQUENCIA.INFORMACAO_ADICIONAL, "Informações Adicionais", "Disponibilidade e outras informações", "ic_informacao_adicional", "ic_informacao_adicional_yes", "ic_informacao_adicional_no", "activity.InformacaoAdicionalListActivity", 0},
        };
        // execSQL with bind arguments binds each Object by its type, so the Integer constants go
        // in as numbers and the texts as strings, with no quoting needed.
        for (Object[] topico : topicos) {
            db.execSQL("INSERT INTO topico (ID, SEQUENCIA, TOPICO, TOPICO_RESUME, ICONE, ICONE_SUCCESS, ICONE_WORNING, CLASS_NAME, ARRAY_RESOURCES_SUGESTAO) VALUES (?,?,?,?,?,?,?,?,?)", topico);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are guarded by version ranges, not a switch. Upgrading from 6 to 10, for example,
        // runs only the blocks for 7, 8, 9 and 10, in that order.
        Log.i("banco","update banco version" + newVersion);
        // Each block runs when the upgrade passes its version, so every step after oldVersion up
        // to newVersion runs in order.
        if(oldVersion < 2 && newVersion >= 2  ){
            // Version 2 adds one dictionary row whose label and valor are both the CNH label. No
            // referencia is given, unlike the CNH row that insertDicionario adds with referencia
            // 17.
            db.execSQL("INSERT INTO dicionario_dados (label, valor) VALUES ('" + context.getResources().getString(R.string.cnh_label)+"','" + context.getResources().getString(R.string.cnh_label)+"');");
        }

        // If step 3 throws, onCreate rebuilds the full current schema and the return skips every
        // later step, since they are then not needed. Because onCreate drops each table first, the
        // user's existing rows are discarded in that case.
        if(oldVersion < 3 && newVersion >= 3){
            try {
                updateBaseVersion3(db);
            }catch(Exception e){
                onCreate(db);
                return;
            }
        }

        // Step 4 has the same fallback: any exception leads to a full rebuild through onCreate and
        // ends the upgrade.
        if(oldVersion < 4 && newVersion >= 4) {
            try {
                updateBaseVersion4(db);

            }catch(Exception e){
                onCreate(db);
                return;
            }
          }

        // Step 5 rewrites label_apresentacao for every user row, but only when is_brasil reads as
        // true. Any exception here is swallowed and the upgrade continues with step 6.
        try {
            if (oldVersion < 5 && newVersion >= 5) {
                if (Boolean.parseBoolean(context.getResources().getString(R.string.is_brasil))) {
                    db.execSQL("UPDATE usuario SET label_apresentacao = '" + context.getResources().getString(R.string.label_apresentacao) + "'  ");
                }
            }
        }catch(Exception e){}
        // Step 6 logs the exception message before falling back to a full rebuild, as steps 3 and
        // 4 do.
        if(oldVersion < 6 && newVersion >= 6){
            try{
            updateBaseVersion6(db);
            }catch(Exception e){
                Log.i("zica1", "erro: "+e.getMessage());
                onCreate(db);
                return;
            }

        }
        // Steps 7 to 10 have no try. An exception propagates out of onUpgrade, and
        // SQLiteOpenHelper runs onUpgrade inside a transaction, so the database fails to open and
        // its stored version is not advanced.
        if(oldVersion < 7 && newVersion >= 7 ){
            updateBaseVersion7(db);
        }
        if(oldVersion < 8 && newVersion >= 8 ){
            updateBaseVersion8(db);
        }
        // Version 9 repeats the version 8 step. An upgrade from 7 or below therefore drops and
        // recreates the notification and message tables twice, and from 8 it empties them once.
        if(oldVersion < 9 && newVersion >= 9 ){
            updateBaseVersion8(db);
        }
        if(oldVersion < 10 && newVersion >= 10 ){
            // Runs through adicionarColuna, so a usuario table that already has nascimento_uf does
            // not stop the upgrade.
            adicionarColuna(db, "ALTER TABLE usuario ADD nascimento_uf TEXT DEFAULT '' ");
        }

    }

    /**
     * Runs one ALTER TABLE ... ADD. A column that already exists, added by an earlier step or on
     * the fly by UsuarioDAO, makes only this statement fail, and the step goes on.
     */
    private void adicionarColuna(SQLiteDatabase db, String sql){
        try{
            db.execSQL(sql);
        }catch(Exception e){}
    }

    /**
     * Drops and recreates the notification, message and favourite-message tables. Any rows they
     * held are discarded each time this runs, and it runs for both version 8 and version 9.
     */
    private void updateBaseVersion8(SQLiteDatabase db){
        db.execSQL(NotificacaoContract.DROP_TABLE);
        db.execSQL(NotificacaoContract.CREATE_TABLE);

        db.execSQL(MensagemContract.DROP_TABLE);
        db.execSQL(MensagemContract.CREATE_TABLE);

        db.execSQL(MensagemFavoritoContract.DROP_TABLE);
        db.execSQL(MensagemFavoritoContract.CREATE_TABLE);


    }

    /**
     * Step 7 first calls atualizaTabela, which repeats the column additions of steps 3, 4 and 6
     * but not their data moves. It then rebuilds the section catalogue and the dictionary from
     * scratch, and empties the additional-info, reference, highlight and per-user-section tables
     * by recreating them. Finally it raises ATUALIZAR_COM_TOPICOS_ANTIGOS.
     */
    private void updateBaseVersion7(SQLiteDatabase db) {

        atualizaTabela(db);

            db.execSQL(TopicoContract.DROP_TABLE);
            db.execSQL(TopicoContract.CREATE_TABLE);
            // The catalogue must be refilled right after the create. Step 6 also recreates topico
            // but leaves it empty, and this is the step that follows it.
            insertTopicos(db);

            db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
            db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

            db.execSQL(ReferenciaContract.DROP_TABLE);
            db.execSQL(ReferenciaContract.CREATE_TABLE);

            db.execSQL(ExperienciaProfissionalDestaqueContract.DROP_TABLE);
            db.execSQL(ExperienciaProfissionalDestaqueContract.CREATE_TABLE);

            db.execSQL(TopicoUsuarioContract.DROP_TABLE);
            db.execSQL(TopicoUsuarioContract.CREATE_TABLE);

            db.execSQL(DicionarioDadosContract.DROP_TABLE);
            db.execSQL(DicionarioDadosContract.CREATE_TABLE);

        insertDicionario(db);

        // Set after every statement above has run; any exception before this line leaves the flag
        // false.
        ATUALIZAR_COM_TOPICOS_ANTIGOS = true;

    }

    /**
     * Each ALTER has its own try, so a column that is already present fails only its own statement
     * and the others are still added. Compared with step 6, this list also adds
     * info_educacional.PERIODO_CURSANDO and usuario.tipo_cv.
     */
    private void atualizaTabela(SQLiteDatabase db){

        try{
            db.execSQL("ALTER TABLE curso_extra_curricular ADD dt_inicio_order TEXT  ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE experiencia_profissional ADD dt_inicio_order TEXT ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD dt_inicio_order TEXT ");
        }catch(Exception e){}

        try{
            db.execSQL("ALTER TABLE usuario ADD linkedin TEXT  ");
        }catch(Exception e){}

        try{
            db.execSQL("ALTER TABLE curso_extra_curricular ADD SEQUENCIA INTEGER  ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE experiencia_profissional ADD SEQUENCIA INTEGER  ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE idioma ADD SEQUENCIA INTEGER  ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD SEQUENCIA INTEGER  ");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE qualificacao_profissional ADD SEQUENCIA INTEGER  ");
        }catch(Exception e){}
        // Read once here and used for the DEFAULT of label_apresentacao_atual further down.
        String labelApresentacao = context.getResources().getString(R.string.label_apresentacao_atual);

        try{
            db.execSQL("ALTER TABLE usuario ADD CELULAR TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD CEP TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD ENDERECO_COMPLEMENTO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try {
            db.execSQL("ALTER TABLE usuario ADD ENDERECO_PAIS TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD CNH TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD FILHOS TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD FUMANTE TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD CELULAR_IS_WHATSAPP TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD SITE_TIPO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE usuario ADD apresentacao_atual TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            // The label is placed inside single quotes, with any quote in it doubled.
            db.execSQL("ALTER TABLE usuario ADD label_apresentacao_atual TEXT  DEFAULT '" + labelApresentacao.replace("'", "''") + "'");
        }catch(Exception e){}

        try{
            db.execSQL("ALTER TABLE info_educacional ADD GRAU_FORMACAO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD CIDADE TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD UF TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD DESCRICAO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE info_educacional ADD PERIODO_CURSANDO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE experiencia_profissional ADD CIDADE TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE experiencia_profissional ADD UF TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE experiencia_profissional ADD SEGMENTO_EMPRESA TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE curso_extra_curricular ADD CARGA_HORARIA TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE curso_extra_curricular ADD URL_CERTIFICADO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            db.execSQL("ALTER TABLE idioma ADD INSTITUICAO TEXT  DEFAULT ''");
        }catch(Exception e){}
        try{
            // Existing user rows take the value 'N' for tipo_cv, while every other column added
            // here defaults to an empty string or null.
            db.execSQL("ALTER TABLE usuario ADD tipo_cv TEXT  DEFAULT 'N'");
        }catch(Exception e){}

    }

    /**
     * One row per resource pair, and each row carries a fixed referencia number from 1 to 18.
     * Label and valor come from the same resource except for the phone (3), mobile (18) and
     * data-processing consent (16) rows. In those three rows valor is a separate string, so the
     * displayed text can differ from the label.
     */
    private void insertDicionario(SQLiteDatabase db){
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_anos)+"','" + context.getResources().getString(R.string.cv_anos)+"' , 1 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_idade)+"','" + context.getResources().getString(R.string.cv_idade)+"' , 2 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.usuario_label_telefones)+"','" + context.getResources().getString(R.string.cv_telefones)+"', 3);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.usuario_label_celular)+"','" + context.getResources().getString(R.string.cv_celular)+"', 18);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_email)+"','" + context.getResources().getString(R.string.cv_email)+"', 4   );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_Instituicao)+"','" + context.getResources().getString(R.string.cv_Instituicao)+"',  5);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_Periodo)+"','" + context.getResources().getString(R.string.cv_Periodo)+"' , 6 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_Endereco)+"','" + context.getResources().getString(R.string.cv_Endereco)+"', 7 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_Nascionalidade)+"','" + context.getResources().getString(R.string.cv_Nascionalidade)+"', 8 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_data_nascimento)+"','" + context.getResources().getString(R.string.cv_data_nascimento)+"', 9 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_estado_civil)+"','" + context.getResources().getString(R.string.cv_estado_civil)+"', 10);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_emprego_atual)+"','" + context.getResources().getString(R.string.cv_emprego_atual)+"', 11);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_nome)+"','" + context.getResources().getString(R.string.cv_nome)+"', 12 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_titulo_curriculo)+"','" + context.getResources().getString(R.string.cv_titulo_curriculo)+"', 13  );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_apelido)+"','" + context.getResources().getString(R.string.cv_apelido)+"',   14 );");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_webservice)+"','" + context.getResources().getString(R.string.cv_webservice)+"', 15);");
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cv_autorizacao_tratamento)+"','" + context.getResources().getString(R.string.dicionario_dados_autorizacao_dados_europeu)+"', 16);");
        // replaceAll with a plain quote as the pattern doubles each single quote in the CNH label
        // before it is placed inside the literals, just as replace would.
        db.execSQL("INSERT INTO dicionario_dados (label, valor, referencia) VALUES ('" + context.getResources().getString(R.string.cnh_label).replaceAll("'","''")+"','" + context.getResources().getString(R.string.cnh_label).replaceAll("'","''")+"', 17);");
      }

    /**
     * Step 3 gives three tables a dt_inicio_order column holding each row's stored start date. It
     * then rewrites dt_inicio and dt_fim through Util.setFormatDataCalendar with Calendar.MONTH.
     * Columns are added via adicionarColuna, so ones that already exist are tolerated, but any
     * other failure in the rebuild or the loops propagates to onUpgrade, which then calls
     * onCreate.
     */
    private void updateBaseVersion3(SQLiteDatabase db){

        adicionarColuna(db, "ALTER TABLE curso_extra_curricular ADD dt_inicio_order TEXT  ");
        adicionarColuna(db, "ALTER TABLE experiencia_profissional ADD dt_inicio_order TEXT ");
        adicionarColuna(db, "ALTER TABLE info_educacional ADD dt_inicio_order TEXT ");

        // curso_extra_curricular is rebuilt by copying into this table and renaming it. Only the
        // nine listed columns survive, so any other column of the old table is dropped with it.
        db.execSQL("CREATE TABLE temporario ( " +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " id_usuario INTEGER, curso TEXT, instituicao TEXT, " +
                "id_curso_status INTEGER, dt_inicio TEXT, dt_fim TEXT, descricao TEXT , " +
                "dt_inicio_order TEXT)");

        // dt_inicio is selected twice: once into dt_inicio and once into dt_inicio_order. Every
        // copied course therefore starts with the two columns equal.
        db.execSQL("insert into temporario " +
                "(id," +
                "id_usuario, " +
                "curso, " +
                "instituicao, " +
                "id_curso_status, " +
                "dt_inicio, " +
                "dt_fim , " +
                "descricao , " +
                "dt_inicio_order " +
                ")  " +
                " select " +
                "id," +
                "id_usuario, " +
                "curso, " +
                "instituicao, " +
                "id_curso_status, " +
                "dt_inicio, " +
                "dt_fim , " +
                "descricao , " +
                "dt_inicio " +
                " " +
                "  from curso_extra_curricular");

        // The old table must be gone before the rename, or ALTER TABLE would fail on a name that
        // is already taken.
        db.execSQL(CursoExtraCurricularContract.DROP_TABLE);

        db.execSQL("ALTER TABLE temporario ReNAME TO curso_extra_curricular");
        db.execSQL("DROP TABLE IF EXISTS  temporario");

        // Each row is updated by id while the cursor walks the table. dt_inicio is read before the
        // UPDATE, so dt_inicio_order keeps the original stored text and only the displayed columns
        // get the new format.
        Cursor cursor = db.rawQuery("select * from curso_extra_curricular",null);
        if(cursor.moveToFirst()){
            do{
                int id = cursor.getInt(cursor
                        .getColumnIndex("id"));
                String dt_inicio = cursor.getString(cursor
                        .getColumnIndex("dt_inicio"));
                String dt_fim = cursor.getString(cursor
                        .getColumnIndex("dt_fim"));

                // With is_brasil true or not, the branches build the same statement.
                if(Boolean.parseBoolean(context.getString(R.string.is_brasil))) {
                    db.execSQL(" UPDATE  curso_extra_curricular SET  " +
                            "dt_inicio_order = \'" + dt_inicio + "\', " +
                            "dt_inicio = \'" + Util.setFormatDataCalendar(dt_inicio, Calendar.MONTH, context) + "\', " +
                            "dt_fim = \'" + Util.setFormatDataCalendar(dt_fim,Calendar.MONTH,context) + "\' WHERE id = " + id);
                }else{
                    db.execSQL(" UPDATE  curso_extra_curricular SET  " +
                            "dt_inicio_order = \'" + dt_inicio + "\', " +
                            "dt_inicio = \'" + Util.setFormatDataCalendar(dt_inicio,Calendar.MONTH,context) + "\', " +
                            "dt_fim = \'" + Util.setFormatDataCalendar(dt_fim, Calendar.MONTH, context) + "\' WHERE id = " + id );
                }
            }while(cursor.moveToNext());
        }
        cursor.close();

        // Same rewrite for info_educacional. This table was not rebuilt, so dt_inicio_order is set
        // here from the raw dt_inicio instead of by a copy.
        Cursor cursorInfo = db.rawQuery("select * from info_educacional",null);
        if(cursorInfo.moveToFirst()){
            do{
                int id = cursorInfo.getInt(cursorInfo
                        .getColumnIndex("id"));
                String dt_inicio = cursorInfo.getString(cursorInfo
                        .getColumnIndex("dt_inicio"));
                String dt_fim = cursorInfo.getString(cursorInfo
                        .getColumnIndex("dt_fim"));

                db.execSQL(" UPDATE  info_educacional SET  " +
                        "dt_inicio_order = \'" + dt_inicio + "\', " +
                        "dt_inicio = \'" + Util.setFormatDataCalendar(dt_inicio,Calendar.MONTH,context) + "\', " +
                        "dt_fim = \'" + Util.setFormatDataCalendar(dt_fim, Calendar.MONTH, context) + "\' WHERE id = " + id );

            }while(cursorInfo.moveToNext());
        }
        cursorInfo.close();

        // Same rewrite for experiencia_profissional, setting dt_inicio_order from the raw
        // dt_inicio before reformatting both dates.
        Cursor cursorExperiencia = db.rawQuery("select * from experiencia_profissional",null);
        if(cursorExperiencia.moveToFirst()){
            do{
                int id = cursorExperiencia.getInt(cursorExperiencia
                        .getColumnIndex("id"));
                String dt_inicio = cursorExperiencia.getString(cursorExperiencia
                        .getColumnIndex("dt_inicio"));
                String dt_fim = cursorExperiencia.getString(cursorExperiencia
                        .getColumnIndex("dt_fim"));

                db.execSQL(" UPDATE  experiencia_profissional SET  " +
                        "dt_inicio_order = \'" + dt_inicio + "\', " +
                        "dt_inicio = \'" + Util.setFormatDataCalendar(dt_inicio,Calendar.MONTH,context) + "\', " +
                        "dt_fim = \'" + Util.setFormatDataCalendar(dt_fim, Calendar.MONTH, context) + "\' WHERE id = " + id );

            }while(cursorExperiencia.moveToNext());
        }
        cursorExperiencia.close();

        Log.i("banco", "executou metodo updateBaseVersion3");

    }

    /**
     * Step 4 adds the SEQUENCIA columns and numbers each user's rows 1, 2, 3 and so on per table.
     * It sorts on dt_inicio_order, which step 3 filled, so it must run after step 3.
     * qualificacao_profissional gets the column here but no numbering, so its existing rows keep
     * SEQUENCIA empty.
     */
    private void updateBaseVersion4(SQLiteDatabase db){

        adicionarColuna(db, "ALTER TABLE usuario ADD linkedin TEXT  ");

        adicionarColuna(db, "ALTER TABLE curso_extra_curricular ADD SEQUENCIA INTEGER  ");

        adicionarColuna(db, "ALTER TABLE experiencia_profissional ADD SEQUENCIA INTEGER  ");

        adicionarColuna(db, "ALTER TABLE idioma ADD SEQUENCIA INTEGER  ");

        adicionarColuna(db, "ALTER TABLE info_educacional ADD SEQUENCIA INTEGER  ");

        adicionarColuna(db, "ALTER TABLE qualificacao_profissional ADD SEQUENCIA INTEGER  ");

        // The cursors opened inside this loop are closed once each has been read.
        Cursor cursor = db.rawQuery("select * from usuario ",null);

        // The outer loop visits each user, and each inner query takes only that user's rows by
        // id_usuario.
        if(cursor.moveToFirst()) {
            do {
                int id_usuario = cursor.getInt(cursor
                        .getColumnIndex("id"));
                Cursor cursorExperiencia = db.rawQuery("select * from experiencia_profissional "+
                                                        "where id_usuario = " + id_usuario + " "+
                                                        "order by dt_inicio_order desc ",null);
                if(cursorExperiencia.moveToFirst()){
                    // Numbering restarts at 1 for each user and each table. With dt_inicio_order
                    // values C, A and B for one user, the descending sort gives C=1, B=2 and A=3.
                    int sequencia = 1;
                    do{
                        int id = cursorExperiencia.getInt(cursorExperiencia.getColumnIndex("id"));
                        db.execSQL("update experiencia_profissional set SEQUENCIA = " + sequencia + " where id = " + id);
                        sequencia = sequencia + 1;
                    }while(cursorExperiencia.moveToNext());
                }
                cursorExperiencia.close();

                Cursor cursorEducacional = db.rawQuery("select * from info_educacional "+
                                                        "where id_usuario = " + id_usuario + " "+
                                                        "order by dt_inicio_order desc ",null);
                if(cursorEducacional.moveToFirst()){
                    int sequencia = 1;
                    do{
                        int id = cursorEducacional.getInt(cursorEducacional.getColumnIndex("id"));
                        db.execSQL("update info_educacional set SEQUENCIA = " + sequencia + " where id = " + id);
                        sequencia = sequencia + 1;
                    }while(cursorEducacional.moveToNext());
                }
                cursorEducacional.close();

                Cursor cursorCurso = db.rawQuery("select * from curso_extra_curricular "+
                                                    "where id_usuario = " + id_usuario + " "+
                                                    "order by dt_inicio_order desc ",null);
                if(cursorCurso.moveToFirst()){
                    int sequencia = 1;
                    do{
                        int id = cursorCurso.getInt(cursorCurso.getColumnIndex("id"));
                        db.execSQL("update curso_extra_curricular set SEQUENCIA = " + sequencia + " where id = " + id);
                        sequencia = sequencia + 1;
                    }while(cursorCurso.moveToNext());
                }
                cursorCurso.close();

                // idioma has no dt_inicio_order, so languages are numbered by ascending id, in the
                // order they were inserted.
                Cursor cursorIdioma = db.rawQuery("select * from idioma "+
                                                    "where id_usuario = " + id_usuario + " " +
                                                    "order by id",null);

                if(cursorIdioma.moveToFirst()){
                    int sequencia = 1;
                    do{
                        int id = cursorIdioma.getInt(cursorIdioma.getColumnIndex("id"));
                        db.execSQL("update idioma set SEQUENCIA = " + sequencia + " where id = " + id);
                        sequencia = sequencia + 1;
                    }while(cursorIdioma.moveToNext());
                }
                cursorIdioma.close();

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Step 6 adds the newer user, education, experience, course and language columns through
     * adicionarColuna. It recreates the topico and three other tables, and moves each user's
     * endereco_bairro value into the new CNH column. Only failures outside adicionarColuna reach
     * onUpgrade, which then falls back to onCreate.
     */
    private void updateBaseVersion6(SQLiteDatabase db){

        // Read before the column additions because it becomes the DEFAULT of
        // label_apresentacao_atual below.
        String labelApresentacao = context.getResources().getString(R.string.label_apresentacao_atual);


        adicionarColuna(db, "ALTER TABLE usuario ADD CELULAR TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD CEP TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD ENDERECO_COMPLEMENTO TEXT  DEFAULT ''");

        adicionarColuna(db, "ALTER TABLE usuario ADD ENDERECO_PAIS TEXT  DEFAULT ''");

        adicionarColuna(db, "ALTER TABLE usuario ADD CNH TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD FILHOS TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD FUMANTE TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD CELULAR_IS_WHATSAPP TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD SITE_TIPO TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE usuario ADD apresentacao_atual TEXT  DEFAULT ''");
        // A quote in the label is doubled, as a SQL literal needs, since a DEFAULT can't be bound.
        adicionarColuna(db, "ALTER TABLE usuario ADD label_apresentacao_atual TEXT  DEFAULT '" + labelApresentacao.replace("'", "''") + "'");

        adicionarColuna(db, "ALTER TABLE info_educacional ADD GRAU_FORMACAO TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE info_educacional ADD CIDADE TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE info_educacional ADD UF TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE info_educacional ADD DESCRICAO TEXT  DEFAULT ''");


        adicionarColuna(db, "ALTER TABLE experiencia_profissional ADD CIDADE TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE experiencia_profissional ADD UF TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE experiencia_profissional ADD SEGMENTO_EMPRESA TEXT  DEFAULT ''");

        adicionarColuna(db, "ALTER TABLE curso_extra_curricular ADD CARGA_HORARIA TEXT  DEFAULT ''");
        adicionarColuna(db, "ALTER TABLE curso_extra_curricular ADD URL_CERTIFICADO TEXT  DEFAULT ''");

        adicionarColuna(db, "ALTER TABLE idioma ADD INSTITUICAO TEXT  DEFAULT ''");

        // topico is left empty here; step 7, which runs next in any upgrade to the current
        // version, recreates it and calls insertTopicos.
        db.execSQL(TopicoContract.DROP_TABLE);
        db.execSQL(TopicoContract.CREATE_TABLE);

        // These three tables are recreated again in step 7, so rows written between the two steps
        // would not survive an upgrade that runs both.
        db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
        db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

        db.execSQL(ReferenciaContract.DROP_TABLE);
        db.execSQL(ReferenciaContract.CREATE_TABLE);

        db.execSQL(ExperienciaProfissionalDestaqueContract.DROP_TABLE);
        db.execSQL(ExperienciaProfissionalDestaqueContract.CREATE_TABLE);

        // Only id and endereco_bairro are read, since those are all the move needs.
        Cursor cursor = db.rawQuery("SELECT id, endereco_bairro FROM usuario",null);
        if(cursor.moveToFirst()){
            do {
                int id = cursor.getInt(cursor
                        .getColumnIndex("id"));

                // Taken by column name; for a user whose endereco_bairro is 'X', the UPDATE below
                // leaves CNH = 'X' and endereco_bairro = ''.
                String cnh = cursor.getString(cursor.getColumnIndex("endereco_bairro"));

                // the user-entered value is bound, so quotes in it cannot break the statement
                db.execSQL("update usuario set CNH = ?, endereco_bairro = ''  where id = " + id, new Object[]{cnh});

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

}
