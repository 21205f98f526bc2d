/*
 * Shows and edits one user's personal-data form, loading a Usuario passed in the launching Intent
 * and writing it back through UsuarioDAO. onCreate wires every field, fills them from the Usuario,
 * and only then registers text watchers, so the ALTERACAO_FORM flag means "the user typed
 * something". Photo, address and crop results come back through onActivityResult; most of them
 * persist the user at once, while typed fields are persisted only by saveUsuario. Back, the home
 * button, the save menu and the next-topic button all end in saveUsuario and/or
 * finishReturnActivity, which returns the Usuario to the caller. Interstitial and banner ads are
 * prepared in onResume and an interstitial is shown from finish().
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.AlertWithIconAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.picturecropnew.SampleActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Implements the confirmation fragment's listener so that the "save before leaving?" dialog opened
 * by addDialogConfirSaveFragment reports its answer to
 * onFragmentInteractionConfirmacaoSalvarDialogFragment.
 */
public class UsuarioEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    /**
     * Kept as a field because the many anonymous listeners below need the activity as a Context,
     * and inside them "this" is the listener.
     */
    Context context = this;

    private static final String TAG = "AdmobAnuncio";
    private FirebaseAnalytics mFirebaseAnalytics;

    private String MENU_SALVAR;

    private TextView title;
    EditText editLabel;
    /**
     * The topic row loaded in onCreate with getTopicoUsuario(context, 1); its name is the screen
     * title and can be renamed through showDialogAlterar.
     */
    private TopicoUsuario topicoUsuario;

    private Usuario usuario;
    private UsuarioDAO usuarioDAO;
    private ImageView imageViewActionPhoto;
    /**
     * Filled by addFotoEvento and read again inside its click handler, so the icon list and the
     * string array chosen there must have the same length and order.
     */
    Integer[] icons;
    int array_foto = R.array.opcao_foto_novo_arrays;

    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * Request code for the address form that is opened only when is_brasil is true; its result
     * replaces the whole Usuario.
     */
    private static final int REQ_FORM_ENDERECO = 1445;

    private TextInputLayout editNome;
    private TextInputLayout editNacionalidade;
    private TextInputLayout editEstadoCivil;
    private TextInputLayout editDataNascimento;
    private TextInputLayout editTelefones;
    private TextInputLayout editEmail;
    private TextInputLayout editEndereco;
    private TextInputLayout editLocalNascimento;
    private TextInputLayout textInputLayoutNascimentoUf;
    private TextInputLayout editCNH;
    private TextInputLayout editLinkedIn;
    TextInputLayout textInputLayoutCelular;
    private TextInputLayout textInputLayoutFilhos;
    TextInputLayout textInputLayoutSite;
    TextInputLayout textInputLayoutSiteTipo;
    private Button buttonOpcaoFoto;
    private Button buttonRemoverFoto;

    private ImageView imageViewDadosPessoaisEstadoCivilSugestao;

    private Button btnNext;
    /**
     * The topic that follows this one, taken from index 1 of getNextAndPrev; actionSaveUsuario
     * opens its activity.
     */
    TopicoUsuario topicoUsuarioNext;

    /**
     * Id passed to the deprecated showDialog/onCreateDialog pair for the birth-date picker.
     */
    public final int DATE_DIALOG_ID_DATA_NASCIMENTO = 2017;
    private Calendar c_data_nascimento;
    /**
     * Holds the chosen birth date; saveUsuario formats it with Util.getFormatDataBanco, but only
     * when the date text field is not blank.
     */
    private Calendar calendar_data_nascimento = Calendar.getInstance();
    /**
     * Becomes true on the first keystroke in any watched field (see alteracaoCampo); back and home
     * then ask for confirmation instead of leaving.
     */
    private boolean ALTERACAO_FORM=false;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;

    private LinearLayout linearCamposAdicionais;
    private Button buttonCamposAdicionais;
    private Button buttonCamposAdicionaisEsconder;

    /**
     * These request codes pick the branch in onActivityResult; they must stay distinct from each
     * other and from REQ_FORM_ENDERECO.
     */
    public static final int REQ_CODE_CROP_OR_ROTATE_IMAGE = 3451;
    public static final int REQ_CODE_PLAYLIST_IMAGEM = 2614;
    public static final int REQ_CODE_PLAYLIST_IMAGEM_NEW = 2615;

    /**
     * Path of the current photo file, copied into usuario by saveUsuario; an empty string means no
     * photo.
     */
    private String pathImageImagem  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics setup is wrapped so that any failure there leaves the field null instead of
        // stopping the screen.
        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ex) {
        }

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        setContentView(R.layout.activity_usuario_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("");

        usuarioDAO = UsuarioDAO.getInstance(this);
        // The caller must supply a Usuario under the key "usuario"; the next line already
        // dereferences it.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        topicoUsuario = usuario.getTopicoUsuario(context, 1);

        imageViewActionPhoto = (ImageView) findViewById(R.id.imageViewActionPhoto);
        imageViewActionPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFotoEvento();
            }
        });

        editNome = (TextInputLayout) findViewById(R.id.editTextUsuarioNome);
        editNacionalidade = (TextInputLayout) findViewById(R.id.editTextUsuarioNacionalidade);
        editEstadoCivil = (TextInputLayout) findViewById(R.id.editUsuarioEstadoCivil);
        editDataNascimento = (TextInputLayout) findViewById(R.id.editTextUsuarioDataNascimento);
        editTelefones = (TextInputLayout) findViewById(R.id.editTextUsuarioTelefones);
        editEmail = (TextInputLayout) findViewById(R.id.editTextUsuarioEmail);
        editEndereco = (TextInputLayout) findViewById(R.id.editTextUsuarioEndereco);
        editLocalNascimento = (TextInputLayout) findViewById(R.id.editTextUsuarioLocalNascimento);
        textInputLayoutNascimentoUf = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormNascimentoUf);
        editCNH = (TextInputLayout) findViewById(R.id.textViewCNH);
        editLinkedIn = (TextInputLayout) findViewById(R.id.editTextLinkedIn);
        textInputLayoutCelular = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormCelular);
        textInputLayoutFilhos = (TextInputLayout) findViewById(R.id.textInputLayoutCandidatoFormFilhos);
        textInputLayoutSite = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormSite);
        textInputLayoutSiteTipo = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormSiteTipo);
        // The site-type field is picked from a list rather than typed; the choice goes to both the
        // field and the Usuario at once.
        textInputLayoutSiteTipo.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(context).setItems(R.array.tipo_site, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] arr = getResources().getStringArray(R.array.tipo_site);
                        textInputLayoutSiteTipo.getEditText().setText(arr[which]);
                        usuario.setSiteTipo(arr[which]);
                    }
                })
                .show();
            }
        });

        // When is_brasil is true, the address is not typed here: the field only opens
        // UsuarioEnderecoFormActivity, and saveUsuario leaves the address untouched.
        if(Boolean.parseBoolean(getString(R.string.is_brasil))) {
            editEndereco.getEditText().setFocusable(false);
            editEndereco.getEditText().setClickable(true);
            editEndereco.getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_grey600_24dp, 0);
            editEndereco.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, UsuarioEnderecoFormActivity.class);
                    it.putExtra("usuario", usuario);
                    startActivityForResult(it, REQ_FORM_ENDERECO);
                    overridePendingTransition(R.anim.exit2, R.anim.enter2);
                }
            });
        }
        // The marital-status end icon opens the suggestion list in onClickEditCivil.
        editEstadoCivil.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEditCivil(null);
            }
        });
        LinearLayout linearLayoutUF = (LinearLayout)this.findViewById(R.id.linearLayoutUF);
        String is_brasil = this.getString(R.string.is_brasil);
        TextInputLayout editTextUsuarioNacionalidade = (TextInputLayout) this.findViewById(R.id.editTextUsuarioNacionalidade);
        // The nationality picker icon and the birth-state (UF) row exist only when is_brasil is
        // the string "true".
        if ( is_brasil.equals("true") ){
            editTextUsuarioNacionalidade.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            linearLayoutUF.setVisibility(View.VISIBLE);
        }else{
            editTextUsuarioNacionalidade.setEndIconMode(TextInputLayout.END_ICON_NONE);
            linearLayoutUF.setVisibility(View.GONE);
        }
        //editar nacionalidade...
        editNacionalidade.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEditNacionalidade(null);
            }
        });

        // Both gaining focus and a click open the date picker, so tabbing into the field also
        // shows it.
        editDataNascimento.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    onClickUsuarioDataNascimento(null);
            }
        });
        editDataNascimento.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUsuarioDataNascimento(null);
            }
        });
        buttonOpcaoFoto = (Button) findViewById(R.id.buttonOpcaoFoto);
        Util.setBacktroundButton(context, buttonOpcaoFoto, android.R.color.white);
        buttonOpcaoFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFotoEvento();
            }
        });
        buttonRemoverFoto = (Button) findViewById(R.id.buttonRemoverFoto);
        Util.setBacktroundButton(context, buttonRemoverFoto, android.R.color.white);
        buttonRemoverFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionRemoverFoto(null);
            }
        });

        // An empty or null stored photo is normalised to "" and actionRemoverFoto resets the
        // preview; otherwise addFoto loads the image.
        if(usuario!=null) {
            if((usuario.getFoto()==null) || (usuario.getFoto().equals("")) ){
                usuario.setFoto("");
                pathImageImagem = "";
                actionRemoverFoto(null);
            }else{
                addFoto();
            }
            // The stored date is split on '-', so "1990-05-17" gives 1990, 5 and 17, which are
            // passed straight to Calendar.set.
            if ((usuario.getData_nascimento() != null) && (!usuario.getData_nascimento().trim().equals(""))) {
                int yearDB2 = Integer.parseInt(usuario.getData_nascimento().split("-")[0]);
                int monthOfYearDB2 = Integer.parseInt(usuario.getData_nascimento().split("-")[1]);
                int dayOfMonthDB2 = Integer.parseInt(usuario.getData_nascimento().split("-")[2]);
                calendar_data_nascimento.set(yearDB2, monthOfYearDB2, dayOfMonthDB2);
            }
            // Overwrites the value addFoto may have set with the stored path, so on save the path
            // is kept even when the file is missing.
            pathImageImagem = usuario.getFoto();

            // Fields are filled before alteracaoCampo registers its watchers, so loading the
            // stored values does not mark the form as changed.
            editNome.getEditText().setText("" + usuario.getNome());
            editNacionalidade.getEditText().setText("" + usuario.getNacionalidade());
            editEstadoCivil.getEditText().setText(usuario.getEstado_civil());
            editDataNascimento.getEditText().setText(Util.setFormatDataCalendar(usuario.getData_nascimento()));
            editTelefones.getEditText().setText("" + usuario.getTelefones());
            editEmail.getEditText().setText("" + usuario.getEmail());
            editEndereco.getEditText().setText("" + Util.getFormatEndereco(usuario));
            editLocalNascimento.getEditText().setText("" + usuario.getLocal_nascimento());
            textInputLayoutNascimentoUf.getEditText().setText("" + usuario.getNascimento_uf());
            editCNH.getEditText().setText("" + usuario.getCnh());
            editLinkedIn.getEditText().setText(Util.nullStr(usuario.getLinkedin()));
            textInputLayoutCelular.getEditText().setText("" + usuario.getCelular());
            textInputLayoutFilhos.getEditText().setText("" + usuario.getFilhos());
            String siteStr = Util.nullStr(usuario.getWebsite());
            textInputLayoutSite.getEditText().setText("" + siteStr);
            textInputLayoutSiteTipo.getEditText().setText("" + usuario.getSiteTipo());

            // getNextAndPrev returns a list whose element 1 is used as the next topic; its name is
            // the label of the green next button.
            topicoUsuarioNext = topicoUsuario.getNextAndPrev(context, usuario).get(1);
            btnNext = (Button) findViewById(R.id.usuarioBtnNext);
            btnNext.setText("" + topicoUsuarioNext.getTopicoNome());
            Util.setBacktroundButton(context, btnNext, R.color.btn_verde);

            // Gives the children field a dropdown of preset answers while still allowing free
            // text.
            AutoCompleteTextView editFilhos = (AutoCompleteTextView) findViewById(R.id.autoCompliteCandidatoFormFilhos);
            ArrayAdapter<String> filhos_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.filhos_arrays));
            editFilhos.setAdapter(filhos_adapter);
        }

        // The date field's end icon clears only the text; calendar_data_nascimento keeps its
        // value, and a blank field makes saveUsuario store "".
        editDataNascimento.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDataNascimento.getEditText().setText("");
            }
        });
        // The birth-state list fills the field and moves focus to it; unlike the site type it is
        // written to the Usuario only on save.
        textInputLayoutNascimentoUf.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(UsuarioEditActivity.this).setItems(R.array.endereco_uf_arrays, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] arr = getResources().getStringArray(R.array.endereco_uf_arrays);
                        textInputLayoutNascimentoUf.getEditText().setText(arr[which]);
                        textInputLayoutNascimentoUf.getEditText().requestFocus();
                    }
                })
                .show();
            }
        });

        // Tapping the title opens the dialog that renames this topic.
        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });
        // These calls must come after the fields are filled (see above); funcCamposExibirByPais
        // runs last, so its clearing of marital status can fire that field's watcher and set the
        // changed flag.
        alteracaoCampo();
        functImageButtonCNHopcao();

        showCamposAdicionais();
        assistirVideoBr();

        funcCamposExibirByPais();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an interstitial that was used or failed to load is requested
        // again before the next finish().
        this.carregarIntersticialOnResume();
    }



    @Override
    public void finish() {
        // The interstitial is shown after super.finish(), so every exit path through finish() or
        // finishReturnActivity can trigger an ad.
        super.finish();
        exibirIntersticialShow();
    }

    /** INICIO IMPLEMENTACAO INTERSTICIAL **/
    public void carregarIntersticialOnResume(){
        // Creates the interstitial manager on first resume; later resumes reload only when no ad
        // is already loaded. The banner manager is created once.
        if (Adkey.showAnuncio) {
            if (interstitialManager==null) {
                if(Adkey.debug) Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                this.interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                //EXISTE O OBJETO...
                if(Adkey.debug){
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());
                }
                this.interstitialManager.carregarAnuncioInterstitial();
            }
            if (adBannerManagerCV==null){
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }
    public void exibirIntersticialShow(){
        // Shows an ad only when the manager exists and reports a loaded ad; otherwise leaving is
        // silent.
        if (Adkey.showAnuncio) {
            if(interstitialManager!=null && interstitialManager.existAnuncioCarregado()){
                interstitialManager.showAnuncio();
            }
        }
    }
    /** FIM IMPLEMENTACAO INTERSTICIAL **/

    public void funcCamposExibirByPais(){
        String pais = getString(R.string.pais);
        // For the English resource set, the marital-status and children rows are hidden and their
        // text emptied, so saveUsuario stores empty values for them.
        if(pais.equals("values-en")){
            LinearLayout linearLayoutLinhaEstadoCivil = (LinearLayout) findViewById(R.id.linearLayoutLinhaEstadoCivil);
            linearLayoutLinhaEstadoCivil.setVisibility(View.GONE);
            editEstadoCivil.getEditText().setText("");
            LinearLayout linearLayoutFilhos = (LinearLayout) findViewById(R.id.linearLayoutFilhos);
            linearLayoutFilhos.setVisibility(View.GONE);
            this.textInputLayoutFilhos.getEditText().setText("");
        }
    }

    public void showCamposAdicionais(){
        linearCamposAdicionais = (LinearLayout) findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = (Button) findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = (Button) findViewById(R.id.buttonCamposAdicionaisEsconder);
        // Counts how many of the four optional fields already hold data; for example LinkedIn and
        // CNH filled give 2, which picks the plural label and appends "( <label> 2 )" to the
        // button on a second line.
        int contadorPreenchimento = 0;
        if( !Util.nullStr(this.usuario.getLinkedin()).equals("")){
            contadorPreenchimento++;
        }
        if( !Util.nullStr(this.usuario.getCnh()).equals("")){
            contadorPreenchimento++;
        }
        if( !Util.nullStr(this.usuario.getFilhos()).equals("")){
            contadorPreenchimento++;
        }
        if( !Util.nullStr(this.usuario.getWebsite()).equals("")){
            contadorPreenchimento++;
        }
        String camposStr = getString((contadorPreenchimento==1)?R.string.campo_preenchido:R.string.campos_preenchidos);

        if (contadorPreenchimento>0) {
            String txtButton = buttonCamposAdicionais.getText().toString() + "\n( " + camposStr + " " + contadorPreenchimento + " )";
            buttonCamposAdicionais.setText(txtButton);
        }
        // The panel starts hidden; the button toggles it, passing true to hide it when it is
        // currently shown.
        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linearCamposAdicionais.isShown()){
                    showOrHideCamposAdicionais(true);
                }else{
                    showOrHideCamposAdicionais(false);
                }
            }
        });
        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    private void showOrHideCamposAdicionais(boolean showMenorDetalhes){
        // The argument true means hide: the button switches back to "show details" and loses
        // focus. False fades the panel in and moves focus to its info text.
        if(showMenorDetalhes){
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Util.fadeOutAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        }else{
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Util.fadeInAnimation(linearCamposAdicionais);
            TextView textViewInfoCamposAdicionais = (TextView) findViewById(R.id.textViewInfoCamposAdicionais);
            textViewInfoCamposAdicionais.setFocusable(true);
            textViewInfoCamposAdicionais.setFocusableInTouchMode(true);
            textViewInfoCamposAdicionais.requestFocus();
        }
        // Reuses the keyboard helper of the address form so the soft keyboard closes after every
        // toggle.
        UsuarioEnderecoFormActivity.hideKeyboard(this);
    }

    public void addFoto(){
        // With no Usuario or no stored path, the remove button is hidden and actionRemoverFoto
        // resets the preview and persists an empty photo.
        if(usuario==null){
            buttonRemoverFoto.setVisibility(View.GONE);
            actionRemoverFoto(null);
            return;
        }
        if(Util.nullStr(usuario.getFoto()).equals("")){
            buttonRemoverFoto.setVisibility(View.GONE);
            actionRemoverFoto(null);
            return;
        }
        File file = new File(usuario.getFoto());
        // Only an existing file is loaded: Picasso scales it to a square of the image_photo_mini
        // dimension, center-crops it, and shows face_small if decoding fails.
        if(file.exists()) {
            int param_thumb = (int) getResources().getDimension(R.dimen.image_photo_mini);
            Picasso.get()
                    .load(new File(usuario.getFoto()))
                    .error(R.drawable.face_small)
                    .resize(param_thumb, param_thumb)
                    .centerCrop()
                    .into(imageViewActionPhoto);
            pathImageImagem=usuario.getFoto();
            buttonRemoverFoto.setVisibility(View.VISIBLE);
        }else{
            // A stored path whose file is gone hides the remove button but leaves the preview and
            // the stored path unchanged.
            buttonRemoverFoto.setVisibility(View.GONE);
        }
    }

    public void assistirVideoBr(){
        CardView cardViewAssistirVideo = findViewById(R.id.cardViewAssistirVideo);
        String pais = getResources().getString(R.string.pais);
        // For Portuguese resource sets, the card opens the video in the YouTube app scheme first
        // and falls back to a browser Intent when no app handles it.
        if (pais.equals("values-pt-rBR") || pais.equals("values-pt") ) {
            cardViewAssistirVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:5HQ6vyFufg8"));
                    Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=5HQ6vyFufg8"));
                    try {
                        context.startActivity(intentApp);
                    } catch (ActivityNotFoundException ex) {
                        context.startActivity(intentBrowser);
                    }
                }
            });
        }else{
            cardViewAssistirVideo.setVisibility(View.GONE);
        }
        cardViewAssistirVideo.setVisibility(View.GONE);
    }

    /**
     * percorre o spinner estado civil e retorna o indice relativo ao id
     */
    private int getIndexEstadoCivil(Spinner spinner, int idBanco){
        // Scans every item and keeps the last EstadoCivil whose id matches; with no match it
        // returns 0, the same as a match at position 0.
        int indice = 0;
        for (int i=0; i<spinner.getCount(); i++){
            if (((EstadoCivil)spinner.getItemAtPosition(i)).getId() == idBanco){
                indice = i;
            }
        }
        return indice;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A failed validation returns false without leaving; a successful save returns the Usuario
        // through finishReturnActivity.
        if(item.getItemId()==R.id.action_save) {
            if (!saveUsuario()) {
                return false;
            }
            finishReturnActivity();
        }
        // With unsaved typing the confirmation dialog opens; otherwise plain finish() is called,
        // which, unlike onBackPressed, sets no result.
        if(item.getItemId()==android.R.id.home){
            if(ALTERACAO_FORM) {
                //DIALOG COM CONFIRMACAO
                this.addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else{
                finish();
            }
        }

        return true;
    }

    public void actionButtonSave(View v) {
        // Button handler bound from the layout; same save-then-return flow as the save menu item.
        if (!saveUsuario()) {
            return;
        }
        finishReturnActivity();
    }

    public void actionSaveUsuario(View v) {
        if (!saveUsuario()) {
            return;
        }

        //proximo formulario horizontal...
        Topico topicoNext = topicoUsuarioNext.getTopico(context);
        String classe = Util.getPacote(context)+"."+ topicoNext.getClassName();
        try {
            // The class is instantiated only to get its Class object for the Intent; lookup or
            // construction errors show a numbered toast (1, 2 or 3) instead of opening it.
            Activity actActive = (Activity) Class.forName(classe).newInstance();
            Intent intentQual = new Intent(context, actActive.getClass());
            intentQual.putExtra("usuario", usuario);
            startActivity(intentQual);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }catch (IllegalAccessException e) {
            Toast.makeText(context, "2: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }catch (InstantiationException e) {
            Toast.makeText(context, "3: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the next screen opened, so this form always closes and returns
        // RESULT_OK with the saved Usuario.
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
        finishReturnActivity();
    }
    
//RETORNA UM BOOLEAN PARA VALIDACAO DO METODO onOptionsItemSelected ( metodo superior)
    public boolean saveUsuario() {
        // The name is the only required field: a blank name sets the error, moves focus to it, and
        // returns false before anything is written.
        if (editNome.getEditText().getText().toString().trim().equals("")) {
            editNome.setError(getResources().getString(R.string.campo_obrigatorio));
            editNome.getEditText().clearFocus();
            editNome.getEditText().requestFocus();
            return false;
        }
        editNome.setError("");

        // A null Usuario is created and inserted with save; an existing one is overwritten field
        // by field and written with updade. Both branches read the same fields.
        if (usuario == null) {
            usuario = new Usuario();
            usuario.setFoto(this.pathImageImagem);
            usuario.setNome(editNome.getEditText().getText().toString().trim());
            usuario.setNacionalidade(this.editNacionalidade.getEditText().getText().toString().trim());
            usuario.setEstado_civil(this.editEstadoCivil.getEditText().getText().toString().trim());
            // The date comes from calendar_data_nascimento, not from the visible text, so the text
            // only decides between a formatted date and "".
            if (!this.editDataNascimento.getEditText().getText().toString().trim().equals("")) {
                usuario.setData_nascimento(Util.getFormatDataBanco(calendar_data_nascimento));
            }else{
                usuario.setData_nascimento("");
            }
            usuario.setTelefones(editTelefones.getEditText().getText().toString().trim());
            usuario.setEmail(editEmail.getEditText().getText().toString().trim());
            // The typed address is used only outside Brazil; there the address form has already
            // persisted it in onActivityResult.
            if(!Boolean.parseBoolean(getString(R.string.is_brasil))){
                usuario.setEndereco(this.editEndereco.getEditText().getText().toString().trim());
            }
            usuario.setLocal_nascimento(this.editLocalNascimento.getEditText().getText().toString().trim());
            usuario.setNascimento_uf(this.textInputLayoutNascimentoUf.getEditText().getText().toString().trim());
            usuario.setCnh(this.editCNH.getEditText().getText().toString().trim());
            usuario.setLinkedin(this.editLinkedIn.getEditText().getText().toString().trim());
            // Mobile, children, website and site type are stored untrimmed, unlike the fields
            // above.
            usuario.setCelular(this.textInputLayoutCelular.getEditText().getText().toString());
            usuario.setFilhos(this.textInputLayoutFilhos.getEditText().getText().toString());
            usuario.setWebsite(this.textInputLayoutSite.getEditText().getText().toString());
            usuario.setSiteTipo(this.textInputLayoutSiteTipo.getEditText().getText().toString());
            usuarioDAO.save(usuario);
            Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
        } else {
            usuario.setFoto(this.pathImageImagem);
            usuario.setNome(editNome.getEditText().getText().toString().trim());
            usuario.setNacionalidade(this.editNacionalidade.getEditText().getText().toString().trim());

            usuario.setEstado_civil(this.editEstadoCivil.getEditText().getText().toString().trim());
            if (!this.editDataNascimento.getEditText().getText().toString().trim().equals("")) {
                usuario.setData_nascimento(Util.getFormatDataBanco(calendar_data_nascimento));
            }else{
                usuario.setData_nascimento("");
            }
            usuario.setTelefones(editTelefones.getEditText().getText().toString().trim());
            usuario.setEmail(editEmail.getEditText().getText().toString().trim());
            if(!Boolean.parseBoolean(getString(R.string.is_brasil))){
                usuario.setEndereco(this.editEndereco.getEditText().getText().toString().trim());
            }
            usuario.setLocal_nascimento(this.editLocalNascimento.getEditText().getText().toString().trim());
            usuario.setNascimento_uf(this.textInputLayoutNascimentoUf.getEditText().getText().toString().trim());
            usuario.setCnh(this.editCNH.getEditText().getText().toString().trim());
            usuario.setLinkedin(this.editLinkedIn.getEditText().getText().toString().trim());
            usuario.setCelular(this.textInputLayoutCelular.getEditText().getText().toString());
            usuario.setFilhos(this.textInputLayoutFilhos.getEditText().getText().toString());
            usuario.setWebsite(this.textInputLayoutSite.getEditText().getText().toString());
            usuario.setSiteTipo(this.textInputLayoutSiteTipo.getEditText().getText().toString());
            usuarioDAO.updade(usuario);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Legacy gallery path: the old photo file is deleted, the cropped image from the
        // "retornoCrop" Uri is copied to a new file, and the Usuario is updated at once without
        // refreshing the preview.
        if( (requestCode== REQ_CODE_PLAYLIST_IMAGEM)){
            if (resultCode == RESULT_OK) {
                Uri resultUriCrop = data.getParcelableExtra("retornoCrop");
                File arquivo = new File(pathImageImagem);
                // The name uses Random.nextInt, which can be negative, giving names such as
                // "galeria-123.jpg"; a clash with an existing file overwrites it.
                String fileName = "galeria"+new Random().nextInt()+".jpg";
                String novoPath = storePictureToFile(context, resultUriCrop, fileName);
                if (!novoPath.equals("")) {
                    if(arquivo.exists()){arquivo.delete();}
                    pathImageImagem = novoPath;
                    if (usuario!=null){
                        usuario.setFoto(pathImageImagem);
                        usuarioDAO.updade(usuario);
                    }
                }
            }
        }else if(requestCode== REQ_CODE_PLAYLIST_IMAGEM_NEW){
            if (resultCode == RESULT_OK) {
                // SampleActivity returns the path of the cropped file; it is persisted at once and
                // addFoto refreshes the preview and the remove button.
                pathImageImagem = data.getStringExtra("result_crop_path");
                if (usuario!=null){
                    usuario.setFoto(pathImageImagem);
                    usuarioDAO.updade(usuario);
                }
                addFoto();
            }
        }
        else if(requestCode== REQ_CODE_CROP_OR_ROTATE_IMAGE){
            if (resultCode == RESULT_OK) {
                // UsuarioFotoActivity returns a whole Usuario that replaces the current one, so
                // its photo path becomes the one shown and saved.
                usuario = (Usuario) data.getSerializableExtra("RESULT_CROP");
                usuarioDAO.updade(usuario);
                pathImageImagem = usuario.getFoto();
                addFoto();
            }
        }else if(requestCode== REQ_FORM_ENDERECO){
            if (resultCode == RESULT_OK) {
                // The address form returns the full Usuario, which replaces the current one and is
                // persisted; only the formatted address is shown, while the other fields keep what
                // was typed here.
                usuario = (Usuario) data.getSerializableExtra("RESULT_OBJETO");
                usuarioDAO.updade(usuario);
                //alteracao verificar endereco
                String endereco = Util.getFormatEndereco(usuario);
                // Setting the text fires the address watcher, so returning from the address form
                // also marks the form as changed.
                Util.update_campo = true;
                editEndereco.getEditText().setText(endereco);
                if(!Util.nullStr(endereco).equals("")) {
                    editEndereco.setError("");
                    editEndereco.setHelperText(getText(R.string.usuario_hint_endereco));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static String storePictureToFile(Context context, Uri imageUri, String fileName){
        // Copies the image at imageUri into a folder named after the lower-cased package, under
        // Util.getDiretorio, and returns the new file's path, or "" if any step throws.
        String revise_path = "";
        try {
            String pastaFoto = context.getPackageName().toLowerCase();
            String diretorioExterno = Util.getDiretorio(context);
            String pathReviseExterno2 = diretorioExterno+"/"+pastaFoto;
            File file = new File(pathReviseExterno2);
            // mkdir creates only the last folder, so the base directory from Util.getDiretorio
            // must already exist.
            if (!file.exists()) {
                file.mkdir();
            }
            File fileLocal = new File(pathReviseExterno2, fileName);
            // The bitmap is decoded through the ContentResolver and written as PNG, whatever the
            // source format was.
            Bitmap bitmapFoto = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            FileOutputStream fileOutput = new FileOutputStream(fileLocal);
            bitmapFoto.compress(Bitmap.CompressFormat.PNG, 90, fileOutput);
            fileOutput.close();
            revise_path = fileLocal.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return revise_path;
    }

    public void onClickUsuarioDataNascimento(View v) {
        // With the deprecated dialog API, onCreateDialog runs only the first time this id is
        // shown; later calls reuse the same dialog and its last date.
        showDialog(DATE_DIALOG_ID_DATA_NASCIMENTO);
    }

    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is the default; with a loaded Usuario the picker starts from
        // calendar_data_nascimento instead.
        c_data_nascimento = Calendar.getInstance();
        int yyyy = c_data_nascimento.get(Calendar.YEAR);
        int mm = c_data_nascimento.get(Calendar.MONTH);
        int dd = c_data_nascimento.get(Calendar.DAY_OF_MONTH);

        if (usuario != null) {
            yyyy = calendar_data_nascimento.get(Calendar.YEAR);
            mm = calendar_data_nascimento.get(Calendar.MONTH);
            dd = calendar_data_nascimento.get(Calendar.DAY_OF_MONTH);
            //data_nascimento
            if (Util.nullStr(usuario.getData_nascimento()).equals("")) {
                yyyy = calendar_data_nascimento.get(Calendar.YEAR) - 20;
                calendar_data_nascimento.set(Calendar.YEAR,yyyy);
            }
        }
        // Only the birth-date id builds a dialog; any other id returns null.
        switch (id) {
            case DATE_DIALOG_ID_DATA_NASCIMENTO:
                return new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, datePickerDataNascimentoListener, yyyy, mm, dd);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerDataNascimentoListener =
            new DatePickerDialog.OnDateSetListener() {
                // The picker month is zero-based and goes unchanged into the calendar and into
                // Util.getFormatDataCalendar for the visible text.
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // set selected date into textview
                    calendar_data_nascimento.set(selectedYear, selectedMonth, selectedDay);
                    editDataNascimento.getEditText().setText(Util.getFormatDataCalendar(selectedYear, selectedMonth, selectedDay));
                }
            };

    public void addFotoEvento(){
        // Starts with two options (camera, gallery); when the stored photo file exists, the second
        // string array and a third crop/rotate icon are used.
        Integer iconNovaFoto = R.drawable.ic_photo_camera_300_24px;
        Integer iconSelecionarGaleria = R.drawable.ic_image_300_24px;
        Integer iconFoto = R.drawable.ic_crop_rotate_300_24px;
        icons = new Integer[]{iconNovaFoto, iconSelecionarGaleria };
        array_foto = R.array.opcao_foto_novo_arrays;

                if(new File(usuario.getFoto()).exists()==true){
                    array_foto = R.array.opcao_foto_alterar2_arrays;
                    icons = new Integer[]{iconNovaFoto, iconSelecionarGaleria, iconFoto };
                }
                // The labels are copied into a new array for the icon adapter; the handler reads
                // the resource again but only uses the position.
                int len = this.getResources().getStringArray(array_foto).length;
                String[] arrayString=new String[len];
                for (int i=0; i<len; i++){
                    arrayString[i] = ""+this.getResources().getStringArray(array_foto)[i];
                }
                AlertWithIconAdapter adapterFoto = new AlertWithIconAdapter(context, arrayString, icons);
                new MaterialAlertDialogBuilder(context)
                        .setAdapter(adapterFoto, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String[] arrayString = getResources().getStringArray(array_foto);
                                switch (which) {
                                    // Positions 0 and 1 both open SampleActivity with a "crop"
                                    // mode and come back under REQ_CODE_PLAYLIST_IMAGEM_NEW with a
                                    // file path.
                                    case 0:
                                        //CAPTURAR IMAGEM CAMERA
                                        Intent it1 = new Intent(context, SampleActivity.class);
                                        it1.putExtra("crop", "camera");
                                        startActivityForResult(it1, REQ_CODE_PLAYLIST_IMAGEM_NEW);
                                        break;
                                    case 1:
                                        //SELECIONAR IMAGEM GALERIA
                                        Intent it2 = new Intent(context, SampleActivity.class);
                                        it2.putExtra("crop", "galeria");
                                        startActivityForResult(it2, REQ_CODE_PLAYLIST_IMAGEM_NEW);
                                        break;
                                    // Position 2 exists only when a photo file exists; it sends
                                    // the Usuario and topic to UsuarioFotoActivity and expects a
                                    // whole Usuario back.
                                    case 2:
                                        //ROTACIONAR E CROPAR IMAGEM
                                        Intent it3 = new Intent(context, UsuarioFotoActivity.class);
                                        it3.putExtra("usuario", usuario);
                                        it3.putExtra("topico_usuario", topicoUsuario);
                                        it3.putExtra("action_crop_request_result", 1);
                                        startActivityForResult(it3, REQ_CODE_CROP_OR_ROTATE_IMAGE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
    }

    public void actionRemoverFoto(View v) {
        //IMAGEM
        File arquivo = new File(usuario.getFoto());
        // Deletes the photo file, resets the preview to face_small, and clears the path in both
        // the field and the Usuario.
        if(arquivo.exists()){arquivo.delete();}
        pathImageImagem="";
        imageViewActionPhoto.setImageResource(R.drawable.face_small);
        usuario.setFoto("");
        // Removal is written to the database at once, so it holds even if the user later leaves
        // without saving the form.
        usuarioDAO.updade(usuario);
        buttonRemoverFoto.setVisibility(View.GONE);
    }

    void showDialogAlterar(String titleMsg, String topicoLabel) {

        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView;
        // The layout with suggestions is used whenever the dados_pessoais array has entries;
        // onClickSugestao writes into the same editLabel.
        if(this.getResources().getStringArray(R.array.dados_pessoais).length > 0) {
            textEntryView = factory.inflate(R.layout.dialog_edit_sugestao, null);
        }else{
            textEntryView = factory.inflate(R.layout.dialog_edit, null);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(textEntryView);

        // Kept as a field so that onClickSugestao, which runs outside this method, can fill the
        // text of the open dialog.
        editLabel = (EditText) textEntryView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        builder.setTitle(titleMsg).setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String _label = editLabel.getText().toString();
                        // A blank name only shows a toast and keeps the old title; the dialog
                        // still closes.
                        if (_label.trim().equals("")){
                            Toast.makeText(context, "Campo obrigatório.", Toast.LENGTH_SHORT).show();
                        } else {
                            editLabel.setText(topicoUsuario.getTopicoNome());
                            usuarioDAO.updade(usuario);
                            title.setText(_label);
                            Toast.makeText(context, "Alterado com sucesso.", Toast.LENGTH_SHORT).show();

                            // The new topic name is stored through TopicoUsuarioDAO; the Usuario
                            // write just before it does not carry the name.
                            topicoUsuario.setTopicoNome(_label);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    public void onClickEditCivil(View v) {

        // The chosen marital status goes straight into the Usuario as well as the field; the field
        // change also fires its watcher.
        new MaterialAlertDialogBuilder(this).setTitle(R.string.usuario_label_id_estado_civil).setItems(R.array.segestao_estado_civil, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String[] arr = getResources().getStringArray(R.array.segestao_estado_civil);
                editEstadoCivil.getEditText().setText(arr[which]);
                usuario.setEstado_civil(arr[which]);
            }
        }).show();

    }

    public void onClickEditNacionalidade(View v) {

        // Uses a fixed list of four values instead of a resource array; the end icon that opens it
        // is shown only when is_brasil is true.
        final String[] array_nacionalidade_civil = {"Brasileiro", "Brasileira", "Estrangeiro", "Estrangeira"};
        new MaterialAlertDialogBuilder(this).setTitle("Selecione sua nacionalidade").setItems(array_nacionalidade_civil, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                editNacionalidade.getEditText().setText(array_nacionalidade_civil[which]);
                usuario.setNacionalidade(array_nacionalidade_civil[which]);
            }
        }).show();

    }
    public void onClickSugestao(View v){
        // Fills the rename dialog's text with a preset topic name; it needs showDialogAlterar to
        // have set editLabel first.
        new MaterialAlertDialogBuilder(this)
            .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
            .setItems(R.array.dados_pessoais, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String[] arr = getResources().getStringArray(R.array.dados_pessoais);
                    editLabel.setText(arr[which]);
                }
            })
            .show();
    }

    /**SE USUARIO APERTAR O BOTÃO DE VOLTAR DO CELULAR...
     */
    @Override
    public void onBackPressed() {
        // Unsaved typing opens the confirmation dialog with return type 0; otherwise the Usuario
        // is returned with RESULT_OK.
        if(ALTERACAO_FORM) {
            //DIALOG COM CONFIRMACAO
            this.addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        }else{
            this.finishReturnActivity();
        }
    }

    /**
     * DIALOG DE CONFIRMACAO DO USUARIO
     * ADICIONAR OS DIALOGS NO ONBACKPRESSED
     * @param text
     */
    public void addDialogConfirSaveFragment(String text, int tipoRetorno){
        // FRAGMENT CUSTOM...
        FragmentManager fmUp = getSupportFragmentManager();
        // The answer comes back later through
        // onFragmentInteractionConfirmacaoSalvarDialogFragment; this method returns without
        // waiting.
        ConfirmacaoSalvarSemSairFragment dialogPortrait = ConfirmacaoSalvarSemSairFragment.newInstance(text, tipoRetorno);
        // Any exception from showing, for example after the state was saved, is ignored, so no
        // dialog appears and the screen stays open.
        try {
            dialogPortrait.show(fmUp, "fragment_alert");
        }catch (Exception ex){
        }
    }

    public void alteracaoCampo(){
        // Lists the fields whose typing counts as a change; the children and site-type fields are
        // not in it, so editing only those leaves ALTERACAO_FORM false.
        List<TextInputLayout> textInputList = new ArrayList<TextInputLayout>();
        textInputList.add(this.editNome);
        textInputList.add(this.editNacionalidade);
        textInputList.add(this.editEstadoCivil);
        textInputList.add(this.editDataNascimento);
        textInputList.add(this.editTelefones);
        textInputList.add(this.editEmail);
        textInputList.add(this.editEndereco);
        textInputList.add(this.editLocalNascimento);
        textInputList.add(this.textInputLayoutNascimentoUf);
        textInputList.add(this.editCNH);
        textInputList.add(this.editLinkedIn);
        textInputList.add(this.textInputLayoutCelular);
        textInputList.add(this.textInputLayoutSite);

        for (int i=0; i<textInputList.size(); i++){
            (textInputList.get(i)).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The flag is only ever set here and is never reset, so once anything is typed
                    // every exit asks for confirmation.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    public void functImageButtonCNHopcao(){
        // The CNH field's end icon opens the multi-choice category dialog.
        this.editCNH.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCheckCartaConducao(null);
            }
        });
    }
    public void onClickCheckCartaConducao(View v){
        CharSequence[] items = getResources().getStringArray(R.array.cnh_opcoes);
        // The dialog always opens with nothing checked, so the first toggle replaces whatever the
        // field held.
        final boolean[] itemsChecked = new boolean[items.length];
        //DEFINIR constante de checkbox desmarcada...
        for (int cont = 0; cont< items.length; cont++){
            itemsChecked[cont] = false;
        }
        //RECUPERAR ITEM SELECIONADOS
        final List<String> itensSelecionados = new ArrayList<String>();

        // OK has no handler because the field is already written on each toggle; Cancel empties
        // the field.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.cnh_selecione))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editCNH.getEditText().setText("");
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setMultiChoiceItems(items, itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int indice, boolean isChecked){
                        // After each toggle the selection is rebuilt in array order, so checking
                        // the third item and then the first shows "first, third", joined with ",
                        // ".
                        itemsChecked[indice] = isChecked;
                        itensSelecionados.clear();
                        for (int i = 0; i<itemsChecked.length; i++){
                            if (itemsChecked[i]){
                                String itemSelecionado = (String) items[i];
                                itensSelecionados.add(itemSelecionado);
                            }
                        }
                        //EXIBIR STRING CHAR
                        editCNH.getEditText().setText(Util.toListString(itensSelecionados, ", "));
                    }
                }).show();
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmaSalvar, int tipoRetorno) {
        // Yes saves and returns the Usuario; if validation fails the dialog is gone and the screen
        // stays open showing the name error.
        if(confirmaSalvar){
            if (saveUsuario()) {
                //FechaActivityRetorno
                this.finishReturnActivity();
            }
        }else{
            // No leaves without saving and without setting a result, but photo and address changes
            // were already persisted.
            finish();
        }
    }

        /**
     * Recuperar inteiro para colocar no spinner
     */
    private int getIndexSpinnerByResource(String label, int resource){
        // Returns the position of the first exact match of label in the string array, or 0 when
        // nothing matches.
        String[] options =  getResources().getStringArray(resource);
        for(int i = 0; i<options.length; i++){
            if(options[i].equals(label))
                return i;
        }
        return 0;
    }

    public void finishReturnActivity(){
        // Returns the current Usuario under "RESULT_OBJETO" with the "UPDATE_DADOS_PESSOAIS" flag
        // and RESULT_OK, then finishes, which can also show an interstitial.
        Intent it =new Intent();
        it.putExtra("RESULT_OBJETO", usuario);
        it.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(Activity.RESULT_OK, it);
        finish();
    }
}
