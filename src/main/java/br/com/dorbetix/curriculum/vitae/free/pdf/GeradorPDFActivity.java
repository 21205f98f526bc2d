/*
 * Builds the screen where the user picks layout options for the current résumé and turns them into
 * a PDF, then offers ways to open, send or rate after the file is written. onCreate loads the
 * current Usuario and fills the option widgets, and onResume rebuilds the model spinner so its
 * activation labels follow the latest bonus points and Configuracao flags. actionViewPDF decides
 * from Adkey.showAnuncio, the model position and listModelosAssistidoPremiado whether to generate
 * at once or first offer a rewarded video. The rewarded-ad callbacks share curriculoPremiado,
 * index_modelo, flAssistiuVideo and the static isPremiado with SynchGerarPDF, which reads every
 * widget, calls the matching CurriculoN generator and then rewrites the static activation flags.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.AppMenuActivity;
import br.com.dorbetix.curriculum.vitae.free.ComoAbrirMaisModelosActitivty;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.activity.DicionarioDadosEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.DicionarioDadosListActivity;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.adkey.ToastAdListener;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogNewFragment;
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.preference.BonusPreference;
import br.com.dorbetix.curriculum.vitae.free.preference.ConfigGeneratorPreference;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itextpdf.text.BaseColor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Activity behind the PDF generator layout; it also implements the rating fragment's listener so
 * AvaliacaoDialogFragment can be shown from here.
 */
public class GeradorPDFActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener {

    /**
     * Its checked id becomes the font size in doInBackground: small gives 10, medium 12, large 14,
     * and 12 when nothing matches.
     */
    private RadioGroup radioGroupTamanhoFonte;
    Button buttonGerarCurriculo;
    /**
     * Its checked id picks fontSelected; -1 means no font was chosen, and both actionViewPDF and
     * gerarCurriculo stop with a toast in that case.
     */
    private RadioGroup radioGroupFont;
    private CheckBox checkBoxShowFoto;
    private CheckBox checkBoxShowCurriculumVitae;
    private CheckBox checkBoxIsAssinatura, checkBoxFonteItalico, checkBoxCaixaAltaTopico;
    /**
     * Assigned in onResume, not onCreate, so actionViewPDF and gerarCurriculo depend on onResume
     * having run; its selected text is matched literally against modelo_cv plus a number in
     * doInBackground.
     */
    Spinner spinnerModelos;
    /**
     * Its position indexes both objectsColors for the on-screen preview and objectsColorsCV for
     * the PDF, so both arrays must keep the same length and order as stringsColor.
     */
    Spinner spinnerColors;
    /**
     * Its selected position, 0 to 2, is passed unchanged to every generator as idx_formato_data.
     */
    Spinner spinnerExibirDtNascimento;
    ServerPreference serverPreference;
    /**
     * Holds a blank placeholder at index 0 followed by the filled topics; the chosen topic's id
     * becomes id_topico_quebra_linha.
     */
    private Spinner spinnerQuebraDePagina;
    /**
     * Localised word for model; entries are built as this text plus a space and a number, and
     * doInBackground matches the spinner text against the same pattern, so both places must build
     * it identically.
     */
    String modelo_cv;
    MyAdapterModelos myAdapterModelos;
    public Button buttonCompartilhar;
    /**
     * Shown only while positions 13 or 14 are selected, because only those two generators take a
     * bar color from radioGroupCoresModelo.
     */
    LinearLayout linearLayoutCoresModelosEscuro;

    /**
     * Empty implementation required by AvaliacaoDialogFragment.OnFragmentInteractionListener; the
     * rating fragment's callback does nothing on this screen.
     */
    @Override
    public void onFragmentInteractionAvaliar(String page){}

    private UsuarioDAO usuarioDAO;
    private Usuario usuario;
    /**
     * Field initialiser captures the activity itself, so every later use of context is this
     * activity and can show dialogs.
     */
    private Context context = this;
    private AppPreference appPreference;
    /**
     * Created in onPreExecute of each SynchGerarPDF run, closed in onPostExecute, and cancelled
     * again in onDestroy so a still-open dialog does not outlive the activity window.
     */
    public ProgressDialog progressDialogPDF;
    /**
     * Secondary rewarded ad loaded from Adkey.ad_premiado_cv_2; getAnuncioPremiadoCarregado
     * returns it only when the primary one is not loaded.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Primary rewarded ad loaded from Adkey.ad_premiado_cv_1; it is checked first when a video
     * must be shown, and a failed load triggers loading the secondary ad.
     */
    private RewardedAd mRewardedVideoAdAlto;
    /**
     * Recreated in every onResume before MyAdapterModelos is built, because getCustomView reads
     * bonus points from it to decide which models show as active.
     */
    BonusPreference bonusPreference;
    public static int REQ_PERMISSION_FILES = 102;
    private CheckBox checkBoxAutorizacaoTratamento;
    private LinearLayout linerLayoutEuropaTratamento;
    private AdBannerManagerCV adBannerManagerCV;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView textViewAssinatura;
    TextView textViewGeradorInfoBonus,textViewPqAnuncios;
    private ImageView imageViewClearQuebraDePagina;
    private RadioGroup radioGroupCoresModelo;
    /**
     * Request code matched in onActivityResult to put the edited title text into
     * checkBoxShowCurriculumVitae.
     */
    private static final int REQ_DICIONARIO_EDIT = 4320;
    /**
     * Request code for the data-treatment text editor; onActivityResult only reacts to
     * REQ_DICIONARIO_EDIT, so a result under this code changes nothing on this screen.
     */
    private static final int REQ_DICIONARIO_TRAMENTO_EDIT = 434;
    private TextView textNomeFileCV;
    private InterstitialManagerCv interstitialManager;
    private static final String TAG = "AdmobAnuncio";
    private AdView mAdView;
    /**
     * Share count at which model 3 gets fl_bonus: with the value 20, a stored count of 20 or more
     * sets the flag and 19 does not.
     */
    public static int TOTAL_COMPARTILHAMENTO_WHATS = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: usuario must be loaded before the file name, signature, page-break
        // and birth-date sections are built, and addCoresCurriculoEscuro must run before onResume
        // attaches the model listener that shows or hides its layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerador_pdf);
        // An analytics init failure is swallowed and only leaves mFirebaseAnalytics null; the rest
        // of the screen does not depend on it.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.gerador_pdf_title));
        serverPreference = new ServerPreference(context);

        msg_inativo = getResources().getString(R.string.gerador_demostracao_cv);
        modelo_cv = getResources().getString(R.string.gerador_cv_modelo);
        // Fifteen labels, one per model position 0 to 14; arr_images, subs and the position
        // branches in MyAdapterModelos all rely on this same count and order.
        strings = new String[]{modelo_cv +" 1",modelo_cv +" 2",modelo_cv +" 3", modelo_cv +" 4",modelo_cv +" 5",modelo_cv +" 6",modelo_cv +" 7",modelo_cv +" 8",modelo_cv +" 9", modelo_cv +" 10",modelo_cv +" 11",modelo_cv +" 12",modelo_cv +" 13",modelo_cv +" 14",modelo_cv +" 15"};
        // Index 0 has an empty subtitle and every other model starts with the demonstration text;
        // MyAdapterModelos uses these entries for positions 11 to 14 when ads are on.
        subs = new String[]{"",msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo,msg_inativo, msg_inativo,msg_inativo,msg_inativo,msg_inativo};
        msg_inativo_color = getResources().getString(R.string.cor_demonstracao);
        // Also fifteen entries so MyAdapterColors has a label slot for each color in
        // objectsColors.
        stringsColor = new String[]{"",msg_inativo_color,msg_inativo_color, msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color, msg_inativo_color,msg_inativo_color,msg_inativo_color,msg_inativo_color};
        msg_inativo_color_sub = getResources().getString(R.string.gerador_demostracao_cv);
        subsColor = new String[]{"",msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub, msg_inativo_color_sub ,msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub, msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub,msg_inativo_color_sub};

        appPreference = new AppPreference(context);
        usuarioDAO = UsuarioDAO.getInstance(context);

        // Loads the résumé whose id AppPreference holds as current; later lines dereference
        // usuario without a null check, so a current résumé record must exist when this screen
        // opens.
        usuario = usuarioDAO.objetct(appPreference.getResumeAtual());

        if (getSupportActionBar() != null && usuario != null) {
            getSupportActionBar().setSubtitle(usuario.getNome());
        }

        radioGroupTamanhoFonte = (RadioGroup) findViewById(R.id.radioGroupTamanhoFonte);
        radioGroupFont = (RadioGroup) findViewById(R.id.radioGroupFont);
        checkBoxShowFoto = (CheckBox) findViewById(R.id.checkBoxShowPhoto);

        checkBoxCaixaAltaTopico = (CheckBox) findViewById(R.id.checkBoxCaixaAltaTopico);
        checkBoxShowCurriculumVitae = (CheckBox) findViewById(R.id.checkBoxShowCurriculumVitae);
        checkBoxAutorizacaoTratamento = (CheckBox) findViewById(R.id.checkBoxAutorizacaoTratamento);
        checkBoxIsAssinatura = (CheckBox) findViewById(R.id.checkBoxIsAssinatura);
        checkBoxFonteItalico = (CheckBox) findViewById(R.id.checkFonteItalico);

        DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);
        if (checkBoxShowCurriculumVitae != null){
            // Reference 13 is the résumé title entry; the checkbox shows its stored label, or the
            // cv_titulo_curriculo string as the default.
            String valueText = DicionarioDadosDAO.getValueLabel(context,13,getString(R.string.cv_titulo_curriculo));
            checkBoxShowCurriculumVitae.setText(valueText);
        }
        spinnerColors = (Spinner) findViewById(R.id.spinnerColors);
        // Every row of this spinner is drawn by MyAdapterColors from objectsColors, so the string
        // array only fixes how many rows there are.
        MyAdapterColors myAdapterColors = new MyAdapterColors(context, R.layout.spinne_colors_row, stringsColor);
        spinnerColors.setAdapter(myAdapterColors);

        textViewAssinatura = findViewById(R.id.textViewAssinatura);
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags keeps the other paint flags and marks
        // the signature text as tappable.
        textViewAssinatura.setPaintFlags(textViewAssinatura.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textNomeFileCV = findViewById(R.id.textViewNomeCV);
        Log.i("cvapp_file",usuario.getNome_cv_file());
        // With a non-empty name, the file name is derived from it on every visit (through
        // Util.trataNomeFile, as Curriculo1 and Curriculo5 write it) and overwrites nome_cv_file in
        // memory; only with an empty name is the stored name shown as is.
        if (!Util.nullStr(usuario.getNome()).equals("")){
            String nomeFile = Util.trataNomeFile(Util.getLocalNomeAtualArquivo(usuario.getNome()));
            textNomeFileCV.setText(Util.getDiretorio(context)+ "/" + nomeFile );
            usuario.setNome_cv_file(nomeFile);
        }else{
            textNomeFileCV.setText(Util.getDiretorio(context)+ "/" + usuario.getNome_cv_file() );
        }

        spinnerQuebraDePagina =  findViewById(R.id.spinnerQuebraDePagina);
        imageViewClearQuebraDePagina =  findViewById(R.id.imageViewClearQuebraDePagina);
        // Wires the clear icon to the page-break spinner through Util.clearSpinnerComIcon.
        Util.clearSpinnerComIcon(spinnerQuebraDePagina,imageViewClearQuebraDePagina);

        TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
        // Fetches this user's topics except the photo and personal-data ones, which are never
        // offered as page-break points.
        List<TopicoUsuario> itemsTopico = topicoUsuarioDAO.where(TopicoUsuario.getWhereNoFotoAndDadosPessoais(usuario.getId()));

        List<TopicoUsuario> itemsTopicoComDados = new ArrayList<>();
        // The placeholder at index 0 is the no-page-break choice, which onItemSelected returns to
        // whenever the model changes.
        itemsTopicoComDados.add(0, new TopicoUsuario());
        for (TopicoUsuario topicoUsuario : itemsTopico) {
            // apenas tópicos preenchidos podem receber quebra de página
            if (topicoUsuario.getTopicosPreenchido(context)){
                itemsTopicoComDados.add(topicoUsuario);
            }
        }

        ArrayAdapter<TopicoUsuario> adapterQuebraDePagina = new ArrayAdapter<TopicoUsuario>(this, android.R.layout.simple_spinner_item, itemsTopicoComDados);
        adapterQuebraDePagina.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQuebraDePagina.setAdapter(adapterQuebraDePagina);
        // The count includes the placeholder, so the page-break section is hidden when at most
        // four topics are filled: four topics give size 5, which is less than 6.
        int TOTAL_QTD_MIN_QUEBRA_PAGINA = 6;
        if (itemsTopicoComDados.size() < TOTAL_QTD_MIN_QUEBRA_PAGINA) {
            LinearLayout linearLayoutQuebraPagina = findViewById(R.id.linearQuebraPagina);
            linearLayoutQuebraPagina.setVisibility(View.GONE);
        }

        // A stored signature line wins; otherwise it is built as city plus ", " plus today's date,
        // with the city label string used when no city is known.
        String assStr = usuario.getAss_cv_local_data();
        if (assStr != null && !assStr.equals("")) {
            textViewAssinatura.setText(assStr);
        }else{
            if (usuario.getEndereco_cidade() == null || usuario.getEndereco_cidade().equals("")){
                assStr =  getResources().getString(R.string.usuario_label_endereco_cidade)+", "  + Util.getDataAtual();
            }else{
                assStr =  usuario.getEndereco_cidade()+", " + Util.getDataAtual();
            }
            textViewAssinatura.setText(assStr);
            usuario.setAss_cv_local_data(assStr);
            // The generated line is saved to the database only when a real city is known, so the
            // generic label version lives only in memory for this visit.
            if (usuario.getEndereco_cidade() != null && ! usuario.getEndereco_cidade().equals("")){
                usuarioDAO.updade(usuario);
            }
        }

        showAutorizacaoTratamentoEuropa();
        textViewPqAnuncios = (TextView) findViewById(R.id.textViewAnuncioInfo);
        textViewPqAnuncios.setVisibility(View.GONE);
        // i_show is drawn once per activity instance, so this hint and anuncioInfoDialog either
        // both qualify or both do not, and it also needs a connection and the server flag.
        if (i_show == 0 && Util.isOnline(context) && serverPreference.isOkShow()){
            String textoComoAbrirModelo = getResources().getString(R.string.como_abrir_modelo_by_anuncio);
            // Every '5' character in the localised hint is replaced with '6' before it is shown.
            textViewPqAnuncios.setText(textoComoAbrirModelo.replace("5","6"));
            textViewPqAnuncios.setVisibility(View.VISIBLE);
        }

        textViewGeradorInfoBonus = (TextView) findViewById(R.id.textViewGeradorInfoBonus);
        textViewGeradorInfoBonus.setVisibility(View.GONE);
        // The how-to-unlock link appears only when Configuracao.isInfoComoAtivarModelos is set,
        // and tapping it opens ComoAbrirMaisModelosActitivty.
        if (Configuracao.isInfoComoAtivarModelos){
            textViewGeradorInfoBonus.setVisibility(View.VISIBLE);
            textViewGeradorInfoBonus.setPaintFlags(textViewGeradorInfoBonus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textViewGeradorInfoBonus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent(context, ComoAbrirMaisModelosActitivty.class);
                    startActivity(intent);
                }
            });
        }

        buttonCompartilhar = (Button) findViewById(R.id.buttonCompartilhar);
        // The share button starts hidden, and nothing in this activity makes it visible again.
        buttonCompartilhar.setVisibility(View.GONE);

        buttonGerarCurriculo = (Button) findViewById(R.id.buttonGerarCurriculo);
        Util.setBacktroundButton(context,buttonGerarCurriculo,R.color.btn_verde);

        if (Adkey.showAnuncio){
            anuncioInfoDialog();
        }

        // Starts loading the primary rewarded ad early so one is ready by the time the user taps
        // generate; a failed load falls through to the secondary ad.
        if (Adkey.flVideoPremiadoParaGerarCurriculo) {
            addAnuncioPremiadoAlto();
        }
        addInfoPremiado();
        addComoExibirDataNascimento();

        // Margin controls read their saved values from ConfigGeneratorPreference, and
        // addFuncMargensResetar then decides if the reset button is shown.
        addFuncsMargens();
        addFuncMargensResetar();
        addFuncEspacamentoLinha();
        // Creates the dark-color radio buttons whose ids double as indexes into baseColorDark;
        // models 14 and 15 need this to have run.
        addCoresCurriculoEscuro();
    }

    /**
     * Called from onBackPressed: the first time it asks whether to rate the app, and once the
     * avaliacaoExecutada preference is true, back simply finishes.
     */
    public void avaliacaoAposPrimeiroCurriculoGerado(){
        SharedPreferences prefs = getSharedPreferences("SuaPreferences", MODE_PRIVATE);
        boolean avaliacaoExecutada = prefs.getBoolean("avaliacaoExecutada", false);
        // Choosing yes records the flag and opens the rating fragment without closing the screen;
        // choosing no finishes without recording, so the question comes back on the next back
        // press.
        if (!avaliacaoExecutada) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Parabéns!!!").setMessage("Você gerou o seu primeiro currículo. Gostaria de avaliar o aplicativo?").setPositiveButton("Sim", (dialog, id) -> {
                FragmentManager fm = getSupportFragmentManager();
                AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance("avaliacao apos o primeiro vc gerado");
                avaliacaoDialogFragment.show(fm, "fragment_alert");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("avaliacaoExecutada", true);
                editor.apply();
            }).setNegativeButton("Não, obrigado", (dialog, id) -> {
                dialog.dismiss();
                finish();
            });
            // Not cancelable, so back cannot dismiss the question and the user must pick one of
            // the two buttons.
            builder.setCancelable(false);
            builder.show();
        } else {
            finish();
        }
    }

    /**
     * Offers three renderings of the birth date, positions 0 to 2, built by
     * Util.getCampoDataNascimento with the years or age label, and defaults to position 2.
     */
    private void addComoExibirDataNascimento() {
        spinnerExibirDtNascimento = (Spinner) findViewById(R.id.spinnerExibirDtNascimento);
        LinearLayout linearLayoutShowDtNascimento = (LinearLayout) findViewById(R.id.linearLayoutShowDtNascimento);
        linearLayoutShowDtNascimento.setVisibility(View.GONE);

        if (usuario == null){
            return;
        }
        List<String> formatoDatas = new ArrayList<>();
        formatoDatas.add(Util.getCampoDataNascimento(this.usuario, 0,context, context.getString(R.string.cv_anos)));
        formatoDatas.add(Util.getCampoDataNascimento(this.usuario, 1,context, context.getString(R.string.cv_idade)));
        formatoDatas.add(Util.getCampoDataNascimento(this.usuario, 2,context, context.getString(R.string.cv_anos)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, formatoDatas);
        spinnerExibirDtNascimento.setAdapter(dataAdapter);
        spinnerExibirDtNascimento.setSelection(2);
        // The section is revealed only when the user has a positive age; otherwise the spinner
        // stays hidden but still supplies its default position 2 to the generators.
        if (usuario.getIdade() > 0){
            linearLayoutShowDtNascimento.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the rating card only on builds whose is_brasil resource is true and only until the
     * user has rated five stars, which also hides the lower rate button.
     */
    public void addInfoPremiado(){
        TextView textViewInfoPremiado = (TextView) findViewById(R.id.textViewGeradorInfoBonusPremiado);
        CardView cardViewmensagemAvaliar = (CardView) findViewById(R.id.cardViewmensagemAvaliar);
        Button buttonAvaliarAppBaixo = findViewById(R.id.buttonAvaliarAppBaixo);

        if (appPreference.isAvaliouCom5Estrelas()){
            buttonAvaliarAppBaixo.setVisibility(View.GONE);
        }

        // Boolean.parseBoolean returns true only for the text "true", ignoring case, so any other
        // resource value means the non-Brazil branch.
        boolean isBrasil = Boolean.parseBoolean(getString(R.string.is_brasil));
        if (isBrasil && !appPreference.isAvaliouCom5Estrelas()){
            textViewInfoPremiado.setVisibility(View.GONE);
            // The promotional text is set, but the view stays GONE in both branches, so only the
            // card and its buttons are visible.
            String info = "Agora você pode habilitar todos MODELOS sem pagar nada. Só escolher o modelo e assistir o anúncio premiado, aproveite!";
            textViewInfoPremiado.setText(info);
            cardViewmensagemAvaliar.setVisibility(View.VISIBLE);
            ImageView imageCloseAvalie  = (ImageView) findViewById(R.id.imageCloseAvalie);

            imageCloseAvalie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.fadeOutAnimation(cardViewmensagemAvaliar);
                }
            });

            Button btnAvaliarBrasil  = (Button) findViewById(R.id.btnAvaliar);

            btnAvaliarBrasil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialogAvaliar("Tela: btnAvaliar GeradorPDF");
                }
            });

        }else {
            textViewInfoPremiado.setVisibility(View.GONE);
            cardViewmensagemAvaliar.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment manager can refuse to show a dialog once the activity state has been saved;
     * such a failure is swallowed and the rating dialog just does not appear.
     */
    public void addDialogAvaliar(String msg){
        FragmentManager fm = getSupportFragmentManager();
        AvaliacaoDialogNewFragment avaliacaoDialogFragment = AvaliacaoDialogNewFragment.newInstance(msg);
        try {
            avaliacaoDialogFragment.show(fm, "fragment_alert");
        }catch (Exception e){}
    }

    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Called on each resume when ads are on: the interstitial manager is created on the first
     * resume, and on later resumes a new load is requested only when no ad is waiting.
     */
    public void carregarIntersticialOnResume(){
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);

            } else {

                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }

            // The banner manager is created once per activity instance and kept across later
            // resumes.
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    /**
     * No-op unless ads are on, the manager exists and an interstitial is already loaded, so
     * callers never wait for a load here.
     */
    public void exibirIntersticialShow(){

        if (Adkey.showAnuncio) {

            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }

    private boolean visible = false;
    @Override
    protected void onResume() {

        carregarIntersticialOnResume();
        visible = true;

        bonusPreference = new BonusPreference(context);

        try {
            spinnerModelos.getSelectedItemPosition();
        }catch (Exception e){
        }
        spinnerModelos = (Spinner) findViewById(R.id.spinnerModelos);
        myAdapterModelos = new MyAdapterModelos(this, R.layout.spinne_modelos_row, strings);
        spinnerModelos.setAdapter(myAdapterModelos);
        spinnerModelos.setSelection(statusSpinnerAtual);
        spinnerModelos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembered so the next onResume, which replaces the adapter, can reselect the
                // same model.
                statusSpinnerAtual = i;
                // A page-break choice is dropped on every model change, returning to the
                // placeholder at index 0.
                spinnerQuebraDePagina.setSelection(0);

                LinearLayout linearLayout = linearLayoutCoresModelosEscuro;
                // Positions 13 and 14 are models 14 and 15, the only ones that take a bar color
                // from the dark palette.
                if (i == 13 || i == 14){
                    Util.fadeInAnimation(linearLayout,1500);
                }else{
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // After the rate menu opened the store, coming back more than 8 seconds later grants the
        // app-shared bonus once: leaving for 10 seconds grants it, 8 seconds does not.
        if (!bonusPreference.isCompartilhou_app() && flAvaliarApp){
            flAvaliarApp = false;
            long resultado = Util.diffSegundos(dateInicioAvaliar, new Date());
            if (resultado > 8){
                bonusPreference.setCompartilhou_app(true);
                bonusPreference.save();
            }
        }

        // After the share menu opened WhatsApp, a return more than 5 seconds later adds one share
        // point, saves it and shows the new total; the flag is cleared either way.
        if (flAvaliarWhats){
            long resultado = Util.diffSegundos(dateInicioWhats, new Date());
            flAvaliarWhats = false;
            if (resultado > 5){
                bonusPreference.addPontoWhats();
                bonusPreference.save();
                Toast.makeText(context,"Total de compartilhamento: " + bonusPreference.getQtd_compartilhamento_whats(), Toast.LENGTH_SHORT).show();
            }
        }
        // Set after the user opened the PDF or the cover-letter screen; nextInt(6) gives 0 to 5
        // and only 1 qualifies, so the share prompt appears about one time in six.
        if (isShowDialogShareOrRate){
            Random random1  = new Random();
            int random = random1.nextInt(6);
            if (random == 1) {
                // The worker thread waits 450 ms and then builds the dialog on the UI thread,
                // letting the resumed screen settle before it appears.
                new Thread() {
                    public void run() {
                        SystemClock.sleep(450);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions while showing the prompt, such as the window already
                                // being gone, are discarded so a late dialog cannot crash the
                                // resume.
                                try {
                                    new AlertDialog.Builder(GeradorPDFActivity.this)
                                            .setIcon(R.drawable.ic_action_shared)
                                            .setMessage("\n"+getResources().getString(R.string.info_share_redes_sociais) + "\n")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppMenuActivity.compartilharAppWhats(context);
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                                } catch (Exception e) {
                                }

                            }
                        });
                    }
                }.start();
            }
            // Cleared whether or not the prompt showed, so each view or cover-letter action gives
            // at most one chance.
            isShowDialogShareOrRate = false;
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels the generation progress dialog if one is still open so it is not leaked with the
     * destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialogPDF != null) {
            progressDialogPDF.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each flag is paired with the Date below it; the menu sets both, and onResume reads and
     * clears the flag to measure time spent away.
     */
    boolean flAvaliarApp = false;
    boolean flAvaliarWhats = false;

    Date dateInicioAvaliar,dateInicioWhats;


    /**
     * Every row shows the same font-color label painted in objectsColors at its position, and the
     * row background uses that color too.
     */
    public class MyAdapterColors extends ArrayAdapter<String> {

        public MyAdapterColors(@NonNull Context context, int resource, String[] strings) {
            super(context, resource, strings);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * A new row is inflated for each call and convertView is ignored, which keeps rows
         * independent at the cost of extra inflation.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinne_colors_row, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.company);
            main_text.setText(GeradorPDFActivity.this.getString(R.string.cor_da_fonte));
            // Color.rgb returns an int that was boxed into the Object array, so the Integer cast
            // is needed before using it as a color.
            main_text.setTextColor((Integer) GeradorPDFActivity.this.objectsColors[position]);

            LinearLayout linearLayout = (LinearLayout) mySpinner.findViewById(R.id.linearLayout1);
            linearLayout.setBackgroundColor((Integer) GeradorPDFActivity.this.objectsColors[position]);

            return mySpinner;

        }
    }



    /**
     * Drawing a row here also changes state: for positions 1 to 10, enough bonus points switch the
     * matching static Configuracao.isModeloAtivo flag on.
     */
    public class MyAdapterModelos extends ArrayAdapter<String> {

        public MyAdapterModelos(@NonNull Context context, int resource, String[] strings) {
            super(context, resource, strings);
        }

        @Override
        public View getDropDownView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Position p from 1 to 10 becomes active once getPontosOpenModelos() is at least p, so 3
         * points activate positions 1, 2 and 3, and with ads off positions 3 to 10 are always
         * active.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinne_modelos_row, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.company);
            TextView textViewInfo = (TextView) mySpinner.findViewById(R.id.textViewInfo);

            main_text.setText(strings[position]);

            TextView sub = (TextView) mySpinner.findViewById(R.id.sub);
            textViewInfo.setVisibility(View.GONE);

            // Position 0 follows only Configuracao.isModeloAtivo1; bonus points never affect it.
            if (position == 0) {
                if (Configuracao.isModeloAtivo1) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 1) {

                // The flag is only ever set to true here; it goes back to false when
                // doInBackground clears the flags after a generation with ads on.
                if (bonusPreference.getPontosOpenModelos() >= 1){
                    Configuracao.isModeloAtivo2 = true;
                }

                if (Configuracao.isModeloAtivo2) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 2) {

                if (bonusPreference.getPontosOpenModelos() >= 2){
                    Configuracao.isModeloAtivo3 = true;
                }

                if (Configuracao.isModeloAtivo3) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 3) {

                if (bonusPreference.getPontosOpenModelos() >= 3){
                    Configuracao.isModeloAtivo4 = true;
                }

                // With ads switched off every model from position 3 upward is shown as active
                // without any points.
                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo4 = true;
                }

                if (Configuracao.isModeloAtivo4) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));


                    // The highlighted bold-italic call to action replaces the demonstration text
                    // only when the pais resource equals "values-pt-rBR"; other locales keep the
                    // plain label.
                    if (context.getString(R.string.pais).equals("values-pt-rBR")){
                        String msg = "DESTAQUE - Assista anúncio premiado para ativar.";
                        sub.setText(msg);
                        sub.setTypeface(sub.getTypeface(), Typeface.BOLD_ITALIC);
                    }
                    sub.setTextColor(Color.RED);
                }

            } else if (position == 4) {

                if (bonusPreference.getPontosOpenModelos() >= 4){
                    Configuracao.isModeloAtivo5 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo5 = true;
                }

                if (Configuracao.isModeloAtivo5) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
                // The extra info line is shown for position 4 whether or not the model is active.
                textViewInfo.setVisibility(View.VISIBLE);


            }else if (position == 5) {

                if (bonusPreference.getPontosOpenModelos() >= 5){
                    Configuracao.isModeloAtivo6 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo6 = true;
                }

                if (Configuracao.isModeloAtivo6) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 6) {

                if (bonusPreference.getPontosOpenModelos() >= 6){
                    Configuracao.isModeloAtivo7 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo7 = true;
                }

                if (Configuracao.isModeloAtivo7) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 7) {

                if (bonusPreference.getPontosOpenModelos() >= 7){
                    Configuracao.isModeloAtivo8 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo8 = true;
                }

                if (Configuracao.isModeloAtivo8) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 8) {

                if (bonusPreference.getPontosOpenModelos() >= 8){
                    Configuracao.isModeloAtivo9 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo9 = true;
                }

                if (Configuracao.isModeloAtivo9) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 9) {

                if (bonusPreference.getPontosOpenModelos() >= 9){
                    Configuracao.isModeloAtivo10 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo10 = true;
                }

                if (Configuracao.isModeloAtivo10) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 10) {

                if (bonusPreference.getPontosOpenModelos() >= 10){
                    Configuracao.isModeloAtivo11 = true;
                }

                if (!Adkey.showAnuncio){
                    Configuracao.isModeloAtivo11 = true;
                }

                if (Configuracao.isModeloAtivo11) {
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                } else {
                    sub.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub.setTextColor(Color.RED);
                }
            } else if (position == 11) {

                // Positions 11 to 14 have no points rule: they show as active when ads are off,
                // otherwise they take the info line and the subs text.
                if (!Adkey.showAnuncio){
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                }else{
                    textViewInfo.setVisibility(View.VISIBLE);
                    sub.setText(subs[position]);
                }
            } else if (position == 12) {

                if (!Adkey.showAnuncio){
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                }else{
                    textViewInfo.setVisibility(View.VISIBLE);
                    sub.setText(subs[position]);
                }

            } else if (position == 13) {

                if (!Adkey.showAnuncio){
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                }else{
                    textViewInfo.setVisibility(View.VISIBLE);
                    sub.setText(subs[position]);
                }
            } else if (position == 14) {

                if (!Adkey.showAnuncio){
                    sub.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub.setTextColor(Color.BLUE);
                }else{
                    textViewInfo.setVisibility(View.VISIBLE);
                    sub.setText(subs[position]);
                }
            }
            else {
                sub.setText(subs[position]);
            }
            // A model unlocked by a watched video, tracked by its position as a string, overrides
            // the label in green for the rest of this activity instance; positions 0 to 2 are left
            // out.
            if (position > 2 && listModelosAssistidoPremiado.contains(""+position)) {
                sub.setText(getResources().getString(R.string.curriculo_ativado_porque_assistiu_video));
                sub.setTextColor(Color.parseColor("#28a745"));
            }

            ImageView imageView = (ImageView) mySpinner.findViewById(R.id.image);
            // arr_images must have an entry for every position in strings or this lookup goes out
            // of bounds.
            imageView.setImageResource(arr_images[position]);

            return mySpinner;
        }
    }

    String msg_inativo;
    String[] strings;
    String[] subs;
    /**
     * Fifteen thumbnails in model order, matching the fifteen spinner labels.
     */
    int[] arr_images = {R.drawable.ic_modelo_1, R.drawable.ic_modelo_2, R.drawable.ic_modelo_3, R.drawable.ic_modelo_4, R.drawable.ic_modelo_5, R.drawable.ic_modelo_6, R.drawable.ic_modelo_7, R.drawable.ic_modelo_8, R.drawable.ic_modelo_9, R.drawable.ic_modelo_10, R.drawable.ic_modelo_11, R.drawable.ic_modelo_12,R.drawable.ic_modelo_13,R.drawable.ic_modelo_14,R.drawable.ic_modelo_15};

    String msg_inativo_color = "Demonstração";
    String[] stringsColor;
    String msg_inativo_color_sub = "";
    String[] subsColor;

    /**
     * Preview colors for the font-color spinner; each entry has the same RGB triple as the entry
     * at the same index in objectsColorsCV, which is what the PDF uses.
     */
    Object[] objectsColors = new Object[]{
            Color.rgb(0, 0, 0),
            Color.rgb(64, 64, 64),
            Color.rgb(51, 0, 25),
            Color.rgb(51, 0, 51),
            Color.rgb(25, 0, 51),
            Color.rgb(0, 25, 51),
            Color.rgb(0, 0, 51),
            Color.rgb(0, 51, 51),
            Color.rgb(0, 51, 25),
            Color.rgb(0, 51, 0),
            Color.rgb(51, 0, 0),
            Color.rgb(102, 0, 0),

            Color.rgb(86, 121, 149),
            Color.rgb(200, 200, 149),
            Color.rgb(200, 200, 149)
    };

    /**
     * iText colors handed to the generators, picked by spinnerColors position; an entry added here
     * needs a matching entry at the same index in objectsColors.
     */
    Object[] objectsColorsCV = new Object[]{
            new BaseColor(0, 0, 0),
            new BaseColor(64, 64, 64),
            new BaseColor(51, 0, 25),
            new BaseColor(51, 0, 51),
            new BaseColor(25, 0, 51),
            new BaseColor(0, 25, 51),
            new BaseColor(0, 0, 51),
            new BaseColor(0, 51, 51),
            new BaseColor(0, 51, 25),
            new BaseColor(0, 51, 0),
            new BaseColor(51, 0, 0),
            new BaseColor(102, 0, 0),

            new BaseColor(86, 121, 149),
            new BaseColor(200, 200, 149),
            new BaseColor(200, 200, 149)
    };

    Random r = new Random();
    /**
     * Drawn once when the activity is created, from 0 up to but not including
     * Configuracao.randExibirJanelaGeradorCv, which must be positive for nextInt; a value of 0
     * enables both ad hints.
     */
    int i_show = r.nextInt(Configuracao.randExibirJanelaGeradorCv);
    /**
     * Model position kept across onResume calls because the model spinner and its adapter are
     * rebuilt each time.
     */
    int statusSpinnerAtual = 0;


    /**
     * The data-treatment consent section is visible only when the is_europa resource reads true,
     * yet the checkbox state is passed to every generator either way.
     */
    private void showAutorizacaoTratamentoEuropa() {
        linerLayoutEuropaTratamento = (LinearLayout) findViewById(R.id.linerLayoutEuropaTratamento);
        boolean brFlag = Boolean.parseBoolean(getResources().getString(R.string.is_europa));
        if (brFlag) {
            linerLayoutEuropaTratamento.setVisibility(View.VISIBLE);

        } else {
            linerLayoutEuropaTratamento.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by actionViewPDF, so gerarCurriculo reuses whatever page break the last view action
     * picked, or 0 before any.
     */
    private int id_topico_quebra_linha = 0;
    /**
     * Action codes read by onPostExecute: VIEW opens the PDF, SEND opens it as well, and DIALOG
     * shows the list of follow-up actions.
     */
    private int EMAIL_ACTION_VIEW = 1;
    private int EMAIL_ACTION_SEND = 2;
    private int EMAIL_ACTION_DIALOG = 3;
    /**
     * Empty until a font radio is resolved; it holds a built-in font name, or a file path for
     * Calibri.
     */
    private String fontSelected = "";

    /**
     * Model positions stored as strings, for example "5", whose rewarded video was watched during
     * this activity instance.
     */
    ArrayList<String> listModelosAssistidoPremiado = new ArrayList<String>();


    /**
     * Position of the model being generated; the ad dismissal callbacks reuse it to record which
     * position was unlocked.
     */
    public int index_modelo = 0;
    /**
     * Generate handler: it resolves the font, reads the model and page break, then with ads off
     * runs the task at once; otherwise it branches on the free-video offer for positions 0 to 2,
     * already-unlocked positions, positions 3 to 14 that need a video, and the plain path.
     */
    public void actionViewPDF(View view) {
        int selectedIdFont = radioGroupFont.getCheckedRadioButtonId();

        // RadioGroup reports -1 when no button is checked.
        if (selectedIdFont == -1) {
            Toast.makeText(context, "Selecione um tipo de fonte",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (selectedIdFont == R.id.radioFontHelvetica) {
                fontSelected = "Helvetica";
            } else if (selectedIdFont == R.id.radioFontCourier) {
                fontSelected = "Courier";
            } else if (selectedIdFont == R.id.radioFontTimes) {
                fontSelected = "Times";
            } else if (selectedIdFont == R.id.radioTypeCalibri) {
                // Calibri is passed on as the absolute form of a relative assets path instead of a
                // built-in font name.
                File fontFile = new File("assets/Calibri.ttf");
                String fontPath = fontFile.getAbsoluteFile().toString();
                fontSelected = fontPath;
            }
        }

        // The text of the selected row, for example modelo_cv plus " 4" at position 3, which
        // SynchGerarPDF compares to pick the generator.
        String id_modelo = this.spinnerModelos.getSelectedItem().toString();
        index_modelo = this.spinnerModelos.getSelectedItemPosition();
        int selectedItemPosition = this.spinnerModelos.getSelectedItemPosition();
        TopicoUsuario topico = (TopicoUsuario) this.spinnerQuebraDePagina.getSelectedItem();
        // A null selection maps to 0; otherwise the chosen topic's id marks where the page break
        // goes.
        this.id_topico_quebra_linha = topico != null ? topico.getIdTopico() : 0;

        // With ads off (a subscriber) the task starts straight away with the chosen model's text,
        // generated as premium, and no dialog is shown.
        if (!Adkey.showAnuncio) {
            isPremiado = true;
            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG,index_modelo);
            synchGerarPDF.execute(new Intent[0]);
            return;
        }
        // The optional video for positions 0 to 2 is offered only once per instance, only online,
        // and only when the primary rewarded ad is already loaded.
        if ((selectedItemPosition == 0 || selectedItemPosition == 1 || selectedItemPosition == 2) && !this.jaAssistiuVideoPremiadoGratuido123 && Util.isOnline(this.context) && this.mRewardedVideoAdAlto != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this.context, android.R.style.Theme_Material_Dialog_Alert);
            alert.setTitle("").setMessage(getString(R.string.vc_pode_ativar_assistindo_video)).setPositiveButton(getString(R.string.sim_quero_assistir_ativar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When an ad is ready, the reward callback records the watch and the model,
                    // and generation then starts from the ad's dismissal callback, which is why
                    // this branch returns without running the task.
                    RewardedAd mRewardedVideoAd = GeradorPDFActivity.this.getAnuncioPremiadoCarregado();
                    GeradorPDFActivity.this.curriculoPremiado = id_modelo;
                    if (mRewardedVideoAd != null) {
                        mRewardedVideoAd.show(GeradorPDFActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem item) {
                                Log.d(GeradorPDFActivity.TAG, "The user earned the reward.");
                                item.getAmount();
                                item.getType();
                                GeradorPDFActivity.this.flAssistiuVideo = true;
                                GeradorPDFActivity.this.curriculoPremiado = id_modelo;
                            }
                        });
                        return;
                    }
                    // No ad is ready: a new primary load starts and the PDF is generated right
                    // away under the current isPremiado value.
                    GeradorPDFActivity.this.curriculoPremiado = id_modelo;
                    GeradorPDFActivity.this.addAnuncioPremiadoAlto();
                    GeradorPDFActivity.this.flVideoPremiadoAutoload = false;
                    SynchGerarPDF synchGerarPDF = new SynchGerarPDF(id_modelo, GeradorPDFActivity.this.EMAIL_ACTION_DIALOG, GeradorPDFActivity.this.index_modelo);
                    synchGerarPDF.execute(new Intent[0]);
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining clears isPremiado so doInBackground shows an interstitial before
                    // generating.
                    GeradorPDFActivity.isPremiado = false;
                    SynchGerarPDF synchGerarPDF = new SynchGerarPDF(id_modelo, GeradorPDFActivity.this.EMAIL_ACTION_DIALOG, GeradorPDFActivity.this.index_modelo);
                    synchGerarPDF.execute(new Intent[0]);
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } else if (this.listModelosAssistidoPremiado.contains("" + selectedItemPosition)) {
            // modelo já liberado por anúncio premiado assistido
            isPremiado = true;
            // A model unlocked earlier in this instance is generated as premium at once, with no
            // prompt and no interstitial.
            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(id_modelo, this.EMAIL_ACTION_DIALOG, this.index_modelo);
            synchGerarPDF.execute(new Intent[0]);
        } else if (selectedItemPosition == 3 ||
                selectedItemPosition == 4 ||
                selectedItemPosition == 5 ||
                selectedItemPosition == 6 ||
                selectedItemPosition == 7 ||
                selectedItemPosition == 8 ||
                selectedItemPosition == 9 ||
                selectedItemPosition == 10 ||
                selectedItemPosition == 11 ||
                selectedItemPosition == 12 ||
                selectedItemPosition == 13 ||
                selectedItemPosition == 14) {
            // Positions 3 to 14 need a connection because unlocking them depends on a rewarded
            // video; offline only a toast appears and nothing is generated.
            if (Util.isOnline(this.context)) {
                AlertDialog.Builder alert2 = new AlertDialog.Builder(this.context, android.R.style.Theme_Material_Dialog_Alert);
                // In this dialog the positive slot carries the decline label and only clears
                // isPremiado without generating, while the negative slot starts the video.
                alert2.setTitle("").setMessage(getString(R.string.vc_pode_ativar_assistindo_video)).setPositiveButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GeradorPDFActivity.isPremiado = false;
                    }
                }).setNegativeButton(getString(R.string.sim_quero_assistir_ativar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The primary ad is tried before the secondary; the dismissal callback of
                        // whichever one shows then starts generation using curriculoPremiado and
                        // index_modelo.
                        RewardedAd mRewardedVideoAd = GeradorPDFActivity.this.getAnuncioPremiadoCarregado();
                        if (mRewardedVideoAd != null) {
                            mRewardedVideoAd.show(GeradorPDFActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem item) {
                                    Log.d(GeradorPDFActivity.TAG, "The user earned the reward.");
                                    item.getAmount();
                                    item.getType();
                                    GeradorPDFActivity.this.flAssistiuVideo = true;
                                }
                            });
                            // Set right after show returns so the model text is already in place
                            // when the dismissal callback reads it.
                            GeradorPDFActivity.this.curriculoPremiado = id_modelo;
                            return;
                        }
                        // With no ad loaded, a secondary ad load is requested and this model is
                        // generated as premium without a video.
                        GeradorPDFActivity.this.curriculoPremiado = id_modelo;
                        GeradorPDFActivity.this.addAnuncioPremiado();
                        GeradorPDFActivity.isPremiado = true;
                        SynchGerarPDF synchGerarPDF = new SynchGerarPDF(GeradorPDFActivity.this.curriculoPremiado, GeradorPDFActivity.this.EMAIL_ACTION_DIALOG, GeradorPDFActivity.this.index_modelo);
                        synchGerarPDF.execute(new Intent[0]);
                    }
                }).setNeutralButton(R.string.btn_comprar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The buy option opens the subscription screen with validar_assinatura set
                        // to false.
                        Intent intent = new Intent(GeradorPDFActivity.this.context, MainSubscribeActivity.class);
                        intent.putExtra("validar_assinatura", false);
                        GeradorPDFActivity.this.startActivity(intent);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                Toast.makeText(this.context, getString(R.string.necessario_internet_video_premiado), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Positions 0 to 2 end up here when the free-video offer does not apply, and generate
            // directly.
            SynchGerarPDF synchGerarPDF2 = new SynchGerarPDF(id_modelo, this.EMAIL_ACTION_DIALOG, this.index_modelo);
            synchGerarPDF2.execute(new Intent[0]);
        }
    }

    /**
     * Used by the send-email menu item: it resolves the font and runs the task with the
     * one-argument constructor, so tipo_action stays 0 and no follow-up branch runs after success.
     */
    private void gerarCurriculo() {
        int selectedIdFont = this.radioGroupFont.getCheckedRadioButtonId();
        if (selectedIdFont == -1) {
            Toast.makeText(this.context, "Selecione um tipo de fonte", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedIdFont == R.id.radioFontHelvetica) {
            this.fontSelected = "Helvetica";
        } else if (selectedIdFont == R.id.radioFontCourier) {
            this.fontSelected = "Courier";
        } else if (selectedIdFont == R.id.radioFontTimes) {
            this.fontSelected = "Times";
        } else if (selectedIdFont == R.id.radioTypeCalibri) {
            this.fontSelected = new File("assets/Calibri.ttf").getAbsoluteFile().toString();
        }
        // The page break and index_modelo are not refreshed here; they keep the values from the
        // last actionViewPDF call.
        SynchGerarPDF synchGerarPDF = new SynchGerarPDF(this.spinnerModelos.getSelectedItem().toString());
        synchGerarPDF.execute(new Intent[0]);
    }

    /**
     * Location where the generators are expected to write: the app's external files directory,
     * then Configuracao.DIR_CURRICULO, then the user's nome_cv_file.
     */
    public File getFileCV_PDF() {
        String path = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
        File file = new File(path, this.usuario.getNome_cv_file());
        return file;
    }

    /**
     * True when at least one activity accepts ACTION_VIEW for application/pdf as a
     * default-category match.
     */
    public static boolean canDisplayPdf(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
            return true;
        else
            return false;
    }


    /**
     * onPreExecute shows the progress dialog, doInBackground builds the PDF from the widget
     * values, and onPostExecute closes the dialog and runs the follow-up chosen by tipo_action.
     */
    protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {

        /**
         * Read in onPostExecute to pick between the follow-up actions and the error toast in
         * mensagem.
         */
        boolean fl_status = false;
        String mensagem = "";
        /**
         * Parallel arrays for the follow-up dialog; they must have the same length because
         * ArrayAdapterWithIcon looks up an icon by row position.
         */
        String[] itemsNome;
        Integer[] icons;
        String id_modelo;
        int tipo_action;
        int index_modelo;

        public SynchGerarPDF(String id_modelo) {
            this.id_modelo = id_modelo;
        }

        /**
         * index_modelo is passed along for the caller's records; dispatch in doInBackground uses
         * only id_modelo.
         */
        public SynchGerarPDF(String id_modelo, int tipo_action,int index_modelo) {
            this.id_modelo = id_modelo;
            this.tipo_action = tipo_action;
            this.index_modelo = index_modelo;
        }

        /**
         * A non-premium run with ads on first asks for an interstitial, posted to the UI thread,
         * then builds the PDF with the options read from the widgets.
         */
        @Override
        protected Void doInBackground(Intent... params) {

            if (!isPremiado && Adkey.showAnuncio) {
                new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                exibirIntersticialShow();
                            }
                        });
                    }
                }.start();
            }

            // 12 also covers the case where no size radio is checked.
            int tamanhoFonte = 12;
            if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontSmall) {
                tamanhoFonte = 10;
            } else if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontMedium) {
                tamanhoFonte = 12;
            } else if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontLarge) {
                tamanhoFonte = 14;
            }

            boolean isAssinatura = checkBoxIsAssinatura.isChecked();
            // The spinner position selects the iText color, so position 3 gives BaseColor(51, 0,
            // 51).
            BaseColor colorSelected = (BaseColor) objectsColorsCV[spinnerColors.getSelectedItemPosition()];
            boolean isItalico = checkBoxFonteItalico.isChecked();
            int idx_formato_data = spinnerExibirDtNascimento.getSelectedItemPosition();
            boolean fl_caixa_alta_topico = checkBoxCaixaAltaTopico.isChecked();
            try {
                // Dispatch is by exact text, so a label built differently from modelo_cv plus a
                // space and the number matches no branch and nothing is generated.
                if (id_modelo.equals(modelo_cv + " 1")) {
                    Curriculo1 c1 = new Curriculo1(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c1.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    c1.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 2")) {
                    Curriculo2 c2 = new Curriculo2(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c2.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    // Model 2 receives the rating bonus stored by onResume after the store round
                    // trip.
                    c2.fl_bonus = bonusPreference.isCompartilhou_app();
                    c2.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 3")) {
                    Curriculo3 c3 = new Curriculo3(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c3.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    // Model 3 gets its bonus once the WhatsApp share count reaches
                    // TOTAL_COMPARTILHAMENTO_WHATS.
                    c3.fl_bonus = (bonusPreference.getQtd_compartilhamento_whats() >= TOTAL_COMPARTILHAMENTO_WHATS) ? true : false;
                    c3.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 4")) {
                    Curriculo4 c4 = new Curriculo4(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c4.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    // For models 4 onward the static activation flag is set from isPremiado just
                    // before criarCurriculo, and the block after the dispatch resets it.
                    Configuracao.isModeloAtivo4 = isPremiado;
                    c4.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 5")) {
                    Curriculo5 c5 = new Curriculo5(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c5.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo5 = isPremiado;
                    c5.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 6")) {
                    Curriculo6 c6 = new Curriculo6(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c6.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo6 = isPremiado;
                    c6.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 7")) {
                    Curriculo7 c7 = new Curriculo7(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c7.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo7 = isPremiado;
                    c7.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 8")) {
                    Curriculo8 c8 = new Curriculo8(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c8.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo8 = isPremiado;
                    c8.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 9")) {
                    Curriculo9 c9 = new Curriculo9(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c9.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo9 = isPremiado;
                    c9.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 10")) {
                    Curriculo10 c10 = new Curriculo10(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c10.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo10 = isPremiado;
                    c10.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 11")) {
                    // Model 11 sets its flag before construction rather than just before
                    // criarCurriculo.
                    Configuracao.isModeloAtivo11 = isPremiado;
                    Curriculo11 c11 = new Curriculo11(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c11.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    c11.criarCurriculo();
                }else if (id_modelo.equals(modelo_cv + " 12")) {
                    Curriculo12 c12 = new Curriculo12(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c12.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo12 = isPremiado;
                    c12.criarCurriculo();
                }else if (id_modelo.equals(modelo_cv + " 13")) {
                    Curriculo13 c13 = new Curriculo13(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c13.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    Configuracao.isModeloAtivo13 = isPremiado;
                    c13.criarCurriculo();
                }else if (id_modelo.equals(modelo_cv + " 14")) {
                    // The checked radio id is used directly as an index into baseColorDark, which
                    // holds because addCoresCurriculoEscuro gives each button its index as id and
                    // checks index 0 by default.
                    int checkedRadioButtonId = radioGroupCoresModelo.getCheckedRadioButtonId();
                    Curriculo14 c14 = new Curriculo14(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c14.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    c14.setBaseColorBarra((BaseColor) baseColorDark[checkedRadioButtonId]);
                    Configuracao.isModeloAtivo14 = isPremiado;
                    c14.criarCurriculo();
                }else if (id_modelo.equals(modelo_cv + " 15")) {
                    int checkedRadioButtonId = radioGroupCoresModelo.getCheckedRadioButtonId();
                    Curriculo15 c15 = new Curriculo15(context, usuario, fontSelected, checkBoxShowFoto.isChecked(), tamanhoFonte, colorSelected, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, idx_formato_data, id_topico_quebra_linha, espacamento_linha,fl_caixa_alta_topico);
                    c15.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    c15.setBaseColorBarra((BaseColor) baseColorDark[checkedRadioButtonId]);
                    Configuracao.isModeloAtivo14 = isPremiado;
                    c15.criarCurriculo();
                }
                // With ads on, models 4 and up lose their activation after every generation, so
                // the next one needs another reward or enough points; with ads off every flag is
                // forced on.
                if (Adkey.showAnuncio){
                    Configuracao.isModeloAtivo4 = false;
                    Configuracao.isModeloAtivo5 = false;
                    Configuracao.isModeloAtivo6 = false;
                    Configuracao.isModeloAtivo7 = false;
                    Configuracao.isModeloAtivo8 = false;
                    Configuracao.isModeloAtivo9 = false;
                    Configuracao.isModeloAtivo10 = false;
                    Configuracao.isModeloAtivo11 = false;
                    Configuracao.isModeloAtivo12 = false;
                    Configuracao.isModeloAtivo13 = false;
                    Configuracao.isModeloAtivo14 = false;
                }else{
                    Configuracao.isModeloAtivo1 = true;
                    Configuracao.isModeloAtivo2 = true;
                    Configuracao.isModeloAtivo3 = true;
                    Configuracao.isModeloAtivo4 = true;
                    Configuracao.isModeloAtivo5 = true;
                    Configuracao.isModeloAtivo6 = true;
                    Configuracao.isModeloAtivo7 = true;
                    Configuracao.isModeloAtivo8 = true;
                    Configuracao.isModeloAtivo9 = true;
                    Configuracao.isModeloAtivo10= true;
                    Configuracao.isModeloAtivo11= true;
                    Configuracao.isModeloAtivo12= true;
                    Configuracao.isModeloAtivo13= true;
                    Configuracao.isModeloAtivo14= true;
                }
            } catch (Exception e) {
                // An exception from a generator ends the dispatch, and its message is kept in
                // mensagem for the toast in onPostExecute.
                mensagem = e.getMessage();
                fl_status = false;
                return null;
            }
            fl_status = true;
            return null;
        }

        /**
         * The progress dialog is indeterminate and cancelable; it is stored in progressDialogPDF
         * so onPostExecute and onDestroy can close it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.gerador_aguarde), getResources().getString(R.string.gerador_gerando), true, true);
        }

        /**
         * Runs on the UI thread after the PDF step: closes the progress dialog, then follows
         * tipo_action, showing nothing when the screen is no longer visible.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialogPDF.isShowing()) {
                progressDialogPDF.cancel();
            }

            if (fl_status) {
                if (tipo_action == EMAIL_ACTION_DIALOG) {

                    if (visible) {
                        Toast.makeText(context, getResources().getString(R.string.gerador_gerado_sucesso), Toast.LENGTH_SHORT).show();
                    }

                    // The WhatsApp row and icon are added only when that package is installed, so
                    // choice 3 exists only then.
                    if (Util.isAppInstalled(context, "com.whatsapp")) {
                        itemsNome = new String[]{getResources().getString(R.string.gerador_visualizar_cv), getResources().getString(R.string.gerador_send_cv_email),getResources().getString(R.string.menu_action_avaliacao),"WhatsApp"};
                        icons = new Integer[]{R.drawable.ic_demography_300_24px,R.drawable.ic_attach_email_300_24px,R.drawable.ic_thumb_up_24_300,R.drawable.whatsapp_logo};
                    } else {
                        itemsNome = new String[]{getResources().getString(R.string.gerador_visualizar_cv), getResources().getString(R.string.gerador_send_cv_email),getResources().getString(R.string.menu_action_avaliacao)};
                        icons = new Integer[]{R.drawable.ic_demography_300_24px,R.drawable.ic_attach_email_300_24px,R.drawable.ic_thumb_up_24_300};
                    }

                    ArrayAdapterWithIcon arrayAdapterWithIcon = new ArrayAdapterWithIcon(context, itemsNome, icons);

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GeradorPDFActivity.this)
                            .setTitle(getResources().getString(R.string.gerador_complete_acao));
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    // Choice 0 opens the PDF, 1 opens the cover-letter form, 2 starts the rating
                    // flow and 3 sends the file to WhatsApp; the first two arm the share prompt
                    // checked in onResume.
                    builder.setAdapter(arrayAdapterWithIcon, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                openPdf();
                                isShowDialogShareOrRate = true;
                            } else if (which == 1) {
                                intentApresentacao();
                                isShowDialogShareOrRate = true;
                            } else if (which == 2) {

                                getPackageName();

                                onClickAvaliarApp(null);
                            } else if (which == 3) {
                                sendEmail(true);
                            }
                        }
                    });

                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    // The dialog is only built if the screen was stopped, and is never shown then.
                    if (visible) {
                        dialog.show();
                    }

                } else if (tipo_action == EMAIL_ACTION_SEND) {
                    // SEND and VIEW both open the file; only VIEW arms the share prompt for the
                    // next resume.
                    openPdf();
                } else if (tipo_action == EMAIL_ACTION_VIEW) {
                    openPdf();
                    isShowDialogShareOrRate = true;
                }
            } else {
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Static, so the pending prompt survives this activity instance and is picked up by whichever
     * instance resumes next.
     */
    public static boolean isShowDialogShareOrRate = false;

    /**
     * Opens the generated file through FileProvider with a temporary read grant; with no PDF viewer
     * installed it asks to install one, and any other failure is silently discarded.
     */
    void openPdf() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = getFileCV_PDF();
        boolean existe = file.exists();

        try {
            String type = "application/pdf";
            // The authority string must match the provider declared for this app, or getUriForFile
            // throws and the catch below swallows it.
            Uri m = FileProvider.getUriForFile(context, "br.com.dorbetix.curriculum.vitae.free.provider", file);
            intent.setDataAndType(m, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException ste) {
            showMensagemDownloadPdf();
        } catch (Exception ste) {
        }

    }

    /**
     * Asks the user to install a PDF viewer, and on yes opens its store page.
     */
    public void showMensagemDownloadPdf() {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.Attention))
                .setMessage(getString(R.string.sem_leitor_pdf))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer");
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(i);
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gerador_pdf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cv_pdf_enviar_email) {
            // Starts PDF generation in the background and opens the cover-letter form at once,
            // without waiting for the task to finish.
            gerarCurriculo();
            intentApresentacao();
        } else if (item.getItemId() == R.id.action_cv_pdf_visualizar_cv) {
            actionViewPDF(null);
        } else if (item.getItemId() == R.id.action_cv_dicionario_dados_titulo) {
            Intent dicionarioDadosListActivity = new Intent(context, DicionarioDadosListActivity.class);
            startActivity(dicionarioDadosListActivity);
        } else if (item.getItemId() == R.id.action_cv_conf_avaliar) {
            // Records the time before opening the store so onResume can grant the bonus when the
            // user was away long enough.
            if (Util.isOnline(context)) {
                dateInicioAvaliar = new Date();
                flAvaliarApp = true;
                Util.avaliarApp(context);
            } else {
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.action_cv_compartilhar_whats) {
            // The timer starts only when Util.openWhats reports success; offline or on failure the
            // same no-internet toast is shown.
            if (Util.isOnline(context) && Util.openWhats(context)) {
                dateInicioWhats = new Date();
                flAvaliarWhats = true;
            } else {
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen through finish directly and skips the back-press
            // rating prompt.
            finish();
        }

        return true;
    }

    /**
     * Shares the generated PDF via ACTION_SEND with a chooser; with isWhats the intent is limited
     * to the WhatsApp package and a failure shows the not-installed toast, while other failures
     * stay silent.
     */
    private void sendEmail(boolean isWhats) {

        try {
            File arquivo = getFileCV_PDF();
            Uri m = FileProvider.getUriForFile(context, "br.com.dorbetix.curriculum.vitae.free.provider", arquivo);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "suporte@app.example");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.gerador_assunto));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.gerador_corpo));
            emailIntent.setType("application/pdf");
            // Limiting the intent to one package makes the chooser list only that app, and the
            // chooser reports nothing when that app is missing.
            if (isWhats) {
                emailIntent.setPackage("com.whatsapp");
            }
            emailIntent.putExtra(Intent.EXTRA_STREAM, m);
            startActivityForResult(Intent.createChooser(emailIntent, "Send email using:"), 0);
        } catch (Exception e) {
            if (isWhats) {
                Toast.makeText(context, getString(R.string.whatsapp_no_install), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the whole Usuario as an extra so the cover-letter form can start from the same
     * résumé.
     */
    public void intentApresentacao() {
        Intent intent = new Intent(context, CartaDeApresentacaoFormActivity.class);
        intent.putExtra("usuario", usuario);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful title edit is applied: the returned label replaces the checkbox text
        // and the box is checked so the title is printed.
        if (requestCode == REQ_DICIONARIO_EDIT){
            if (resultCode == Activity.RESULT_OK) {
                String result=data.getStringExtra("RESULT_COMBO_DICIONARIO");
                checkBoxShowCurriculumVitae.setText(result);
                checkBoxShowCurriculumVitae.setChecked(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so a request for several permissions is reported
        // from its first one alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, getString(R.string.permission_is_granted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.permission_armazenamento), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers the subscription screen from a dialog; cancel just closes it.
     */
    private void comprarAppInfo() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(android.R.drawable.ic_dialog_info);
        alert.setTitle(R.string.demostracao_dialog_title);
        alert.setMessage(R.string.demostracao_dialog);
        alert.setCancelable(true);
        alert.setNegativeButton(android.R.string.cancel, null);
        alert.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, MainSubscribeActivity.class);
                        intent.putExtra("validar_assinatura", false);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Back does not call the superclass, so the screen closes only through the finish calls inside
     * avaliacaoAposPrimeiroCurriculoGerado.
     */
    @Override
    public void onBackPressed() {
        avaliacaoAposPrimeiroCurriculoGerado();
    }

    /**
     * Opens the dictionary editor for the title entry, and the edited text comes back through
     * onActivityResult under REQ_DICIONARIO_EDIT.
     */
    public void onClickEditTituloCV(View view){
        DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);
        // 13: referência do título do currículo
        DicionarioDados dicionarioDados = dicionarioDadosDAO.objetctReferencia(13);
        Intent intent = new Intent(context, DicionarioDadosEditActivity.class);
        intent.putExtra("dicionarioDados", dicionarioDados);
        startActivityForResult(intent, REQ_DICIONARIO_EDIT);
    }
    /**
     * Opens the editor for the data-treatment authorisation text; any returned value is not
     * applied to this screen.
     */
    public void onClickEditAutorizacaoDados(View view){
        DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);
        // 16: referência da autorização de tratamento de dados
        DicionarioDados dicionarioDados = dicionarioDadosDAO.objetctReferencia(16);
        Intent intent = new Intent(context, DicionarioDadosEditActivity.class);
        intent.putExtra("dicionarioDados", dicionarioDados);
        startActivityForResult(intent, REQ_DICIONARIO_TRAMENTO_EDIT);
    }

    /**
     * The rating dialog is shown only when online; otherwise a toast says a connection is needed.
     */
    public void onClickAvaliarApp(View view) {
        if (Util.isOnline(context)){
            addDialogAvaliar("Tela: onClickAvaliarApp GeradorPDF");
        }else {
            Toast.makeText(context,getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickCompartilharWhats(View view) {
        AppMenuActivity.compartilharAppWhats(context);
    }


    /**
     * Edits the signature line: non-empty text is saved as typed, and blank text is rebuilt as
     * city plus date, which is saved only when a city is known.
     */
    public void onClickUpdateAssinatura(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_edit, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(dialogView);

        final EditText editLabel = (EditText) dialogView.findViewById(R.id.editTextDialog);
        editLabel.setText(usuario.getAss_cv_local_data());
        TextView textViewConhecaVersaoMensagem = (TextView) dialogView.findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewConhecaVersaoMensagem.setText(getResources().getString(R.string.alteracao_assinatura));

        // Not cancelable from outside, so only OK or cancel closes the editor.
        alert.setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String texto = editLabel.getText().toString();
                        editLabel.setText(texto);
                        usuario.setAss_cv_local_data(texto);
                        textViewAssinatura.setText(texto);
                        // For example, clearing the field with the city set to Lisboa stores
                        // "Lisboa, " followed by Util.getDataAtual().
                        if (texto.trim().equals("")) {
                            String ass = usuario.getAss_cv_local_data();
                            if (usuario.getEndereco_cidade() == null || usuario.getEndereco_cidade().equals("")) {
                                ass = getResources().getString(R.string.usuario_label_endereco_cidade) + ", " + Util.getDataAtual();
                            } else {
                                ass = usuario.getEndereco_cidade() + ", " + Util.getDataAtual();
                            }
                            textViewAssinatura.setText(ass);
                            usuario.setAss_cv_local_data(ass);
                            if (usuario.getEndereco_cidade() != null && !usuario.getEndereco_cidade().equals("")) {
                                usuarioDAO.updade(usuario);
                            }
                        } else {
                            usuarioDAO.updade(usuario);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertD = alert.create();
        alertD.show();
    }

    /**
     * Renames the output file: the extension is removed for editing, the input goes through
     * Util.trataNomeFile, and ".pdf" is appended before saving.
     */
    public void onCLickChangeNameCV(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_edit, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(dialogView);

        final EditText editLabel = (EditText) dialogView.findViewById(R.id.editTextDialog);
        editLabel.setText(usuario.getNome_cv_file().replace(".pdf", ""));
        TextView textViewConhecaVersaoMensagem = (TextView) dialogView.findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewConhecaVersaoMensagem.setText(getResources().getString(R.string.alterar_nome_pdf));

        alert.setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Typing cv_final stores cv_final.pdf when Util.trataNomeFile leaves it
                        // unchanged; a user with a non-empty name gets a name derived from it
                        // again by onCreate on the next visit.
                        String texto = Util.trataNomeFile(editLabel.getText().toString());
                        editLabel.setText(texto);
                        usuario.setNome_cv_file(texto + ".pdf");
                        textNomeFileCV.setText(Util.getDiretorio(context) + "/" + texto + ".pdf");
                        usuarioDAO.updade(usuario);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertD = alert.create();
        alertD.show();
    }


    /**
     * Previews the choice on the checkbox itself by wrapping its label in HTML italic tags.
     */
    public void onClickItalico(View view) {
        CheckBox checkBoxFonteItalico = (CheckBox) view;
        if (checkBoxFonteItalico.isChecked()) {
            checkBoxFonteItalico.setText(Html.fromHtml("<i>" + getResources().getString(R.string.geradorcv_fonte_italico) + "</i>"));
        } else {
            checkBoxFonteItalico.setText(Html.fromHtml(getResources().getString(R.string.geradorcv_fonte_italico)));
        }
    }

    /**
     * Builds one share intent per JPEG target whose package or activity name contains nomeApp; the
     * names are lowercased first, so nomeApp must be lowercase to match anything.
     */
    public void share(String nomeApp, String path, String texto) {
        try {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/jpeg");
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShare.setType("image/jpeg");
                    if (info.activityInfo.packageName.toLowerCase().contains(nomeApp) || info.activityInfo.name.toLowerCase().contains(nomeApp)) {
                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Sample Photo");
                        targetedShare.putExtra(Intent.EXTRA_TEXT, texto);
                        targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                // The first match becomes the chooser's main intent and the rest become initial
                // intents; with no match, remove(0) throws and the catch ends the share without
                // feedback.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Tries the composer activity of the Facebook app directly; if it cannot be started, the same
     * link is opened through the web sharer in a browser.
     */
    private void shareAppLinkViaFacebook() {
        try {
            Intent facebookIntent = new Intent();
            facebookIntent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");

            facebookIntent.setAction(Intent.ACTION_SEND);
            facebookIntent.setType("text/plain");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.agenda");
            startActivity(facebookIntent);

        } catch (Exception e) {
            String urlToShare = "https://play.google.com/store/apps/details?id=com.example.agenda";

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + urlToShare)));
        }
    }

    /**
     * Checking the box only shows a hint to put the city in the signature; unchecking does
     * nothing.
     */
    public void onCLickInformeSuaCidade(View view) {
        CheckBox ck = (CheckBox) view;
        if (ck.isChecked()) {
            Toast.makeText(context, getResources().getString(R.string.edite_assinatura_com_sua_cidade), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Explains that models open by watching ads, at most once per process thanks to the static
     * ToastAdListener flag, and only when the server allows it and i_show is 0.
     */
    public void anuncioInfoDialog() {

        if (ToastAdListener.isShowDialogInfoAnunTelaCheia) {
            return;
        }
        if (!serverPreference.isOkShow()){
            return;
        }
        if (i_show == 0) {
            ToastAdListener.isShowDialogInfoAnunTelaCheia = true;
            // The flag is set before the delayed thread starts, so a second call during the 600 ms
            // wait cannot queue another dialog.
            new Thread() {
                public void run() {
                    SystemClock.sleep(600);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.ic_action_shared)
                                    .setMessage("\n" + getResources().getString(R.string.como_abrir_modelo_by_anuncio) + "\n")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            exibirIntersticialShow();
                                        }
                                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Written by the rewarded flows but not read anywhere in this activity.
     */
    private boolean flVideoPremiadoAutoload = false;
    public boolean isAnuncioInter = false;
    /**
     * Static and shared with SynchGerarPDF: true skips the interstitial before generation and
     * becomes the activation flag of the model being built.
     */
    public static boolean isPremiado;
    /**
     * Set by the reward callback and read when the ad is dismissed to tell a finished video from
     * an early close; nothing here sets it back to false.
     */
    private boolean flAssistiuVideo = false;
    /**
     * Set after a rewarded video unlocks model 1, 2 or 3, so the free-video offer for positions 0
     * to 2 is not repeated in this instance.
     */
    boolean jaAssistiuVideoPremiadoGratuido123 = false;
    /**
     * Model text handed to SynchGerarPDF from the ad dismissal callbacks, written by
     * actionViewPDF before an ad is shown.
     */
    private String curriculoPremiado = "4";

    /**
     * Loads the primary rewarded ad and on dismissal always generates the PDF: as premium when the
     * reward was earned, otherwise as a normal build, then loads a new ad.
     */
    public void addAnuncioPremiadoAlto() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, Adkey.ad_premiado_cv_1, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                mRewardedVideoAdAlto = null;

                // A failed primary load falls back to loading the secondary ad so
                // getAnuncioPremiadoCarregado can still return something.
                addAnuncioPremiado();
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedVideoAdAlto = rewardedAd;
                Log.d(TAG, "Ad was loaded. mRewardedVideoAdAlto");

                mRewardedVideoAdAlto.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Reward earned: the model is marked premium and its position added to
                        // listModelosAssistidoPremiado so it stays unlocked for this instance.
                        if (flAssistiuVideo) {

                            isPremiado = true;
                            if (curriculoPremiado.equals(modelo_cv + " 1")
                                    || curriculoPremiado.equals(modelo_cv + " 2")
                                    || curriculoPremiado.equals(modelo_cv + " 3")) {
                                jaAssistiuVideoPremiadoGratuido123 = true;
                            }
                            listModelosAssistidoPremiado.add(index_modelo+"");
                            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo);
                            synchGerarPDF.execute(new Intent[0]);
                            Toast.makeText(context, getString(R.string.curriculo_ativado_porque_assistiu_video), Toast.LENGTH_SHORT).show();

                            if (mRewardedVideoAdAlto != null) {
                                mRewardedVideoAdAlto = null;
                            }
                            // A shown rewarded ad cannot be shown again, so the reference is
                            // cleared and a new load begins.
                            addAnuncioPremiadoAlto();
                            flVideoPremiadoAutoload = false;
                        } else {

                            // Closed early: the model is still generated, but as non-premium,
                            // which means an interstitial first and a demonstration build.
                            isPremiado = false;
                            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo);
                            synchGerarPDF.execute(new Intent[0]);
                            flVideoPremiadoAutoload = false;
                            mRewardedVideoAdAlto = null;
                            addAnuncioPremiadoAlto();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });

            }
        });
    }


    /**
     * Same dismissal logic as addAnuncioPremiadoAlto for the secondary unit, except that a failed
     * load does not fall back to another unit.
     */
    public void addAnuncioPremiado() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, Adkey.ad_premiado_cv_2, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedVideoAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.  mRewardedVideoAd");
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (flAssistiuVideo) {

                            isPremiado = true;

                            if (curriculoPremiado.equals(modelo_cv + " 1")
                                    || curriculoPremiado.equals(modelo_cv + " 2")
                                    || curriculoPremiado.equals(modelo_cv + " 3")) {
                                jaAssistiuVideoPremiadoGratuido123 = true;
                            }
                            listModelosAssistidoPremiado.add(index_modelo+"");
                            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo);
                            synchGerarPDF.execute(new Intent[0]);
                            Toast.makeText(context, getString(R.string.curriculo_ativado_porque_assistiu_video), Toast.LENGTH_SHORT).show();
                            // Starts the next secondary load right after use, since the shown ad
                            // object cannot be shown again.
                            mRewardedVideoAd = null;
                            addAnuncioPremiado();
                            flVideoPremiadoAutoload = false;
                        } else {

                            isPremiado = false;
                            SynchGerarPDF synchGerarPDF = new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo);
                            synchGerarPDF.execute(new Intent[0]);
                            flVideoPremiadoAutoload = false;
                            mRewardedVideoAd = null;
                            addAnuncioPremiado();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });
            }
        });
    }



    /**
     * Prefers the primary ad, then the secondary, and returns null when neither has loaded.
     */
    public RewardedAd getAnuncioPremiadoCarregado() {

        if (mRewardedVideoAdAlto != null) {
            return mRewardedVideoAdAlto;
        }

        if (mRewardedVideoAd != null) {
            return mRewardedVideoAd;
        }

        return null;
    }

    /**
     * Adds a left icon to each dialog row; images must have at least as many entries as items,
     * since the icon is looked up by row position.
     */
    public class ArrayAdapterWithIcon extends ArrayAdapter<String> {
        private List<Integer> images;

        public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = images;
        }

        public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = Arrays.asList(images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
            // 10 dp becomes pixels for the current screen and is truncated to int, so a density of
            // 2.0 gives 20 px between icon and text.
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
            return view;
        }
    }

    /**
     * Each of the four margins loads its saved value and moves in 0.5 steps within 0.5 to 4; every
     * click saves the preference at once and refreshes the reset button.
     */
    public void addFuncsMargens() {
        final ConfigGeneratorPreference configGeneratorPreference = new ConfigGeneratorPreference(context);
        final EditText editTextMargensEsquerda = (EditText) findViewById(R.id.editTextMargensEsquerda);
        ImageView buttonMargensEsquerdaMenos = (ImageView) findViewById(R.id.buttonMargensEsquerdaMenos);
        ImageView buttonMargensEsquerdaMais = (ImageView) findViewById(R.id.buttonMargensEsquerdaMais);

        float_margens_esquera = configGeneratorPreference.getMargensEsquerda();
        editTextMargensEsquerda.setText("" + float_margens_esquera);

        buttonMargensEsquerdaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The double step is cast back to float by the compound assignment; going down
                // from 0.5 gives 0.0, which the check lifts back to 0.5.
                float_margens_esquera -= 0.5;
                if (float_margens_esquera < ConfigGeneratorPreference.MARGENS_LIMITE_MENOS) {
                    float_margens_esquera = ConfigGeneratorPreference.MARGENS_LIMITE_MENOS;
                }
                editTextMargensEsquerda.setText("" + float_margens_esquera);
                configGeneratorPreference.setMargensEsquerda(float_margens_esquera);
                configGeneratorPreference.save();
                // Called after each change so the reset button appears once a value differs from
                // the defaults.
                addFuncMargensResetar();
            }
        });


        buttonMargensEsquerdaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example 3.5 goes to 4.0, and a further tap gives 4.5, which is clamped back
                // to 4.
                float_margens_esquera += 0.5;
                if (float_margens_esquera > ConfigGeneratorPreference.MARGENS_LIMITE_MAIS) {
                    float_margens_esquera = ConfigGeneratorPreference.MARGENS_LIMITE_MAIS;
                }
                editTextMargensEsquerda.setText("" + float_margens_esquera);
                configGeneratorPreference.setMargensEsquerda(float_margens_esquera);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });

        final EditText editTextMargensDireita = (EditText) findViewById(R.id.editTextMargensDireita);
        ImageView buttonMargensDireitaMenos = (ImageView) findViewById(R.id.buttonMargensDireitaMenos);
        ImageView buttonMargensDireitaMais = (ImageView) findViewById(R.id.buttonMargensDireitaMais);

        float_margens_direita = configGeneratorPreference.getMargensDireita();
        editTextMargensDireita.setText("" + float_margens_direita);

        buttonMargensDireitaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita -= 0.5;
                if (float_margens_direita < ConfigGeneratorPreference.MARGENS_LIMITE_MENOS) {
                    float_margens_direita = ConfigGeneratorPreference.MARGENS_LIMITE_MENOS;
                }
                editTextMargensDireita.setText("" + float_margens_direita);
                configGeneratorPreference.setMargensDireita(float_margens_direita);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });


        buttonMargensDireitaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita += 0.5;
                if (float_margens_direita > ConfigGeneratorPreference.MARGENS_LIMITE_MAIS) {
                    float_margens_direita = ConfigGeneratorPreference.MARGENS_LIMITE_MAIS;
                }
                editTextMargensDireita.setText("" + float_margens_direita);
                configGeneratorPreference.setMargensDireita(float_margens_direita);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });

        final EditText editTextMargensSuperior = (EditText) findViewById(R.id.editTextMargensSuperior);
        ImageView buttonMargensSuperiorMenos = (ImageView) findViewById(R.id.buttonMargensSuperiorMenos);
        ImageView buttonMargensSuperiorMais = (ImageView) findViewById(R.id.buttonMargensSuperiorMais);

        float_margens_superior = configGeneratorPreference.getMargensSuperior();
        editTextMargensSuperior.setText("" + float_margens_superior);

        buttonMargensSuperiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior -= 0.5;
                if (float_margens_superior < ConfigGeneratorPreference.MARGENS_LIMITE_MENOS) {
                    float_margens_superior = ConfigGeneratorPreference.MARGENS_LIMITE_MENOS;
                }
                editTextMargensSuperior.setText("" + float_margens_superior);
                configGeneratorPreference.setMargensSuperior(float_margens_superior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });


        buttonMargensSuperiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior += 0.5;
                if (float_margens_superior > ConfigGeneratorPreference.MARGENS_LIMITE_MAIS) {
                    float_margens_superior = ConfigGeneratorPreference.MARGENS_LIMITE_MAIS;
                }
                editTextMargensSuperior.setText("" + float_margens_superior);
                configGeneratorPreference.setMargensSuperior(float_margens_superior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });

        final EditText editTextMargensInferior = (EditText) findViewById(R.id.editTextMargensInferior);
        ImageView buttonMargensInferiorMenos = (ImageView) findViewById(R.id.buttonMargensInferiorMenos);
        ImageView buttonMargensInferiorMais = (ImageView) findViewById(R.id.buttonMargensInferiorMais);

        float_margens_inferior = configGeneratorPreference.getMargensInferior();
        editTextMargensInferior.setText("" + float_margens_inferior);

        buttonMargensInferiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior -= 0.5;
                if (float_margens_inferior < ConfigGeneratorPreference.MARGENS_LIMITE_MENOS) {
                    float_margens_inferior = ConfigGeneratorPreference.MARGENS_LIMITE_MENOS;
                }
                editTextMargensInferior.setText("" + float_margens_inferior);
                configGeneratorPreference.setMargensInferior(float_margens_inferior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });


        buttonMargensInferiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior += 0.5;
                if (float_margens_inferior > ConfigGeneratorPreference.MARGENS_LIMITE_MAIS) {
                    float_margens_inferior = ConfigGeneratorPreference.MARGENS_LIMITE_MAIS;
                }
                editTextMargensInferior.setText("" + float_margens_inferior);
                configGeneratorPreference.setMargensInferior(float_margens_inferior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });

    }

    /**
     * Binds the reset button to clearing the saved margins, then calls addFuncsMargens again so
     * the fields reload from the cleared preference and listeners start from the reloaded values.
     */
    public void addFuncMargensResetar() {
        final ConfigGeneratorPreference configGeneratorPreference = new ConfigGeneratorPreference(context);
        final Button buttonMargensResetar = (Button) findViewById(R.id.buttonMargensResetar);
        buttonMargensResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configGeneratorPreference.clear();
                addFuncsMargens();
                addFuncMargensResetar();
            }
        });
        // Hidden when the stored margins equal the defaults; otherwise faded in, but only if it is
        // not already on screen, so repeated clicks do not restart the animation.
        if (configGeneratorPreference.checkButtonDefault()) {
            buttonMargensResetar.setVisibility(View.GONE);
        } else {
            if (!buttonMargensResetar.isShown())
                Util.fadeInAnimation(buttonMargensResetar);
        }
    }

    /**
     * Line spacing moves in 10-point steps between 70 and 150 percent; it is kept only in
     * espacamento_linha, not saved, and starts at 100 for each new activity instance.
     */
    public void addFuncEspacamentoLinha() {
        final EditText editTextEspacamentoLinha = (EditText) findViewById(R.id.editTextEspacamentoLinha);
        ImageView buttonEspacamentoLinhaMenos = (ImageView) findViewById(R.id.buttonEspacamentoLinhaMenos);
        ImageView buttonEspacamentoLinhaMais = (ImageView) findViewById(R.id.buttonEspacamentoLinhaMais);

        buttonEspacamentoLinhaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 100, three taps on minus give 70, and a fourth tap goes to 60 and is lifted
                // back to 70.
                espacamento_linha -= 10;

                if (espacamento_linha < 70) {
                    espacamento_linha = 70;
                }
                editTextEspacamentoLinha.setText(espacamento_linha + "%");
                addFuncEspacamentoResetar();
            }
        });


        buttonEspacamentoLinhaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                espacamento_linha += 10;
                if (espacamento_linha > 150) {
                    espacamento_linha = 150;
                }
                editTextEspacamentoLinha.setText(espacamento_linha + "%");
                addFuncEspacamentoResetar();
            }
        });
        // Run once at setup so the reset button starts hidden while spacing is at 100.
        addFuncEspacamentoResetar();
    }

    /**
     * Resetting returns spacing to 100 percent and hides the button; each call rebinds the click
     * listener, replacing the previous one.
     */
    public void addFuncEspacamentoResetar() {
        final EditText editTextEspacamento = (EditText) findViewById(R.id.editTextEspacamentoLinha);
        final Button buttonEspacamentoResetar = (Button) findViewById(R.id.buttonEspacamentoResetar);
        buttonEspacamentoResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                espacamento_linha = 100;
                editTextEspacamento.setText(espacamento_linha + "%");
                buttonEspacamentoResetar.setVisibility(View.GONE);
            }
        });
        if (espacamento_linha == 100) {
            buttonEspacamentoResetar.setVisibility(View.GONE);
        } else {
            buttonEspacamentoResetar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defaults until addFuncsMargens loads the saved values from ConfigGeneratorPreference.
     */
    float float_margens_esquera = 2;
    float float_margens_direita = 1;
    float float_margens_superior = 3;
    float float_margens_inferior = 2;
    /**
     * Line spacing as a percentage, passed unchanged to every generator; 100 is the value the
     * reset button returns to.
     */
    int espacamento_linha = 100;

    /**
     * Bar colors for models 14 and 15, indexed by radio button id; changing the number of entries
     * changes how many swatches addCoresCurriculoEscuro creates.
     */
    Object[] baseColorDark = new Object[]{
            new BaseColor(0, 0, 0), //Preto
            new BaseColor(33, 33, 33), //Cinza Escuro
            new BaseColor(38, 50, 56), //Azul Acizentado
            new BaseColor(183, 28, 28), //Vermelho
            new BaseColor(136, 14, 79), //Rosa
            new BaseColor(74, 20, 140), //Purple
            new BaseColor(49, 27, 146),//Roxo Escuro
            new BaseColor(26, 35, 126),//Indigo
            new BaseColor(13, 71, 161),//Azul
            new BaseColor(0, 96, 100),//Ciano
            new BaseColor(27, 94, 32), //Verde
            new BaseColor(51, 105, 30),//Verde Limao
            new BaseColor(130, 119, 23),//Amarelo
            new BaseColor(245, 127, 23),//Laranja
            new BaseColor(62, 39, 35), //Marrom
    };

    /**
     * Fills the color radio group with one swatch per baseColorDark entry and hides its layout
     * until the model spinner selects position 13 or 14.
     */
    public void addCoresCurriculoEscuro() {
        linearLayoutCoresModelosEscuro = (LinearLayout) findViewById(R.id.linearLayoutCoresModelosEscuro);
        linearLayoutCoresModelosEscuro.setVisibility(View.GONE);

        radioGroupCoresModelo = (RadioGroup) findViewById(R.id.radioGroupCoresModelo);

        // Clears any existing children first so the only buttons are these, whose ids are exactly
        // 0 to the last palette index.
        radioGroupCoresModelo.removeAllViews();
        for (int i = 0; i < baseColorDark.length; i++) {
            BaseColor baseColor = (BaseColor) baseColorDark[i];
            RadioButton radioButton = new RadioButton(this);
            // o id do botão é o índice da cor em baseColorDark
            radioButton.setId(i);
            // getRGB returns the packed color of the iText BaseColor, so each swatch shows the
            // same color the PDF bar will use.
            radioButton.setBackgroundColor(baseColor.getRGB());

            // The first swatch starts checked so doInBackground always finds a valid id to index
            // with.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroupCoresModelo.addView(radioButton);
        }
    }

}
