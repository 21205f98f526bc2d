/*
 * Edits one education entry of a curriculum, creating a new entry when the "infoEducacional"
 * intent extra is null and updating it otherwise. onCreate reads the "topico_usuario",
 * "infoEducacional" and "usuario" extras, fills the form from the entry, and then attaches
 * listeners for suggestion lists, date pickers, the status field, the extra-fields panel and
 * change tracking. save() validates the form, copies every field into the entry and writes it
 * through InfoEducacionalDAO. Leaving with tracked changes, or deleting, first opens
 * ConfirmacaoSalvarSemSairFragment, whose answer returns through
 * onFragmentInteractionConfirmacaoSalvarDialogFragment with a code that picks the action.
 * Interstitial ads are loaded in onResume and shown from finish.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form screen for one education record. It is also the listener that receives the answer from the
 * save-or-exit and delete confirmation fragment.
 */
public class InfoEducacionalEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {
    /**
     * Kept as a field so that anonymous listeners and dialogs can use the activity as their
     * Context.
     */
    Context context = this ;

    /**
     * Request id passed to showDialog for the start-date picker and matched again in
     * onCreateDialog.
     */
    public final int DATE_DIALOG_ID_DT_INICIO = 2605;
    /**
     * Set only by the start-date picker listener. onCreateDialog seeds the start picker from
     * calendar_data_inicio_real instead.
     */
    private Calendar calendar_dt_inicio = Calendar.getInstance();

    /**
     * Request id for the end-date picker. It must differ from the other two date dialog ids so the
     * switch in onCreateDialog picks the right dialog.
     */
    public final int DATE_DIALOG_ID_DT_FIM = 87;
    /**
     * Holds the last end date chosen in the picker, and seeds the end picker when an existing
     * entry is edited.
     */
    private Calendar calendar_dt_fim = Calendar.getInstance();

    /**
     * Taken when the activity object is built. save() measures the time spent filling the form
     * from this value.
     */
    private Date dateTempoPreenchimento = new Date();

    /**
     * Dirty flag set by the watchers from alteracaoCampo. When it is true, back and home ask for
     * confirmation instead of closing at once.
     */
    private boolean ALTERACAO_FORM = false;

    private String MENU_SALVAR;
    private String  MENU_EXCLUIR;

    private Usuario usuario;
    private UsuarioDAO usuarioDAO;
    private TextView title;
    private EditText editLabel;
    TopicoUsuario topicoUsuario;

    private TextInputLayout editCurso;
    private TextInputLayout editInstituicao;
    private TextInputLayout spinnerIdCursoStatus;
    private TextInputLayout editDtInicio;
    private TextInputLayout editDtFim;
    TextInputLayout textInputLayoutGrauFormacao;
    TextInputLayout textInputLayoutCidade;
    TextInputLayout textInputLayoutUf;
    TextInputLayout textInputLayoutDescricao;

    TextInputLayout textInputLayoutPeriodoCurso;
    private EditText editIdUsuario;

    private InfoEducacional infoEducacional;
    private InfoEducacionalDAO infoEducacionalDAO ;

    private AutoCompleteTextView autoCompleteStatus;
    private ImageView imageViewInfoEducationalEditStatus;
    /**
     * Request code for the status editor started by onClickEditSpeener. onActivityResult checks it
     * before it reloads the status list.
     */
    private final static int REQ_STATUS_CURSO_EDIT = 975;
    private FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout linearCamposAdicionais;
    private Button  buttonCamposAdicionais;
    private Button  buttonCamposAdicionaisEsconder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_educacional_edit);
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception E){
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        infoEducacionalDAO = InfoEducacionalDAO.getInstance(InfoEducacionalEditActivity.this);

        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        infoEducacional = (InfoEducacional)getIntent().getSerializableExtra("infoEducacional");

        editCurso                 = (TextInputLayout) findViewById(R.id.editTextInfoEducacionalCurso);
        editInstituicao           = (TextInputLayout) findViewById(R.id.editTextInfoEducacionalInstituicao);
        spinnerIdCursoStatus      = (TextInputLayout) findViewById(R.id.spinnerInfoEducacionalIdCursoStatus);
        editDtInicio              = (TextInputLayout) findViewById(R.id.editTextInfoEducacionalDtInicio);
        editDtFim                 = (TextInputLayout) findViewById(R.id.editTextInfoEducacionalDtFim);
        textInputLayoutGrauFormacao = (TextInputLayout)findViewById(R.id.textInputLayoutInfoEducacionalFormGrauFormacao);
        textInputLayoutCidade       = (TextInputLayout)findViewById(R.id.textInputLayoutInfoEducacionalFormCidade);
        textInputLayoutUf           = (TextInputLayout) findViewById(R.id.textInputLayoutInfoEducacionalFormUf);
        textInputLayoutDescricao    = (TextInputLayout) findViewById(R.id.textInputLayoutInfoEducacionalFormDescricao);
        textInputLayoutPeriodoCurso = (TextInputLayout) findViewById(R.id.textInputLayoutInfoEducacionalFormPeriodoCursando);

        LinearLayout linearLayoutIsBrasil = (LinearLayout)findViewById(R.id.linearLayoutUF) ;
        if (Boolean.parseBoolean(getString(R.string.is_brasil))){
            linearLayoutIsBrasil.setVisibility(View.VISIBLE);
        }else{
            linearLayoutIsBrasil.setVisibility(View.GONE);
        }

        addImageSugeste();

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_EXCLUIR    = getResources().getString(R.string.menu_action_deletar);

        CursoStatusDAO cursoStatusDAO = CursoStatusDAO.getInstance(InfoEducacionalEditActivity.this);

        this.usuario = (Usuario)getIntent().getSerializableExtra("usuario");
        this.usuarioDAO = UsuarioDAO.getInstance(context);

        if (infoEducacional!=null){
            // Existing entry: each field is copied into its input. This runs before alteracaoCampo
            // adds its watchers, so filling the form does not set ALTERACAO_FORM.
            editCurso.getEditText().setText(""+infoEducacional.getCurso());
            editInstituicao.getEditText().setText(""+infoEducacional.getInstituicao());

            // The status name is resolved through getCursoStatus(context) and shown as text. No
            // TextWatcher is attached yet, so the period block is not toggled here and
            // addPeridoCurso handles the first display.
            spinnerIdCursoStatus.getEditText().setText(""+infoEducacional.getCursoStatus(context).getCurso_status());

            // dt_inicio_order is split on "-" as year, month and day. For example, "2019-03-10"
            // gives ano 2019, mes 3 and dia 10, and the middle part is passed unchanged as the
            // Calendar month field. A null or blank value leaves the calendar at the current date.
            if (infoEducacional.getDt_inicio_order()!=null && !infoEducacional.getDt_inicio_order().trim().equals("")) {
                int ano = Integer.parseInt(infoEducacional.getDt_inicio_order().split("-")[0]);
                int mes = Integer.parseInt(infoEducacional.getDt_inicio_order().split("-")[1]);
                int dia = Integer.parseInt(infoEducacional.getDt_inicio_order().split("-")[2]);
                // calendar_data_inicio_real is declared further down, but Java runs every instance
                // field initializer before onCreate, so it is already a Calendar here.
                calendar_data_inicio_real.set(ano, mes, dia);
            }

            editDtInicio.getEditText().setText(infoEducacional.getDt_inicio());
            editDtFim.getEditText().setText(infoEducacional.getDt_fim());
            textInputLayoutGrauFormacao.getEditText().setText(""+infoEducacional.getGrauFormacao());
            textInputLayoutCidade.getEditText().setText(""+infoEducacional.getCidade());
            textInputLayoutUf.getEditText().setText(""+infoEducacional.getUf());
            textInputLayoutDescricao.getEditText().setText(""+infoEducacional.getDescricao());
            textInputLayoutPeriodoCurso.getEditText().setText(infoEducacional.getPeriodoCursando());

        }

        // The same DAO list backs the status drop-down. getSelectedCursoStatusId later searches
        // this adapter to turn the typed name into an id.
        List<CursoStatus> spinnerArray =  cursoStatusDAO.list();
        ArrayAdapter<CursoStatus> arrayAdapter = new ArrayAdapter<CursoStatus>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        autoCompleteStatus = findViewById(R.id.autoCompleteEduStatus);
        autoCompleteStatus.setAdapter(arrayAdapter);
        autoCompleteStatus.setOnItemClickListener((adapterView, view, i, l) -> {
        });


        title = (TextView) findViewById(R.id.textViewCustom);
        // The "topico_usuario" extra must be present, because its name is read here. Tapping the
        // title opens a dialog that renames this topic.
        title.setText(topicoUsuario.getTopicoNome());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // These calls must run after the fields are filled so that the initial values do not count
        // as user edits or as status changes.
        alteracaoCampo();
        showCamposAdicionais();
        showInfoCalender();
        addInfoDeComoCadastrarPBRASIL();

        addPeridoCurso();

        funcCamposExibirByPais();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an ad that was consumed or failed to load is requested again
        // before the screen is left.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // The parent finish runs first. The interstitial is then shown only when one is already
        // loaded, so closing never waits for an ad.
        super.finish();
        exibirIntersticialShow();
    }

    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    private static final String TAG = "AdmobAnuncio";

    /**
     * Creates the interstitial manager on the first resume. On later resumes it reloads only when
     * no ad is loaded. The banner manager is created once. Nothing happens while Adkey.showAnuncio
     * is false.
     */
    public void carregarIntersticialOnResume(){
        if (Adkey.showAnuncio) {
            if (interstitialManager ==null){
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);
            }else{
                if (!interstitialManager.existAnuncioCarregado()){
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }

            if (adBannerManagerCV ==null){
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", this.getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow(){
        if (Adkey.showAnuncio) {
            if (interstitialManager !=null && interstitialManager.existAnuncioCarregado()){
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Hides the whole status block when the "pais" string resource equals "values-en". The status
     * field then stays empty, and getSelectedCursoStatusId returns 0 for it.
     */
    public void funcCamposExibirByPais(){
        String packageName = getString(R.string.pais);
        if (packageName.equals("values-en")) {
            final LinearLayout linearLayoutStatus = (LinearLayout)findViewById(R.id.linearLayoutStatus);
            linearLayoutStatus.setVisibility(View.GONE);
        }
    }


    /**
     * The period-of-study block starts hidden. It is shown for an existing entry whose
     * id_curso_status is 1, because the status text was set before this watcher was attached.
     */
    public void addPeridoCurso(){
        final LinearLayout linearLayoutPeriodoCurso = (LinearLayout)findViewById(R.id.linearLayoutPeriodoCurso);
        linearLayoutPeriodoCurso.setVisibility(View.GONE);

        final String cursando = getString(R.string.status_cursando);

        if (infoEducacional!=null){
            if (infoEducacional.getId_curso_status()==1){
                linearLayoutPeriodoCurso.setVisibility(View.VISIBLE);
            }
        }

        spinnerIdCursoStatus.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The status text is compared with the localized "cursando" string, ignoring case.
                // Any other status hides the block and clears the period field, so a period is
                // never kept for a status that has none.
                if (s.toString().equalsIgnoreCase(cursando)) {
                    Util.fadeInAnimation(linearLayoutPeriodoCurso);
                }else{
                    linearLayoutPeriodoCurso.setVisibility(View.GONE);
                    textInputLayoutPeriodoCurso.getEditText().setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Shows the how-to text only when the is_brasil resource parses as true and the user has no
     * education entries yet, that is, when getTotal returns 0.
     */
    public void addInfoDeComoCadastrarPBRASIL(){
        TextView textViewInfoComoCasdatrar = (TextView)findViewById(R.id.textViewInfoComoCasdatrar);
        textViewInfoComoCasdatrar.setVisibility(View.GONE);

        if (Boolean.parseBoolean(getString(R.string.is_brasil))){
            long countEducacional = InfoEducacionalDAO.getInstance(context).getTotal(usuario);
            if (countEducacional==0){
                textViewInfoComoCasdatrar.setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * Counts filled optional groups for the button label. Description counts as one, and city or
     * UF counts as one more. For example, an empty description with UF "SP" gives 1, and filling
     * both groups gives 2. With a count of 0 the label stays as it is.
     */
    public void showCamposAdicionais(){
        linearCamposAdicionais = (LinearLayout)findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);

        buttonCamposAdicionais          = (Button)findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder  = (Button)findViewById(R.id.buttonCamposAdicionaisEsconder);

        long totalPreenchidos = 0;
        if(infoEducacional!=null) {
            if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                totalPreenchidos += 1;
            }
            if (!Util.nullStr(infoEducacional.getCidade()).equals("") || !Util.nullStr(infoEducacional.getUf()).equals("")) {
                totalPreenchidos += 1;
            }
            if (totalPreenchidos != 0) {
                // The count is added on a second line of the button's current text.
                // showOrHideCamposAdicionais later overwrites the whole text, so the count
                // disappears after the first toggle.
                String mostrarMaisDetalhes = ""+buttonCamposAdicionais.getText().toString()+"\n" + "( " + getString(R.string.campos_preenchidos) + " " + totalPreenchidos + " )";
                buttonCamposAdicionais.setText(mostrarMaisDetalhes);
            }
        }

        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles the panel: a visible panel is hidden, and a hidden one
                // is shown.
                if (linearCamposAdicionais.isShown()) {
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

    /**
     * true fades the panel out and makes the button unfocusable. false fades it in and moves focus
     * to the button, so the newly shown fields come into view below it.
     */
    private void showOrHideCamposAdicionais(boolean esconder){
        if (esconder) {
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Util.fadeOutAnimation(linearCamposAdicionais);

            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        }else{
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Util.fadeInAnimation(linearCamposAdicionais);

            buttonCamposAdicionais.setFocusable(true);
            buttonCamposAdicionais.setFocusableInTouchMode(true);
            buttonCamposAdicionais.requestFocus();
        }
    }


    /**
     * Sets up the end icons of several inputs. The degree and period icons are shown only when
     * their suggestion arrays have items. Picking an item writes that array entry into the input
     * and focuses it.
     */
    public void addImageSugeste(){
        String[] lista = getResources().getStringArray(R.array.grau_formacao_arrays);
        if (lista.length>0){
            textInputLayoutGrauFormacao.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        }else{
            textInputLayoutGrauFormacao.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        textInputLayoutGrauFormacao.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(InfoEducacionalEditActivity.this)
                .setTitle(getString(R.string.info_educacional_label_grau_formacao))
                .setItems(R.array.grau_formacao_arrays, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The array is read again inside the click, and which indexes into the
                            // same resource the dialog listed, so the index always matches.
                            String[] lista = getResources().getStringArray(R.array.grau_formacao_arrays);
                            textInputLayoutGrauFormacao.getEditText().setText(lista[which]);
                            textInputLayoutGrauFormacao.getEditText().requestFocus();
                    }
                }).show();
            }
        });

        editDtInicio.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end icon reuses the XML click handler with a null View. That handler ignores
                // its argument.
                onClickInfoEducacionalDtInicio(null);
            }
        });

        editDtFim.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInfoEducacionalDtFim(null);
            }
        });

        textInputLayoutUf.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(InfoEducacionalEditActivity.this)
                        .setItems(R.array.endereco_uf_arrays, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] lista = getResources().getStringArray(R.array.endereco_uf_arrays);
                                textInputLayoutUf.getEditText().setText(lista[which]);
                                textInputLayoutUf.getEditText().requestFocus();
                            }
                        }).show();
            }

        });

        // Same rule as the degree field: with an empty period array the icon is removed, so no
        // empty list can be opened.
        String[] listaPeriodoCursar = getResources().getStringArray(R.array.periodo_cursando_arrays);
        if (listaPeriodoCursar.length>0){
            textInputLayoutPeriodoCurso.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        }else{
            textInputLayoutPeriodoCurso.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        textInputLayoutPeriodoCurso.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(InfoEducacionalEditActivity.this)
                        .setTitle(textInputLayoutPeriodoCurso.getHint())
                        .setItems(R.array.periodo_cursando_arrays, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] lista = getResources().getStringArray(R.array.periodo_cursando_arrays);
                                textInputLayoutPeriodoCurso.getEditText().setText(lista[which]);
                                textInputLayoutPeriodoCurso.getEditText().requestFocus();
                            }
                        }).show();
            }
        });
    }

    /**
     * Returns the position of the spinner item whose id equals idCursoStatus, or 0 when none
     * matches. If several match, the last one wins.
     */
    private int getIndexCursoStatus(Spinner spinner, int idCursoStatus){
        int indice = 0;
        for(int i=0; i<spinner.getCount(); i++) {
            CursoStatus cStatus = (CursoStatus) spinner.getItemAtPosition(i);
            if (cStatus.getId() == idCursoStatus){
                indice = i;
            }
        }
        return  indice;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false and focuses the degree field when that field is blank after trimming. This is
     * the only required field. Otherwise it writes either a new or an existing entry and returns
     * true. The "usuario" extra must be non-null, since its id is copied in both branches.
     */
    public boolean save(){
        if(textInputLayoutGrauFormacao.getEditText().getText().toString().trim().equals("")) {
            textInputLayoutGrauFormacao.setError(getResources().getString(R.string.campo_obrigatorio));
            // Clearing focus before requesting it moves the cursor back to the field even when it
            // already had focus.
            textInputLayoutGrauFormacao.getEditText().clearFocus();
            textInputLayoutGrauFormacao.getEditText().requestFocus();
            return false;
        }

        // New entry. The object is assigned to the field before it is saved, so it is the entry a
        // later call to save() would update.
        if (infoEducacional==null){
            infoEducacional = new InfoEducacional();
            infoEducacional.setId_usuario(usuario.getId());
            infoEducacional.setCurso(editCurso.getEditText().getText().toString().trim());
            infoEducacional.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            // The id is looked up from the status text. An unknown or empty status stores 0.
            infoEducacional.setId_curso_status(getSelectedCursoStatusId());
            // Both branches store an empty order date, so the value parsed in onCreate is not
            // written back.
            infoEducacional.setDt_inicio_order("");
            infoEducacional.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            infoEducacional.setDt_fim(editDtFim.getEditText().getText().toString().trim());

            infoEducacional.setGrauFormacao(textInputLayoutGrauFormacao.getEditText().getText().toString());
            infoEducacional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            infoEducacional.setUf(textInputLayoutUf.getEditText().getText().toString());
            infoEducacional.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            infoEducacional.setPeriodoCursando(textInputLayoutPeriodoCurso.getEditText().getText().toString());

            infoEducacionalDAO.save(infoEducacional);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        }else{
            infoEducacional.setId_usuario(usuario.getId());
            infoEducacional.setCurso(editCurso.getEditText().getText().toString().trim());
            infoEducacional.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            infoEducacional.setId_curso_status(getSelectedCursoStatusId());
            infoEducacional.setDt_inicio_order("");
            infoEducacional.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            infoEducacional.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            infoEducacional.setGrauFormacao(textInputLayoutGrauFormacao.getEditText().getText().toString());
            infoEducacional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            infoEducacional.setUf(textInputLayoutUf.getEditText().getText().toString());
            infoEducacional.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            infoEducacional.setPeriodoCursando(textInputLayoutPeriodoCurso.getEditText().getText().toString());

            infoEducacionalDAO.updade(infoEducacional);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }


        //SE FOR PREENCHIDO EM MAIS DE 25 SEG ENTAO JA FEZ UM REGISTRO CORRETO....
        long tempo = Util.diffSegundos(dateTempoPreenchimento, new Date());
        ServerPreference serverPreference = new ServerPreference(context);
        // Only a fill time strictly between 25 and 300 seconds marks this screen as completed in
        // ServerPreference. For example, 40 s sets the flags, while 20 s or 300 s leaves them
        // unchanged.
        if (tempo > 25 && tempo < 300) {
            serverPreference.setOkTelaInfoEducacional(true);
            serverPreference.setTelaInfoEducacionalFirst(false);
            serverPreference.save();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is checked on its own, and the ids differ, so at most one branch runs. The
        // method always reports the item as handled.
        if(item.getItemId() == R.id.action_save){
            actionButtonSave(null);
        }

        if(item.getItemId() == R.id.action_delete){
            // Deleting asks first (code 1) only for a stored entry. For a new, unsaved form the
            // screen just closes.
            if (infoEducacional!=null){
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            }else {
                finish();
            }
        }

        if (item.getItemId()==android.R.id.home){
            // Home behaves like back: with tracked changes it asks whether to save (code 0), and
            // otherwise it closes.
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else{
                finish();
            }
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the status editor returns OK, the list is reloaded so that the new status is
        // available. The returned "RESULT_CURSO_STATUS" extra must be present.
        if(requestCode == REQ_STATUS_CURSO_EDIT && resultCode == RESULT_OK) {
            CursoStatusDAO cursoStatusDAO = CursoStatusDAO.getInstance(InfoEducacionalEditActivity.this);
            List<CursoStatus> spinnerArray =  cursoStatusDAO.list();
            ArrayAdapter<CursoStatus> spinnerCursoAdapter = new ArrayAdapter<CursoStatus>(this,
                    android.R.layout.simple_spinner_item, spinnerArray);
            spinnerCursoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            autoCompleteStatus.setAdapter(spinnerCursoAdapter);
            CursoStatus cursoStatusReturn = (CursoStatus)data.getSerializableExtra("RESULT_CURSO_STATUS");
            // Passing false to setText fills the name without filtering, so the drop-down does not
            // pop open.
            autoCompleteStatus.setText(cursoStatusReturn.getCurso_status(), false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * XML click handler and menu action. The screen closes with RESULT_OK only when save()
     * accepted the form.
     */
    public void actionButtonSave(View view) {
        if (save()){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * showDialog is the deprecated managed-dialog API. It calls onCreateDialog once per id and
     * then reuses that dialog.
     */
    public void onClickInfoEducacionalDtInicio(View view){
        showDialog(DATE_DIALOG_ID_DT_INICIO);
    }
    public void onClickInfoEducacionalDtFim(View view){
        showDialog(DATE_DIALOG_ID_DT_FIM);
    }

    /**
     * Stores the picked start date, writes its formatted text into the start field, and passes the
     * date and a single-item list from Util.getDataAno to Util.comoExibirDataNoCurriculum together
     * with that field.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtInicioListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar_dt_inicio.set(year, monthOfYear, dayOfMonth);
            editDtInicio.getEditText().setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));

            ArrayList<String> datas = new ArrayList<>();
            datas.add(Util.getDataAno(year, monthOfYear, dayOfMonth));
            Util.comoExibirDataNoCurriculum(context, editDtInicio, year, monthOfYear, dayOfMonth, datas);
        }
    };

    /**
     * Same flow as the start listener, applied to the end calendar and the end field.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtFimListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar_dt_fim.set(year, monthOfYear, dayOfMonth);
            editDtFim.getEditText().setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));

            ArrayList<String> datas = new ArrayList<>();
            datas.add(Util.getDataAno(year, monthOfYear, dayOfMonth));
            Util.comoExibirDataNoCurriculum(InfoEducacionalEditActivity.this.context, editDtFim, year, monthOfYear, dayOfMonth, datas);
        }
    };

    /**
     * Builds a picker for the requested id. Each picker defaults to today. For an existing entry,
     * both start pickers open at calendar_data_inicio_real and the end picker at calendar_dt_fim.
     * Because managed dialogs are cached, these initial dates are computed only the first time
     * each id is shown. Unknown ids return null.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        Calendar dt_inicio = Calendar.getInstance();
        int yearDtInicio  = dt_inicio.get(Calendar.YEAR);
        int monthDtInicio = dt_inicio.get(Calendar.MONTH);
        int dayDtInicio   = dt_inicio.get(Calendar.DAY_OF_MONTH);

        Calendar data_inicio_real = Calendar.getInstance();
        int yearDataInicioReal  = data_inicio_real.get(Calendar.YEAR);
        int monthDataInicioReal = data_inicio_real.get(Calendar.MONTH);
        int dayDataInicioReal   = data_inicio_real.get(Calendar.DAY_OF_MONTH);

        Calendar dt_fim = Calendar.getInstance();
        int yearDtFim  = dt_fim.get(Calendar.YEAR);
        int monthDtFim = dt_fim.get(Calendar.MONTH);
        int dayDtFim   = dt_fim.get(Calendar.DAY_OF_MONTH);

        if (infoEducacional!=null){
            yearDtInicio   = calendar_data_inicio_real.get(Calendar.YEAR);
            monthDtInicio = calendar_data_inicio_real.get(Calendar.MONTH);
            dayDtInicio    = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);

            yearDataInicioReal   = calendar_data_inicio_real.get(Calendar.YEAR);
            monthDataInicioReal = calendar_data_inicio_real.get(Calendar.MONTH);
            dayDataInicioReal    = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);

            yearDtFim   = calendar_dt_fim.get(Calendar.YEAR);
            monthDtFim = calendar_dt_fim.get(Calendar.MONTH);
            dayDtFim    = calendar_dt_fim.get(Calendar.DAY_OF_MONTH);
        }

        switch (id) {
            case DATE_DIALOG_ID_DT_INICIO:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT , datePickerDtInicioListener, yearDtInicio, monthDtInicio, dayDtInicio);

            case DATE_DIALOG_ID_DT_FIM:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT , datePickerDtFimListener, yearDtFim, monthDtFim, dayDtFim);

            case DATE_DIALOG_ID_DATA_INICIO_REAL:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT , datePickerDataInicioRealListener, yearDataInicioReal, monthDataInicioReal, dayDataInicioReal);
        }
        return null;
    }

    /**
     * Dialog that renames this screen's topic. The layout with a suggestion button is used when
     * the info_educacional array has items. editLabel is stored in a field so that onClickSugestao
     * can fill it.
     */
    void showDialogAlterar(String title, String message){
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = null;
        String[] lista = getResources().getStringArray(R.array.info_educacional);
        if (lista.length>0){
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        }else{
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setView(promptsView);

        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The typed label is read before editLabel is reset on the next branch, so
                        // the reset does not lose it. A blank label shows a toast and changes
                        // nothing.
                        String labelAlterado = editLabel.getText().toString();
                        if (labelAlterado.trim().equals("")){
                            Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                            return;

                        }else{
                            editLabel.setText(topicoUsuario.getTopicoNome());
                            // The usuario object is passed to UsuarioDAO.updade. The new name is
                            // then set on the title and on topicoUsuario and saved through
                            // TopicoUsuarioDAO.
                            usuarioDAO.updade(usuario);

                            InfoEducacionalEditActivity.this.title.setText(labelAlterado);
                            Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                            topicoUsuario.setTopicoNome(labelAlterado);
                            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
                            topicoUsuarioDAO.updade(topicoUsuario);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Opens the status editor with a null "cursoStatus" extra. The result is handled in
     * onActivityResult under REQ_STATUS_CURSO_EDIT.
     */
    public void onClickEditSpeener(View view){
        Intent i = new Intent(context, CursoStatusEditActivity.class);
        i.putExtra("cursoStatus", (Serializable)null);
        startActivityForResult(i, REQ_STATUS_CURSO_EDIT);
    }

    /**
     * Fills the rename dialog's input with the chosen suggestion. It relies on showDialogAlterar
     * having set editLabel first.
     */
    public void onClickSugestao(View view){
        new MaterialAlertDialogBuilder(InfoEducacionalEditActivity.this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.info_educacional, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] lista = getResources().getStringArray(R.array.info_educacional);
                        editLabel.setText(lista[which]);
                    }
                }).show();
    }

    /**
     * Same rule as the toolbar home button: ask to save when fields changed, and otherwise close.
     */
    @Override
    public void onBackPressed() {
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        }else{
            finish();
        }
    }

    /**
     * codigo tells the callback which question was asked: 0 is save before leaving, and 1 is
     * confirm delete. The fragment passes it back unchanged.
     */
    public void addDialogConfirSaveFragment(String message, int codigo){
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(message, codigo);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirm, int codigo) {
        // Code 0: yes saves and closes only when validation passes, so a blank degree keeps the
        // screen open. No closes without saving.
        if (codigo==0) {
            if (confirm) {
                if (save()){
                    finish();
                }
            } else {
                finish();
            }
        }else if(codigo==1){
            if (confirm){
                InfoEducacionalDAO.getInstance(context).delete(infoEducacional);
                finish();
            }
        }
    }

    /**
     * Only course, institution, start date and end date mark the form as changed. Edits to degree,
     * city, UF, description or period alone do not trigger the confirmation on exit.
     */
    public void alteracaoCampo(){
        List<TextInputLayout> listEdit = new ArrayList<>();
        listEdit.add(editCurso);
        listEdit.add(editInstituicao);
        listEdit.add(editDtInicio);
        listEdit.add(editDtFim);

        for(int i=0;i<listEdit.size();i++) {
            listEdit.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ALTERACAO_FORM = true;
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Third picker id. Its listener keeps the real start date apart from calendar_dt_inicio.
     */
    public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9605;
    private Calendar calendar_data_inicio_real = Calendar.getInstance();

    public void onClickEducacaoFormacaoDataInicioReal(View view) {
        showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
    }

    /**
     * Stores the real start date and passes it to Util.comoExibirDataNoCurriculum along with the
     * start field. Unlike the start-date listener, it does not write the formatted text into the
     * field itself.
     */
    private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);
            ArrayList<String> datas = new ArrayList<>();
            datas.add(Util.getDataAno(year, monthOfYear, dayOfMonth));
            Util.comoExibirDataNoCurriculum(context, editDtInicio, year, monthOfYear, dayOfMonth, datas);
        }
    };

    /**
     * Clears the end date in the field and in the loaded entry. The change is stored only when the
     * form is saved, and the text change also sets ALTERACAO_FORM.
     */
    public void onClickDeleteDataConclusao(View view) {
        editDtFim.getEditText().setText("");

        if (infoEducacional!=null){
            infoEducacional.setDt_fim("");
        }
    }

    /**
     * Shows the explanation of the ordering date. The button only closes the dialog.
     */
    public void infoDataInicio(View view){
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.data_order_info))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    public void showInfoCalender(){
    }

    /**
     * Turns the status text into an id by comparing the trimmed text, case-sensitively, with each
     * adapter item's name. The first match wins, and 0 is returned when nothing matches. The cast
     * relies on the adapters set in onCreate and onActivityResult holding CursoStatus items.
     */
    private int getSelectedCursoStatusId() {
        String selectedCursoStatusName = autoCompleteStatus.getText().toString().trim();
        ArrayAdapter<CursoStatus> adapter = (ArrayAdapter<CursoStatus>) autoCompleteStatus.getAdapter();

        for (int position = 0; position < adapter.getCount(); position++) {
            CursoStatus cursoStatus = adapter.getItem(position);
            if (cursoStatus != null && cursoStatus.getCurso_status().equals(selectedCursoStatusName)) {
                return cursoStatus.getId();
            }
        }

        return 0;
    }
}
