/*
 * Runs the home screen of a résumé editor. It loads the résumé record whose id is stored in
 * AppPreference and builds a list of section entries, each marked filled or empty. Taps,
 * long-press context menus and options-menu items each lead to an editor, the PDF generator or an
 * info screen. onCreate loads the menu titles and the record, and may show one-time promotional
 * dialogs. onResume rebuilds the whole list from the database every time the screen comes back,
 * and onActivityResult reloads the record before that happens. Every navigation, and every finish,
 * tries to show an interstitial ad. The ad shows only when ads are enabled and a loaded ad is
 * ready.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.activity.ApresentacaoAtualEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.CursoExtraCurricularListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.DicionarioDadosListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.ExperienciaProfissionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.IdiomaListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.InfoEducacionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.ObjetivoEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.QualificacaoProfissionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.ResumoDeQualicacaoEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioFotoActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.adapter.MenuListAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogNewFragment;
import br.com.dorbetix.curriculum.vitae.free.object.MenuList;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFActivity;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers as the rating dialog's interaction listener, so the fragment can call back into this
 * activity. The callback body is empty, so nothing happens on return.
 */
public class InicioActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener {

    /**
     * Request code for the résumé picker. onActivityResult reloads the record for this code and
     * toasts the name of the selected résumé.
     */
    public static final int REQ_CHANGE_PROFILE = 5145;
    public static final int REQ_USUARIO_FOTO = 8512;

    /**
     * Request code shared by every section editor and the photo screen. The result handler ignores
     * resultCode and only reloads the record, so a cancelled edit also triggers a reload.
     */
    public static final int REQ_RETORNO_FORMULARIOS = 525;

    /**
     * Recipient address placed in the EXTRA_EMAIL array of the contact and suggestion send
     * intents.
     */
    public static final String EMAIL_CONTATO = "contato@app.example";
    /**
     * Field initialisers run after the superclass constructor, so this holds the activity itself.
     * It is the context used for every intent, dialog and DAO call here.
     */
    private Context context = this;

    /**
     * Singleton DAO obtained in onCreate. onCreate always runs before onResume, so
     * setUsuarioInicial and updateUsuario can rely on it being set.
     */
    private UsuarioDAO usuarioDAO;

    /**
     * The current résumé record. It is replaced by updateUsuario and passed whole as the "usuario"
     * extra to each section editor. Most of onResume dereferences it without a null check.
     */
    private Usuario usuario;

    private ListView listView;

    /**
     * A fresh list is built in each onResume and handed to a new adapter, so entries never carry
     * over between resumes.
     */
    private List<MenuList> menuLists;
    private MenuListAdapter menuListAdapter;

    /**
     * Context-menu item ids come in pairs, one pair per section. The first id opens the rename
     * dialog (showDialogAlterar) and the second opens that section's editor. onContextItemSelected
     * tells them apart only by these values, so all of them must stay distinct.
     */
    private int MENU_DB_DADOS_PESSOAIS = 1000;
    private int MENU_DB_DADOS_PESSOAIS_LIST = 1001;
    private int MENU_DB_OBEJTIVO = 1002;
    private int MENU_DB_OBEJTIVO_LIST = 1003;
    private int MENU_DB_INFO_EDU = 1004;
    private int MENU_DB_INFO_EDU_EDIT = 1005;
    private int MENU_DB_INFO_EXP = 1006;
    private int MENU_DB_INFO_EXP_EDIT = 1007;
    private int MENU_DB_CURSOS = 1008;
    private int MENU_DB_EDIT = 1009;
    private int MENU_DB_QUALI = 1010;
    private int MENU_DB_QUALI_EDIT = 1011;
    private int MENU_DB_IDIOMA = 1012;
    private int MENU_DB_IDIOMA_EDIT = 1013;
    private int MENU_DB_APRESENT = 1014;
    private int MENU_DB_APRESENT_EDIT = 1015;

    /**
     * The pair for the current-presentation section jumps to 1024/1025. Any new pair needs ids
     * that do not collide with either block.
     */
    private int MENU_DB_APRESENT_ATUAL = 1024;
    private int MENU_DB_APRESENT_EDIT_ATUAL = 1025;

    /**
     * Item id checked in onOptionsItemSelected as a separate route to the PDF generator, gated by
     * the same flag as the title-based entry.
     */
    private int MENU_GERAR_CURRICULO_MENU = 324432;

    /**
     * Localized titles of the options-menu entries, filled in onCreate. onOptionsItemSelected
     * compares item titles against these strings, so the menu resource titles must match these
     * string resources exactly or the tap does nothing.
     */
    private String MENU_ENTRE_CONTATO;
    private String MENU_SUGESTAO;
    private String MENU_SOBRE;
    private String MENU_AVALIAR;
    private String MENU_MODELOS;
    private String MENU_PALAVRA_CV;
    private String MENU_COMPRAR;
    private String MENU_GERAR_CURRICULO;
    private String MENU_AJUDA;

    /**
     * Gates the PDF generator for list entry id 9 and for both options-menu generate entries. When
     * false, a toast is shown instead. The section checks in onResume reassign it.
     */
    private boolean STATUS_BOTAO_GERAR_CURRICULO = false;

    /**
     * Section title records for fixed topic numbers 1 to 9, refreshed by getNomesTopicos in each
     * onResume. Their names label the list entries, build the context-menu texts and prefill the
     * rename dialog.
     */
    TopicoUsuario topicoDadosPessoais;
    TopicoUsuario topicoObjetivo;
    TopicoUsuario topicoResumoDeQuali;
    TopicoUsuario topicoInfoEducacional;
    TopicoUsuario topicoExpProfissional;
    TopicoUsuario topicoCursoExtra;
    TopicoUsuario topicoQualificacao;
    TopicoUsuario topicoIdioma;
    TopicoUsuario topicoApresentacao;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;
    private static final String TAG = "AdmobAnuncio";//////ANUNCIO
    public static boolean flCarregadoAnuncio = false;//anuncio
    /**
     * Null until carregarIntersticialOnResume first runs. exibirIntersticialShow checks for null,
     * so showing is skipped until the manager exists.
     */
    private InterstitialManagerCv interstitialManager;//ANUNCIO
    public static boolean  CLICOU_ANUNCIO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before addLinearPrecisoDaSuaAjuda, which looks up a view inside
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        // Analytics setup is wrapped so that any failure leaves mFirebaseAnalytics null instead of
        // stopping the screen from opening.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception ex){

        }
        // These titles must be loaded before the options menu can be used, because item selection
        // is matched by title text.
        MENU_GERAR_CURRICULO = getResources().getString(R.string.menu_conf_gerar_curriculo);
        MENU_ENTRE_CONTATO = getResources().getString(R.string.menu_conf_contato);
        MENU_SUGESTAO = getResources().getString(R.string.menu_conf_sugestao);
        MENU_MODELOS= getResources().getString(R.string.menu_conf_modelos);
        MENU_AJUDA= getResources().getString(R.string.menu_conf_ajuda);
        MENU_SOBRE = getResources().getString(R.string.menu_conf_sobre);
        MENU_AVALIAR = getResources().getString(R.string.menu_conf_avaliar);
        MENU_PALAVRA_CV= getResources().getString(R.string.dicionario_dados_titulo);
        MENU_COMPRAR = getResources().getString(R.string.comprar_menu);

        // The DAO has to exist before updateUsuario and before onResume, which both query it.
        usuarioDAO = UsuarioDAO.getInstance(context);
        // Loads the record chosen in preferences. onResume later runs setUsuarioInicial and may
        // insert a blank record, but it does not reload this field.
        updateUsuario();

        boolean showAnuncio =  Adkey.showAnuncio ;
        // Each promotional helper returns at once unless the pais resource names its locale. Each
        // one also stops showing after preference flags record an answer, so on most launches
        // these calls show nothing.
        showAppAHarpaNoBrasil();
        showAppResumeBuilderUSA();
        // Shows or hides the help banner according to the is_brasil resource.
        addLinearPrecisoDaSuaAjuda();


    }
    /**
     * super.finish() comes first, and the interstitial is attempted afterwards. This runs on every
     * finish path, including the back key and the rename dialog's restart.
     */
    @Override
    public  void finish(){
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Creates the interstitial manager on the first call, passing a log tag, this class's simple
     * name and the activity. On later calls it asks the manager to load only when no ad is loaded,
     * which avoids stacking loads. Does nothing when Adkey.showAnuncio is false. Logging only
     * happens when Adkey.debug is set.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio)
        {
            if(interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);
            }else
            {
                if(!interstitialManager.existAnuncioCarregado())
                {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }

            }

        }

    }
    /**
     * Shows the interstitial only if ads are enabled, the manager exists and it reports a loaded
     * ad. Otherwise it returns silently, so callers can invoke it after any navigation without
     * checks.
     */
    public void exibirIntersticialShow()
    {
        if (Adkey.showAnuncio)
        {
            if( interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }


    /**
     * Boolean.parseBoolean returns true only for "true" (ignoring case). Any other or malformed
     * value of is_brasil therefore hides the banner. When visible, tapping it opens
     * MensagemAvaliarActivity.
     */
    public void addLinearPrecisoDaSuaAjuda(){
        final LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.linearLayoutAjuda);
        if(Boolean.parseBoolean(getString(R.string.is_brasil))){
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MensagemAvaliarActivity.class);
                    startActivity(intent);



                }
            });
        }else{
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the title record for each topic number 1 to 9 from the current record. It
     * dereferences usuario, so it must run after the record is loaded, as onResume does.
     */
    public void getNomesTopicos(){

        topicoDadosPessoais = usuario.getTopicoUsuario(context, 1);
        topicoObjetivo = usuario.getTopicoUsuario(context, 2);
        topicoResumoDeQuali = usuario.getTopicoUsuario(context, 3);
        topicoInfoEducacional = usuario.getTopicoUsuario(context, 4);
        topicoExpProfissional = usuario.getTopicoUsuario(context, 5);
        topicoCursoExtra  = usuario.getTopicoUsuario(context, 6);
        topicoQualificacao = usuario.getTopicoUsuario(context, 7);
        topicoIdioma = usuario.getTopicoUsuario(context, 8);
        topicoApresentacao = usuario.getTopicoUsuario(context, 9);

    }

    /**
     * When the server preference flag is on, sets the static Configuracao flags for models 2 to
     * 10. These stay set for the process lifetime. The notice flag is saved before the dialog is
     * built, so the congratulation dialog appears at most once even if it is dismissed abruptly.
     */
    public void checkAtivaModelosByTraducao(){
            final ServerPreference serverPreference = new ServerPreference(this.context);
            if (serverPreference.isFlAtivarModelosByTraducao()) {
                Configuracao.isModeloAtivo2 = true;
                Configuracao.isModeloAtivo3 = true;
                Configuracao.isModeloAtivo4 = true;
                Configuracao.isModeloAtivo5 = true;
                Configuracao.isModeloAtivo6 = true;
                Configuracao.isModeloAtivo7 = true;
                Configuracao.isModeloAtivo8 = true;
                Configuracao.isModeloAtivo9 = true;
                Configuracao.isModeloAtivo10 = true;

                if (!serverPreference.isFlInfoAboutAllAtivadoMolelosByTraducao()) {
                    serverPreference.setFlInfoAboutAllAtivadoMolelosByTraducao(true);
                    serverPreference.save();

                    new AlertDialog.Builder(this.context)
                            .setMessage("Congratulations! All active models.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
    }

    /**
     * super.onBackPressed() finishes this activity by default, which runs the overridden finish()
     * and its interstitial attempt. When ads are enabled, NovoInicioActivity is then started with
     * a fade transition and the interstitial is attempted again. The Configuracao flag is set on
     * every back press.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        if(Adkey.showAnuncio){
            Intent intent = new Intent( context, NovoInicioActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            exibirIntersticialShow();

        }

        Configuracao.isDialogInfoSharedExitTelaGerador = true;
    }

    /**
     * Rebuilds the section list from the current record each time the screen becomes visible. When
     * returning from an editor, onActivityResult has already run and reloaded the record, so
     * counts and filled/empty icons reflect the latest saves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
        // The subtitle uses the record loaded before setUsuarioInicial runs. When usuario is null
        // it is left unchanged.
        if(usuario != null)
            getSupportActionBar().setSubtitle(usuario.getNome());
        // Must run before any section check. On an empty table it inserts a blank record, whose
        // empty strings keep the trim() calls below from failing.
        this.setUsuarioInicial();
        this.getNomesTopicos();
        menuLists = new ArrayList<MenuList>();
//        FOTO USUÁRIOS
        menuLists.add(new MenuList(-3, getResources().getString(R.string.usuario_hint_foto),getString(R.string.foto_topic_lista), R.drawable.face, R.drawable.face,true, false));
        // Personal data counts as filled when the name is non-blank, at least one of phone or
        // mobile is non-blank, and email and address are non-blank. getTelefones, getCelular,
        // getEmail and getEndereco are trimmed without null checks, so the record must hold
        // non-null strings for them.
        if(usuario.getNome() != null && !usuario.getNome().trim().equals("")
                && (!usuario.getTelefones().trim().equals("") || !usuario.getCelular().trim().equals(""))
                && !usuario.getEmail().trim().equals("") && !usuario.getEndereco().trim().equals("")){
            menuLists.add(new MenuList(1, topicoDadosPessoais.getTopicoNome(), getResources().getString(R.string.inicio_info_dados), R.drawable.ic_edit_user, R.drawable.ic_edit_user_yes,true, true));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(1, topicoDadosPessoais.getTopicoNome(), getResources().getString(R.string.inicio_info_dados), R.drawable.ic_edit_user, R.drawable.ic_edit_user_no, false, true));
            STATUS_BOTAO_GERAR_CURRICULO = false;
        }

        // Ids given to MenuList here are the routing keys for taps and context menus, not list
        // positions. Objective is id 2 even though it is the third entry.
        if(usuario.getObjetivo() != null && !usuario.getObjetivo().trim().equals("")){
            menuLists.add(new MenuList(2,topicoObjetivo.getTopicoNome(), getResources().getString(R.string.inicio_info_objetivo), R.drawable.ic_objetivo, R.drawable.ic_objetivo_success, true, true));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(2,topicoObjetivo.getTopicoNome(), getResources().getString(R.string.inicio_info_objetivo), R.drawable.ic_objetivo, R.drawable.ic_objetivo_error, false, true));
            STATUS_BOTAO_GERAR_CURRICULO = false;
        }
        if(usuario.getApresentacao() != null && !usuario.getApresentacao().trim().equals("")){
            menuLists.add(new MenuList(7,topicoResumoDeQuali.getTopicoNome(), getResources().getString(R.string.inicio_info_apresentacao), R.drawable.ic_presentation_basic_red, R.drawable.ic_presentation_basic_red_yes, true, false));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(7,topicoResumoDeQuali.getTopicoNome(), getResources().getString(R.string.inicio_info_apresentacao), R.drawable.ic_presentation_basic_red, R.drawable.ic_presentation_basic_red_no, false,false));
        }
        // List-type sections append their entry count to the title. For example, two education
        // records give "<title>(2)" and none gives "<title>(0)". The filled state depends only on
        // whether the count is above zero.
        if(usuario.getInfoEducacionals(context).size() > 0){
            menuLists.add(new MenuList(5,topicoInfoEducacional.getTopicoNome()  + "(" + usuario.getInfoEducacionals(context).size() + ")", getResources().getString(R.string.inicio_info_edu), R.drawable.ic_education, R.drawable.ic_education_yes, true,true));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(5,topicoInfoEducacional.getTopicoNome()  + "(" + usuario.getInfoEducacionals(context).size() + ")", getResources().getString(R.string.inicio_info_edu), R.drawable.ic_education, R.drawable.ic_education_no, false,true));
            STATUS_BOTAO_GERAR_CURRICULO = false;
        }

        if(usuario.getExperienciaProfissionals(context).size() > 0){
            menuLists.add(new MenuList(3,topicoExpProfissional.getTopicoNome()  + "(" + usuario.getExperienciaProfissionals(context).size() + ")", getResources().getString(R.string.inicio_info_exp), R.drawable.ic_portfolio, R.drawable.ic_portfolio_yes, true,true));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(3,topicoExpProfissional.getTopicoNome()  + "(" + usuario.getExperienciaProfissionals(context).size() + ")", getResources().getString(R.string.inicio_info_exp), R.drawable.ic_portfolio, R.drawable.ic_portfolio_no, false,false));
            STATUS_BOTAO_GERAR_CURRICULO = false;
        }

        if(usuario.getExtraCurriculars(context).size() > 0){
            menuLists.add(new MenuList(8,topicoCursoExtra.getTopicoNome()  + "(" + usuario.getExtraCurriculars(context).size()  + ")", getResources().getString(R.string.inicio_curso_extra), R.drawable.ic_menu_certificado, R.drawable.ic_menu_certificado_yes, true, false));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(8,topicoCursoExtra.getTopicoNome()  + "(" + usuario.getExtraCurriculars(context).size()  + ")", getResources().getString(R.string.inicio_curso_extra), R.drawable.ic_menu_certificado, R.drawable.ic_menu_certificado_no, false,false));
        }

        if(usuario.getQualificacaoProfissionals(context).size() > 0){
            menuLists.add(new MenuList(4,topicoQualificacao.getTopicoNome()  + "(" + usuario.getQualificacaoProfissionals(context).size() + ")", getResources().getString(R.string.inicio_quali_pro), R.drawable.ic_menu_certificado, R.drawable.ic_menu_certificado_yes, true,false));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(4,topicoQualificacao.getTopicoNome()  + "(" + usuario.getQualificacaoProfissionals(context).size() + ")", getResources().getString(R.string.inicio_quali_pro), R.drawable.ic_menu_certificado, R.drawable.ic_menu_certificado_no, false,false));
        }
        if(usuario.getIdiomas(context).size() > 0){
            menuLists.add(new MenuList(6, topicoIdioma.getTopicoNome()  + "(" + usuario.getIdiomas(context).size()  + ")", getResources().getString(R.string.inicio_idioma), R.drawable.ic_munu_idioma, R.drawable.ic_munu_idioma_yes, true,false));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(6,topicoIdioma.getTopicoNome()  + "(" + usuario.getIdiomas(context).size() + ")", getResources().getString(R.string.inicio_idioma), R.drawable.ic_munu_idioma, R.drawable.ic_munu_idioma_no, false,false));
        }

//        APRESENTAÇÃO ATUAL
        if(usuario.getApresentacaoAtual() != null && !usuario.getApresentacaoAtual().trim().equals("")){
            menuLists.add(new MenuList(12,topicoApresentacao.getTopicoNome(), getString(R.string.inicio_info_apresentacao_atual), R.drawable.ic_presentation_basic_red, R.drawable.ic_presentation_basic_red_yes, true, false));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(12,topicoApresentacao.getTopicoNome(), getString(R.string.inicio_info_apresentacao_atual), R.drawable.ic_presentation_basic_red, R.drawable.ic_presentation_basic_red_no, false,false));
        }


        //GERAR CURRICULO
        if(usuario.getNome() != null && !usuario.getNome().trim().equals("")
                && (!usuario.getTelefones().trim().equals("") || !usuario.getCelular().trim().equals(""))
                && !usuario.getEmail().trim().equals("") && !usuario.getEndereco().trim().equals("")
                && usuario.getObjetivo() != null && !usuario.getObjetivo().trim().equals("") &&
                usuario.getInfoEducacionals(context).size() > 0
                ){
            menuLists.add(new MenuList(9,getResources().getString(R.string.menu_conf_gerar_curriculo), getResources().getString(R.string.inicio_info_gerar_ok), R.drawable.ic_action_cv_process, R.drawable.btn_check_buttonless_ok, true));
            STATUS_BOTAO_GERAR_CURRICULO = true;
        }else{
            menuLists.add(new MenuList(9,getResources().getString(R.string.menu_conf_gerar_curriculo), getResources().getString(R.string.inicio_info_gerar_erro), R.drawable.ic_action_cv_process, R.drawable.btn_check_buttonless_off, false));
            STATUS_BOTAO_GERAR_CURRICULO = false;
        }


        // An entry with id 0 and no text or icons. Tapping it opens RedesSociais2Activity.
        menuLists.add(new MenuList(0,"", "", 0, 0, false));


        // Entry -1 is added only while the static AjudarTraduzirActivity.is_show_tela flag is set.
        // Its content is left to the adapter.
        if(AjudarTraduzirActivity.is_show_tela){
            menuLists.add(new MenuList(-1,"", "",0,0,false));
        }
        // Entry -2 is added only for builds whose pais resource names a Portuguese locale.
        String linguaPais = getResources().getString(R.string.pais);
        if(linguaPais.equals("values-pt-rBR") || linguaPais.equals("values-pt")) {
            menuLists.add(new MenuList(-2 ,"", "", 0, 0, false));
        }

        // The pro-version entry (id 10) is added unless is_brasil parses as true. Any resource
        // lookup failure is swallowed, and the entry is simply left out.
        try{
            boolean b = Boolean.parseBoolean(getResources().getString(R.string.is_brasil));
            if (!b) {
                menuLists.add(new MenuList(10, getResources().getString(R.string.menu_titulo_versao_pro), getResources().getString(R.string.menu_info_versao_pro), R.drawable.versao_pro, R.drawable.btn_check_buttonless_off, false));
            }

        }catch (Exception ex){

        }
        listView = (ListView) findViewById(R.id.listViewInicio);
        // Registering the list lets a long press build a per-section menu in onCreateContextMenu.
        // That menu reads the MenuList at the pressed position.
        registerForContextMenu(findViewById(R.id.listViewInicio));
        menuListAdapter = new MenuListAdapter(context, menuLists);
        // The adapter receives the record's photo directly so it can draw it on the photo entry.
        menuListAdapter.fotoPerfil = usuario.getFoto();
        listView.setAdapter(menuListAdapter);



        // Dispatches on the tapped MenuList's id. Reordering entries in the list does not change
        // where they lead, and ids with no branch, such as -1 and -2, do nothing here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MenuList item = (MenuList) adapterView.getItemAtPosition(i);
                if (item.getId() == 0) {
                    Intent intent = new Intent(context, RedesSociais2Activity.class);
                    startActivity(intent);
                    exibirIntersticialShow();
                }else if (item.getId() == 1) {
                    Intent intent = new Intent(context, UsuarioEditActivity.class);
                    intent.putExtra("usuario", usuario);

                    // Editors are started for result with the shared request code.
                    // onActivityResult then reloads the record, and the interstitial is attempted
                    // right after launching.
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 2) {
                    Intent intent = new Intent(context, ObjetivoEditActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 3) {
                    Intent intent = new Intent(context, ExperienciaProfissionalListActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 4) {
                    Intent intent = new Intent(context, QualificacaoProfissionalListActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 5) {
                    Intent intent = new Intent(context, InfoEducacionalListActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 6) {
                    Intent intent = new Intent(context, IdiomaListActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 7) {
                    Intent intent = new Intent(context, ResumoDeQualicacaoEditActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 8) {
                    Intent intent = new Intent(context, CursoExtraCurricularListActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 12) {
                    Intent intent = new Intent(context, ApresentacaoAtualEditActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                    exibirIntersticialShow();
                } else if (item.getId() == 9) {

                        // Opens the PDF generator only when the flag is set. Otherwise it shows
                        // the error toast. No interstitial is attempted on this path.
                        if(STATUS_BOTAO_GERAR_CURRICULO){
                            Intent intent = new Intent(context, GeradorPDFActivity.class);
                            startActivity(intent);

                        }else{
                            Toast.makeText(context, getResources().getString(R.string.inicio_info_gerar_erro_toast), Toast.LENGTH_SHORT).show();
                        }

                }else if (item.getId() == 10) {

                    Intent intent = new Intent(context, ConhecaVersaoProActivity.class);
                    startActivity(intent);

                }else if (item.getId() == 11) {

                    Intent intent = new Intent(context, NovoRecursos.class);
                    startActivity(intent);

                }else if (item.getId() == -3) {
                    Intent intent = new Intent(context, UsuarioFotoActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, REQ_RETORNO_FORMULARIOS);
                }

            }

        });
    }


    /**
     * Guarantees that at least one résumé record exists by saving a record of empty strings and
     * one zero when the table is empty. The empty strings matter because the checks in onResume
     * trim several fields without null checks.
     */
    public void setUsuarioInicial(){
        if(usuarioDAO.getTotal() == 0){
            Usuario usuario = new Usuario("", "", "", "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","");

            usuarioDAO.save(usuario);
        }
    }

    /**
     * Reads the current résumé id from AppPreference and replaces usuario with that record from
     * the DAO. Both result handlers and onCreate go through this method.
     */
    private void updateUsuario(){
        AppPreference appPreference = new AppPreference(context);
        usuario = usuarioDAO.objetct(appPreference.getResumeAtual());
    }

    /**
     * The public View-parameter signature fits an XML onClick handler. It opens the PDF generator
     * without checking STATUS_BOTAO_GERAR_CURRICULO.
     */
    public void actionGerarCurriculo(View view){
        Intent i = new Intent(context, GeradorPDFActivity.class);
        startActivity(i);
    }

        @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main_novo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The profile picker receives the current résumé id as a string extra under
        // "COMBO_USUARIO". It returns with REQ_CHANGE_PROFILE, which reloads the record and toasts
        // the selected name.
        if(item.getItemId() == R.id.action_cv_multiplo_user) {
            AppPreference appPreference = new AppPreference(context);
            Intent selecionarUsuarioIntent = new Intent(context, UsuarioListActivity.class);
            selecionarUsuarioIntent.putExtra("COMBO_USUARIO", "" + appPreference.getResumeAtual());
            startActivityForResult(selecionarUsuarioIntent, REQ_CHANGE_PROFILE);
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
        }else if(item.getTitle().equals(MENU_GERAR_CURRICULO)){

            if(STATUS_BOTAO_GERAR_CURRICULO){
                Intent i = new Intent(context, GeradorPDFActivity.class);
                startActivity(i);

            }else{
                Toast.makeText(context, getResources().getString(R.string.inicio_info_gerar_erro_toast), Toast.LENGTH_SHORT).show();
            }
            exibirIntersticialShow();
        }else if(item.getTitle().equals(MENU_ENTRE_CONTATO)){
            try{
                // Errors raised while building or showing the contact dialog become a device-error
                // toast instead of a crash.
                menuEntreEmContato();
            }catch (Exception ex){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
            }
        }else if(item.getTitle().equals(MENU_AJUDA)){
            // o menu de ajuda não executa nenhuma ação
        }else if(item.getTitle().equals(MENU_SOBRE)){
            menuSobre();
        }else if(item.getTitle().equals(MENU_SUGESTAO)) {
            try{
                menuSugestao();
            }catch (Exception ex){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
            }

        } else if(item.getItemId() == MENU_GERAR_CURRICULO_MENU){
            if(STATUS_BOTAO_GERAR_CURRICULO){
                Intent i = new Intent(context, GeradorPDFActivity.class);
                startActivity(i);

            }else{
                Toast.makeText(context, getResources().getString(R.string.inicio_info_gerar_erro_toast), Toast.LENGTH_SHORT).show();
            }

        }else if(item.getTitle().equals(MENU_AVALIAR)) {
            // Opens the rating dialog fragment with an empty tag argument.
            addDialogAvaliar("");
        }else if(item.getTitle().equals(MENU_MODELOS)) {
            Intent intent = new Intent(context, GeradorPDFModelosActivity.class);
            startActivity(intent);
        }else if(item.getTitle().equals(MENU_PALAVRA_CV)) {
            Intent intent = new Intent(context, DicionarioDadosListActivity.class);
            startActivity(intent);
        }else if(item.getTitle().equals(MENU_COMPRAR)){
            Intent intent = new Intent(context, MainSubscribeActivity.class);
            // Opens the subscription screen with "validar_assinatura" set to false.
            intent.putExtra("validar_assinatura",false);
            startActivity(intent);
        }
        // Always returns true, so every options item counts as handled and the superclass is never
        // consulted.
        return true;
    }

    /**
     * Each section's first id opens the rename dialog with a title and an HTML-bold message built
     * from that section's topic name. The second id opens the section's editor for result, so
     * onActivityResult reloads the record afterwards.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The last argument is the section's list id (1, 2, 5, 3, 8, 4, 6, 7 or 12), which
        // showDialogAlterar uses to pick the text to prefill.
        if(item.getItemId() == MENU_DB_DADOS_PESSOAIS){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoDadosPessoais.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoDadosPessoais.getTopicoNome() + "</b>", 1);
        }else  if(item.getItemId() == MENU_DB_DADOS_PESSOAIS_LIST) {
            Intent intent = new Intent(context, UsuarioEditActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else  if(item.getItemId() == MENU_DB_OBEJTIVO){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoObjetivo.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoObjetivo.getTopicoNome() + "</b>", 2);
        }else if(item.getItemId() == MENU_DB_OBEJTIVO_LIST) {
            Intent intent = new Intent(context, ObjetivoEditActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_INFO_EDU){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoInfoEducacional.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoInfoEducacional.getTopicoNome() + "</b>", 5);
        } else if(item.getItemId() == MENU_DB_INFO_EDU_EDIT) {
            Intent intent = new Intent(context, InfoEducacionalListActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_INFO_EXP){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoExpProfissional.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoExpProfissional.getTopicoNome() + "</b>", 3);
        }else if(item.getItemId() == MENU_DB_INFO_EXP_EDIT) {
            Intent intent = new Intent(context, ExperienciaProfissionalListActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_CURSOS){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoCursoExtra.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoCursoExtra.getTopicoNome() + "</b>", 8);
        }else if(item.getItemId() == MENU_DB_EDIT) {
            Intent intent = new Intent(context, CursoExtraCurricularListActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_QUALI){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoQualificacao.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoQualificacao.getTopicoNome() + "</b>", 4);
        }else if(item.getItemId() == MENU_DB_QUALI_EDIT) {
            Intent intent = new Intent(context, QualificacaoProfissionalListActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_IDIOMA){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoIdioma.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoIdioma.getTopicoNome() + "</b>", 6);
        }else if(item.getItemId() == MENU_DB_IDIOMA_EDIT) {
            Intent intent = new Intent(context, IdiomaListActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_APRESENT){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoResumoDeQuali.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoResumoDeQuali.getTopicoNome() + "</b>", 7);
        }else if(item.getItemId() == MENU_DB_APRESENT_EDIT) {
            Intent intent = new Intent(context, ResumoDeQualicacaoEditActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }else if(item.getItemId() == MENU_DB_APRESENT_ATUAL){
            showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoApresentacao.getTopicoNome(), getResources().getString(R.string.editar_mensagem) + " <b>" + topicoApresentacao.getTopicoNome() + "</b>", 12);
        }else if(item.getItemId() == MENU_DB_APRESENT_EDIT_ATUAL) {
            Intent intent = new Intent(context, ApresentacaoAtualEditActivity.class);
            intent.putExtra("usuario", usuario);
            startActivityForResult(intent,REQ_RETORNO_FORMULARIOS);
        }
        // Always returns true, consuming the selection even for ids that match no branch.
        return true;
    }

    /**
     * Only long presses on the main list are handled. The pressed entry's MenuList id selects
     * which id pair is added, both in group 1 and order 0. Entries whose ids have no branch, such
     * as the photo and generate entries, get an empty menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        if(v.getId()==R.id.listViewInicio){
            ListView lv = (ListView) v;
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            MenuList o = (MenuList) lv.getItemAtPosition(acmi.position);

            if(o.getId() == 1){
                // The first entry's text is the update label followed by the entry's description,
                // and the second uses the add-info label.
                menu.add(1, MENU_DB_DADOS_PESSOAIS, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_DADOS_PESSOAIS_LIST, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 2){
                menu.add(1, MENU_DB_OBEJTIVO, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_OBEJTIVO_LIST, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 3){
                menu.add(1, MENU_DB_INFO_EXP, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_INFO_EXP_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 4){
                menu.add(1, MENU_DB_QUALI, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_QUALI_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 5){
                menu.add(1, MENU_DB_INFO_EDU, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_INFO_EDU_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 6){
                menu.add(1, MENU_DB_IDIOMA, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_IDIOMA_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 7){
                menu.add(1, MENU_DB_APRESENT, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_APRESENT_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 8){
                menu.add(1, MENU_DB_CURSOS, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_EDIT, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }else if(o.getId() == 12){
                menu.add(1, MENU_DB_APRESENT_ATUAL, 0, getResources().getString(R.string.inicio_info_update) + " " + o.getDescricao());
                menu.add(1, MENU_DB_APRESENT_EDIT_ATUAL, 0, getResources().getString(R.string.inicio_info_adicionar_info));
            }

        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_edit. Its text field is prefilled with a topic
     * name chosen by tipo, and the yes and cancel buttons are the only ways to close it.
     * Confirming saves the typed text as that topic's name, writes the current record through the
     * DAO, toasts success, starts a new InicioActivity and finishes this one, so the list is
     * rebuilt from scratch.
     */
    private void showDialogAlterar(String titulo, String mensagem, final int tipo){

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View deleteDialogView = layoutInflaterAndroid.inflate(R.layout.dialog_edit, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
        alertDialogBuilderUserInput.setView(deleteDialogView);
        final EditText editLabel = (EditText) deleteDialogView.findViewById(R.id.editTextDialog);

        // A tipo with no branch here leaves the field empty.
        if(tipo == 1){
            editLabel.setText(topicoDadosPessoais.getTopicoNome());

        }else if(tipo == 2){
            editLabel.setText(topicoObjetivo.getTopicoNome());

        }else if(tipo == 3){
            editLabel.setText(topicoExpProfissional.getTopicoNome());

        }else if(tipo == 4){
            editLabel.setText(topicoQualificacao.getTopicoNome());

        }else if(tipo == 5){
            editLabel.setText(topicoInfoEducacional.getTopicoNome());

        }else if(tipo == 6){
            editLabel.setText(topicoIdioma.getTopicoNome());

        }else if(tipo == 7){
            editLabel.setText(topicoResumoDeQuali.getTopicoNome());

        }else if(tipo == 8){
            editLabel.setText(topicoCursoExtra.getTopicoNome());

        }else if(tipo == 12){
            editLabel.setText(topicoApresentacao.getTopicoNome());

        }



        alertDialogBuilderUserInput
                .setTitle(titulo).setCancelable(false)

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        String inputText = editLabel.getText().toString();

                        if(tipo == 1){
                            topicoDadosPessoais.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoDadosPessoais);

                        }else if(tipo == 2){
                            topicoObjetivo.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoObjetivo);

                        }else if(tipo == 3){
                            topicoExpProfissional.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoExpProfissional);

                        }else if(tipo == 4){
                            topicoQualificacao.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoQualificacao);

                        }else if(tipo == 5){
                            topicoInfoEducacional.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoInfoEducacional);

                        }else if(tipo == 6){
                            topicoIdioma.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoIdioma);

                        }else if(tipo == 7){
                            topicoResumoDeQuali.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoResumoDeQuali);

                        }else if(tipo == 8){
                            topicoCursoExtra.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoCursoExtra);

                        }else if(tipo == 12){
                            topicoApresentacao.setTopicoNome(inputText);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoApresentacao);

                        }

                        // Persists the in-memory record through the DAO. Only the fields already
                        // held in usuario are written.
                        usuarioDAO.updade(usuario);

                        Toast.makeText(context, getResources().getString(R.string.inicio_info_alterado_sucesso), Toast.LENGTH_SHORT).show();
                        // Starting a new instance before finishing this one avoids a gap with no
                        // screen. Calling finish() also triggers the overridden interstitial
                        // attempt.
                        Intent intent = new Intent(context, InicioActivity.class);
                        startActivity(intent);

                        finish();

                    }
                })

                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Shows a cancelable confirm dialog. OK builds an ACTION_SEND intent with the contact address,
     * a localized subject and an empty body, typed as message/rfc822, so the system offers email
     * apps.
     */
    public void menuEntreEmContato(){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.menu_msg_entre_contato_titulo);
        alert.setMessage(R.string.menu_msg_entre_contato_mensagem);
        alert.setCancelable(true);

        alert.setNegativeButton(android.R.string.cancel, null);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int whichButton) {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{EMAIL_CONTATO});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.inicio_menu_contato));
                i.putExtra(android.content.Intent.EXTRA_TEXT, "");
                i.setType("message/rfc822");
                // The intent is started directly, not through a chooser. The dialog is closed
                // afterwards.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Works like the contact dialog but uses the suggestion title, message and subject. The same
     * address and MIME type are used.
     */
    public void menuSugestao(){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.menu_msg_sugestao_titulo);
        alert.setMessage(R.string.menu_msg_sugestao_mensagem);
        alert.setCancelable(true);

        alert.setNegativeButton(android.R.string.cancel, null);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int whichButton) {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{EMAIL_CONTATO});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.inicio_menu_susgentao));

                i.putExtra(android.content.Intent.EXTRA_TEXT, "");
                i.setType("message/rfc822");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * A plain information dialog with a single OK button that only closes it.
     */
    public void menuSobre(){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.menu_msg_sobre_titulo);
        alert.setMessage(R.string.menu_msg_sobre_mensagem);
        alert.setCancelable(true);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Returns early unless the is_europa resource parses as true, and also when the user has
     * already answered once. Both buttons save the hide flag, so the prompt is shown at most once
     * per install. Yes also opens a store listing through ACTION_VIEW.
     */
    public void showNovoCvEuropeu (){

        if(!Boolean.parseBoolean(getResources().getString(R.string.is_europa))){
            return;
        }

        final AppPreference appPreference = new AppPreference(context);
        if(appPreference.ishideDialogCvEuropeu()){
            return;
        }

        new AlertDialog.Builder(context)
                .setMessage(getResources().getString(R.string.baixe_novo_app_gerador_curricilum_europeu))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mms.curriculum.vitae.europeu.cvfree"));

                        startActivity(intent_update);

                        appPreference.sethideDialogCvEuropeu(true);
                        appPreference.save();

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        appPreference.sethideDialogCvEuropeu(true);
                        appPreference.save();

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Runs only for the Portuguese locale values tested below. It shows the first promotion until
     * either button saves its flag, then shows the second promotion until its flag is saved, so at
     * most one prompt appears per call.
     */
    public void showAppAHarpaNoBrasil (){
        String str = getResources().getString(R.string.pais);


        // The empty if-branch means "continue"; every other locale value returns at once.
        if(str.equals("values-pt") || str.equals("values-pt") || str.equals("values-pt-rBR")){
        }else{
            return;
        }

        final AppPreference appPreference = new AppPreference(context);
        if(!appPreference.isShowHarpaCrista()){
            new AlertDialog.Builder(context)
                    .setMessage("Conheça a melhor Harpa Cristã no seu smartphone. Baixe gratís agora.")
                    .setPositiveButton("Sim, quero", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=br.com.mms.harpacrista"));

                            startActivity(intent_update);

                            appPreference.setShowHarpaCrista(true);
                            appPreference.save();

                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            appPreference.setShowHarpaCrista(true);
                            appPreference.save();

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }else
        {
            // Reached only after the first promotion has been answered, so the two prompts appear
            // on separate launches.
            if(!appPreference.isShowCV()){

                AlertDialog.Builder alert = new AlertDialog.Builder(this.context);

                alert.setMessage("Conheça outro nosso App de Gerar currículo no seu smartphone. Baixe gratís agora.");

                alert.setPositiveButton("Sim, quero",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int whichButton){
                        Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=br.com.mms.gerar.curriculum.portugues"));
                        startActivity(intent_update);
                        appPreference.setShowCV(true);
                        appPreference.save();
                    }
                });
                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        appPreference.setShowCV(true);
                        appPreference.save();
                    }

                });
                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                    alert.show();
            }
        }
    }

    /**
     * Runs only when the pais resource is the English locale value. Only the positive button saves
     * the shown flag, so declining leaves it unset and the dialog appears again on the next
     * onCreate.
     */
    public void showAppResumeBuilderUSA (){
        String str = getResources().getString(R.string.pais);

        if(!str.equals("values-en")){
            return;
        }

        final AppPreference appPreference = new AppPreference(context);
        if(appPreference.isShowResumeBuiderUSA()){
            return;
        }else
        {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated layout becomes the dialog's custom title, replacing a plain text title.
            View layout = inflater.inflate(R.layout.inflater_new_app_usa, null);

           new AlertDialog.Builder(this.context)
                    .setCustomTitle(layout)
                    .setPositiveButton("I want to download now", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                           Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mms.resume.usa"));
                           startActivity(intent_update);
                           appPreference.setShowResumeBuiderUSA(true);
                            appPreference.save();
                       }
                   })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                   .setIcon(android.R.drawable.ic_dialog_alert)
                   .show();
        }
    }

    /**
     * Android delivers this before onResume when returning from a started activity. Reloading the
     * record here is what lets onResume rebuild the list with fresh data. Request codes not listed
     * below are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){

            case REQ_CHANGE_PROFILE:
                updateUsuario();

                // The toast text is the localized "selected" message, a line break, and the name
                // of the newly loaded record.
                String msg2 = getString(R.string.curriculo_selecioando) + "\n" + usuario.getNome() ;

                Toast t2 = Toast.makeText(context, msg2, Toast.LENGTH_SHORT);
                t2.show();
                break;
            case REQ_RETORNO_FORMULARIOS:
                updateUsuario();
                break;
        }

    }
    public void updateList(){
    }


    /**
     * Shows the newer rating dialog fragment under the "fragment_alert" tag through the support
     * fragment manager, passing onclik as its only argument.
     */
    public void addDialogAvaliar(String onclik){
        FragmentManager manager= getSupportFragmentManager();
        AvaliacaoDialogNewFragment dialog = AvaliacaoDialogNewFragment.newInstance(onclik);
        dialog.show(manager,"fragment_alert");
    }

    /**
     * Callback required by AvaliacaoDialogFragment.OnFragmentInteractionListener. The id it
     * receives is ignored.
     */
    @Override
    public void onFragmentInteractionAvaliar(String id) {

    }

}
