/*
 * Edits one professional-experience entry of a résumé, creating it when the intent carries none,
 * and lets the user rename the section topic shown as the screen title. onCreate reads the entry,
 * the topic and the user from the intent extras, fills the fields, then attaches change watchers,
 * date pickers, dropdown dialogs, the highlights list and the collapsible block of optional
 * fields. save checks position, company and start date in that order, then inserts or updates
 * through the DAO. The menu, the back key and the confirmation-fragment callback all lead either
 * to save or to delete before finish, and finish also tries to show an interstitial ad that
 * onResume prepared.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.ExpProfDestaqueListViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the confirmation fragment's listener so the save-before-exit and delete prompts
 * report back through onFragmentInteractionConfirmacaoSalvarDialogFragment with the tipoAcao that
 * opened them.
 */
public class ExperienciaProfissionalEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    /**
     * Required company field; save rejects it when its trimmed text is empty.
     */
    private TextInputLayout editEmpresa;
    private TextInputLayout editCargo;
    /**
     * Start-date field; the start pickers write its display text through
     * Util.comoExibirDataNoCurriculum, and save requires it to be non-blank.
     */
    private TextInputLayout editDtInicio;
    /**
     * End-date field; it holds either a picked date or the localized current-job text that
     * clickJobAtual writes, and it may stay empty.
     */
    private TextInputLayout editDtFim;
    private TextInputLayout editAtividades;

    private ExperienciaProfissionalDAO experienciaProfissionalDAO;
    /**
     * The entry being edited; null means a new entry. save assigns it on the first successful
     * insert, and the delete prompt, the highlights navigation and the date-picker defaults all
     * branch on whether it is null.
     */
    private ExperienciaProfissional experienciaProfissional;

    private TextView title;
    /**
     * Topic received from the intent; onCreate and the rename dialog read it without a null check,
     * so the caller must always pass it.
     */
    TopicoUsuario topicoUsuario;
    /**
     * Owner of the entry; save copies its id into the entry and addInfoDeComoCadastrarPBRASIL
     * counts its entries, so it must be present in the intent.
     */
    private Usuario usuario;
    private UsuarioDAO usuarioDAO;
    /**
     * Text box of the rename dialog, kept as a field so onClickSugestao can write a chosen
     * suggestion into it; it is set only after showDialogAlterar has run.
     */
    private EditText editLabel;

    private String MENU_SALVAR;
    private String MENU_EXCLUIR;
    /**
     * Request code for the highlights screen; onActivityResult matches it to rebuild the
     * highlights list.
     */
    public final int REQ_EXP_DESTAQUE = 158;

    /**
     * Holds this activity, assigned at construction, so the anonymous listeners and DAO lookups
     * below can use it.
     */
    private Context context = this;

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog to build the start-date picker.
     */
    public final int DATE_DIALOG_ID_DT_INICIO = 1341;
    /**
     * Last start date chosen in the start picker; datePickerDtInicioListener writes it.
     */
    private Calendar calendar_dt_inicio = Calendar.getInstance();
    private ImageView imageViewExpProfissionalDtInicio;
    public final int DATE_DIALOG_ID_DT_FIM = 5868;
    /**
     * Last end date chosen; for an existing entry onCreateDialog seeds the end picker from it, and
     * until a pick is made it still holds the moment the activity was created.
     */
    private Calendar calendar_dt_fim = Calendar.getInstance();
    private ImageView imageViewExpProfissionalDtFim;

    /**
     * Moment the screen was created; save measures the seconds elapsed since then to decide
     * whether to record the completion flags.
     */
    private Date dateTempoPreenchimento = new Date();
    /**
     * Becomes true on any text change in the watched fields; the back key and the Up arrow ask
     * whether to save only while it is true.
     */
    private boolean ALTERACAO_FORM = false;

    TextInputLayout textInputLayoutSegmentoEmpresa;

    private static final String TAG = "AdmobAnuncio";
    /**
     * Ad managers are created lazily in carregarIntersticialOnResume and stay null while
     * Adkey.showAnuncio is false.
     */
    private AdBannerManagerCV adBannerManagerCV;
    private InterstitialManagerCv interstitialManager;

    TextInputLayout textInputLayoutCidade;
    TextInputLayout textInputLayoutUf;
    ListView listViewExpProfissionalDestaques;
    /**
     * Block of optional fields; showCamposAdicionais hides it at start and the two buttons toggle
     * it.
     */
    private LinearLayout linearCamposAdicionais;
    private Button buttonCamposAdicionais;
    private Button buttonCamposAdicionaisEsconder;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiencia_profissional_edit);

        // A failure here is swallowed and leaves mFirebaseAnalytics null instead of stopping the
        // screen.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ExperienciaProfissionalEditActivity.this);
        } catch (Exception e) {

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null;
        // the Up arrow then arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title stays empty because the topic name is shown in the custom TextView
        // textViewCustom instead.
        setTitle("");

        experienciaProfissionalDAO = ExperienciaProfissionalDAO.getInstance(ExperienciaProfissionalEditActivity.this);

        // The entry extra is absent when creating a new one; the topic and user extras are used
        // later without null checks.
        experienciaProfissional = (ExperienciaProfissional) getIntent().getSerializableExtra("experienciaProfissional"); //Obtendo
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario"); //Obtendo
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        usuarioDAO = UsuarioDAO.getInstance(ExperienciaProfissionalEditActivity.this);

        editEmpresa = (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalEmpresa);
        editCargo = (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalCargo);
        editDtInicio = (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalDtInicio);
        editDtFim = (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalDtFim);

        editAtividades = (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalAtividades);
        textInputLayoutCidade = (TextInputLayout) findViewById(R.id.textInputLayoutExperienciaProfissionalFormCidade);
        textInputLayoutUf = (TextInputLayout) findViewById(R.id.textInputLayoutExperienciaProfissionalFormUf);
        textInputLayoutSegmentoEmpresa = (TextInputLayout) findViewById(R.id.textInputLayoutExperienciaProfissionalFormSegmentoEmpresa);
        listViewExpProfissionalDestaques = (ListView) findViewById(R.id.linearExpProfissionalDestaques);
        // Runs after experienciaProfissional is read, so the DAO lists highlights of the existing
        // entry, or is handed null when a new entry is being created.
        addListViewDestaque();

        //se NÃO FOR brasil retirar a opção de UF
        LinearLayout linearLayoutUF = (LinearLayout) findViewById(R.id.linearLayoutUF);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; any other
        // value of is_brasil hides the state row.
        if (Boolean.parseBoolean(getString(R.string.is_brasil))) {
            linearLayoutUF.setVisibility(View.VISIBLE);
        } else {
            linearLayoutUF.setVisibility(View.GONE);
        }

        // The state and segment dropdowns are wired before the fields are filled; they only add
        // icon click handlers.
        addImageSugeste();

        // The end icons reuse the layout onClick handlers; passing null is harmless since both
        // ignore their view argument.
        editDtInicio.setEndIconOnClickListener(view -> onClickExperienciaProfissionalDtInicio(null));
        editDtFim.setEndIconOnClickListener(view -> onClickExperienciaProfissionalDtFim(null));

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_EXCLUIR = getResources().getString(R.string.menu_action_deletar);

        if (experienciaProfissional != null) {
            editEmpresa.getEditText().setText("" + experienciaProfissional.getEmpresa());
            editCargo.getEditText().setText("" + experienciaProfissional.getCargo());

            // Splits dt_inicio_order on hyphens and reads parts 0, 1 and 2 as year, month and day,
            // handing them to Calendar.set as they are; that calendar then seeds the start pickers
            // in onCreateDialog. A value with fewer than three parts or non-numeric parts throws
            // here.
            if (experienciaProfissional.getDt_inicio_order() != null && !experienciaProfissional.getDt_inicio_order().trim().equals("")) {
                int ano = Integer.parseInt(experienciaProfissional.getDt_inicio_order().split("-")[0]);
                int mes = Integer.parseInt(experienciaProfissional.getDt_inicio_order().split("-")[1]);
                int dia = Integer.parseInt(experienciaProfissional.getDt_inicio_order().split("-")[2]);
                calendar_data_inicio_real.set(ano, mes, dia);
            }

            // The dates are shown as the stored display strings, not rebuilt from any calendar.
            editDtInicio.getEditText().setText(experienciaProfissional.getDt_inicio());
            editDtFim.getEditText().setText(experienciaProfissional.getDt_fim());

            editAtividades.getEditText().setText("" + experienciaProfissional.getAtividades());

            // The optional fields pass through Util.nullStr, unlike the required fields above,
            // which are concatenated with an empty string.
            textInputLayoutCidade.getEditText().setText(Util.nullStr(experienciaProfissional.getCidade()));
            textInputLayoutUf.getEditText().setText(Util.nullStr(experienciaProfissional.getUf()));
            textInputLayoutSegmentoEmpresa.getEditText().setText(Util.nullStr(experienciaProfissional.getSegmentoEmpresa()));
        }

        // Watchers are attached only after the fields are filled, so loading an existing entry
        // does not mark the form as changed.
        alteracaoCampo();

        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());

        // Tapping the title opens the rename dialog for the topic.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // Hides the optional block and, for an existing entry, adds a filled-field count to its
        // button.
        showCamposAdicionais();

        // Must run after the end date was filled, because it checks the box when that field
        // already holds the current-job text.
        clickJobAtual();
        addInfoDeComoCadastrarPBRASIL();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads are prepared on every resume so that an interstitial can be ready by the time finish
        // runs.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // super.finish runs first; the interstitial is then shown only if one has finished
        // loading, otherwise the screen simply closes.
        super.finish();

        exibirIntersticialShow();
    }

    /**
     * The first call creates the interstitial manager; later calls ask it to load again only when
     * it holds no loaded ad. The banner manager is created once. Nothing happens while
     * Adkey.showAnuncio is false.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    /**
     * Shows the interstitial only when ads are enabled and the manager exists and reports a loaded
     * ad.
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * The how-to note starts hidden and is shown only in the Brazil build while the user has no
     * experience entries yet, that is, when the DAO total is zero.
     */
    public void addInfoDeComoCadastrarPBRASIL() {
        TextView textInfo = (TextView) findViewById(R.id.textViewInfoComoCasdatrar);
        textInfo.setVisibility(View.GONE);

        if (Boolean.parseBoolean(getString(R.string.is_brasil))) {
            if (ExperienciaProfissionalDAO.getInstance(context).getTotal(usuario) == 0) {
                textInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads the highlights of the current entry from the DAO and binds them to the list. It runs
     * in onCreate and again after the highlights screen returns, so each call replaces the adapter
     * and registers both click listeners again.
     */
    public void addListViewDestaque() {
        List<ExperienciaProfissionalDestaque> list = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
        ExpProfDestaqueListViewAdapter listViewAdapter = new ExpProfDestaqueListViewAdapter(context, list);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLinhaVazio);
        // The empty-state row is visible only when the list has no highlights.
        if (list.size() > 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayoutDestaque = (LinearLayout) findViewById(R.id.linearDestaque);
        linearLayoutDestaque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlights screen needs a stored entry to attach to, so a new entry is saved
                // first; when validation fails, save has already marked the field, and the toast
                // explains why navigation stopped.
                if (experienciaProfissional == null) {
                    boolean existeInfoObrineg = save();
                    if (!existeInfoObrineg) {
                        Toast.makeText(context, getString(R.string.preencha_campos_destaque), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The result comes back to onActivityResult under REQ_EXP_DESTAQUE, which rebuilds
                // this list.
                Intent intent = new Intent(context, ExperienciaProfissionalDestaquesListActivity.class);
                intent.putExtra("experienciaProfissional", experienciaProfissional);
                startActivityForResult(intent, REQ_EXP_DESTAQUE);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
            }
        });
        listViewExpProfissionalDestaques.setAdapter(listViewAdapter);
        // Called after setAdapter so the helper sees the rows of the new adapter.
        Util.justifyListViewHeightBasedOnChildren(listViewExpProfissionalDestaques);

        // Same flow as tapping the header; the tapped position is ignored, and any row opens the
        // full highlights list.
        listViewExpProfissionalDestaques.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (experienciaProfissional == null) {
                    boolean existeInfoObrineg = save();
                    if (!existeInfoObrineg) {
                        Toast.makeText(context, getString(R.string.preencha_campos_destaque), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(context, ExperienciaProfissionalDestaquesListActivity.class);
                intent.putExtra("experienciaProfissional", experienciaProfissional);
                startActivityForResult(intent, REQ_EXP_DESTAQUE);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
            }
        });
    }

    /**
     * Counts the optional items that an existing entry already has: one for a non-empty segment
     * and one when at least one highlight exists, giving 0 to 2. For example, a set segment plus
     * three highlights appends the count 2 on a new line of the button text; city and state are
     * not counted.
     */
    public void showCamposAdicionais() {
        linearCamposAdicionais = (LinearLayout) findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);

        buttonCamposAdicionais = (Button) findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = (Button) findViewById(R.id.buttonCamposAdicionaisEsconder);

        //verificar quantidade de campos preenchidos entre adicionais.
        int preenchidos = 0;
        if (experienciaProfissional != null) {
            if (!Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")) {
                preenchidos++;
            }
            int quantidadeDestaque = ExperienciaProfissionalDestaqueDAO.getInstance(context).getTotal(experienciaProfissional);
            if (quantidadeDestaque > 0) {
                preenchidos++;
            }
        }

        if (preenchidos > 0) {
            String textButton = buttonCamposAdicionais.getText().toString();
            textButton += "\n( " + getString(R.string.campos_preenchidos) + " " + preenchidos + " )";
            buttonCamposAdicionais.setText(textButton);
        }

        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when the block and all its ancestors are visible; a visible
                // block gets hidden, otherwise it is shown.
                if (linearCamposAdicionais.isShown()) {
                    showOrHideCamposAdicionais(true);
                } else {
                    showOrHideCamposAdicionais(false);
                }
            }
        });

        // The second button inside the block can only hide it.
        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    /**
     * Each call replaces the whole button label, so the filled-count suffix added in
     * showCamposAdicionais is lost on the first toggle. When showing, the button becomes focusable
     * and takes focus; when hiding, it gives up focusability.
     */
    private void showOrHideCamposAdicionais(boolean isHide) {
        if (isHide) {
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Util.fadeOutAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        } else {
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Util.fadeInAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(true);
            buttonCamposAdicionais.setFocusableInTouchMode(true);
            buttonCamposAdicionais.requestFocus();
        }
    }

    /**
     * The checkbox writes the localized current-job text into the end date or clears it, and sets
     * the shared Util.update_campo flag. Either setText also fires the field's watcher, which
     * marks the form as changed.
     */
    public void clickJobAtual() {
        CheckBox checkBoxJobAtual = (CheckBox) findViewById(R.id.checkBoxJobAtual);
        checkBoxJobAtual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.update_campo = true;
                if (checkBoxJobAtual.isChecked()) {
                    editDtFim.getEditText().setText(getString(R.string.cv_emprego_atual));
                } else {
                    editDtFim.getEditText().setText("");
                }
            }
        });
        // A stored current job is recognized only by an exact match of the end-date text with the
        // current-job string, which then pre-checks the box.
        if (editDtFim.getEditText().getText().toString().equals(getString(R.string.cv_emprego_atual))) {
            checkBoxJobAtual.setChecked(true);
        }
    }

    /**
     * Both dropdown icons open a list dialog built from a string array; a choice copies the item
     * at the chosen index into the field and focuses it. The array is read again inside the
     * callback, so the index matches the items shown.
     */
    public void addImageSugeste() {
        textInputLayoutUf.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(ExperienciaProfissionalEditActivity.this);
                alert.setItems(R.array.endereco_uf_arrays, (dialogInterface, which) -> {
                    String[] list = getResources().getStringArray(R.array.endereco_uf_arrays);
                    textInputLayoutUf.getEditText().setText(list[which]);
                    textInputLayoutUf.getEditText().requestFocus();
                }).show();
            }
        });

        String[] list = getResources().getStringArray(R.array.segmento_empresa);
        // With a non-empty segment array the end icon gets the expand drawable; otherwise only the
        // start icon is cleared, and the end icon keeps what the layout defines.
        if (list.length > 0) {
            textInputLayoutSegmentoEmpresa.setEndIconDrawable(R.drawable.ic_expand_circle_down_300_24px);
        } else {
            textInputLayoutSegmentoEmpresa.setStartIconDrawable(null);
        }
        textInputLayoutSegmentoEmpresa.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(ExperienciaProfissionalEditActivity.this);
                alert.setItems(R.array.segmento_empresa, (dialogInterface, which) -> {
                    String[] list = getResources().getStringArray(R.array.segmento_empresa);
                    textInputLayoutSegmentoEmpresa.getEditText().setText(list[which]);
                    textInputLayoutSegmentoEmpresa.getEditText().requestFocus();
                }).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies action_save and action_delete, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false at the first blank required field, checked in the order position, company,
     * start date, after putting an error on that field and moving focus to it. Otherwise it copies
     * the form into the entry, inserts or updates it, and returns true. Text fields are trimmed
     * except city, state and segment, and a blank end date is stored as an empty string.
     */
    public boolean save() {

        //validaação dos campos obrigatorios
        if (editCargo.getEditText().getText().toString().trim().equals("")) {
            editCargo.setError(getResources().getString(R.string.campo_obrigatorio));
            editCargo.getEditText().clearFocus();
            editCargo.getEditText().requestFocus();
            return false;
        } else {
            editCargo.setError("");
        }
        if (editEmpresa.getEditText().getText().toString().trim().equals("")) {
            editEmpresa.setError(getResources().getString(R.string.campo_obrigatorio));
            editEmpresa.getEditText().clearFocus();
            editEmpresa.requestFocus();
            return false;
        } else {
            editEmpresa.setError("");
        }
        if (editDtInicio.getEditText().getText().toString().trim().equals("")) {
            editDtInicio.setError(getResources().getString(R.string.campo_obrigatorio));
            editDtInicio.getEditText().clearFocus();
            editDtInicio.requestFocus();
            return false;
        } else {
            editDtInicio.setError("");
        }

        //salvar
        if (experienciaProfissional == null) {
            // A new entry is created and kept in the field, so a later save, delete or highlights
            // tap treats it as existing. This branch shows no toast; callers show their own.
            experienciaProfissional = new ExperienciaProfissional();

            experienciaProfissional.setId_usuario(usuario.getId());
            experienciaProfissional.setEmpresa(editEmpresa.getEditText().getText().toString().trim());
            experienciaProfissional.setCargo(editCargo.getEditText().getText().toString().trim());

            experienciaProfissional.setDt_inicio_order("");
            experienciaProfissional.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals("")) {
                experienciaProfissional.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            } else {
                experienciaProfissional.setDt_fim("");
            }

            experienciaProfissional.setAtividades(editAtividades.getEditText().getText().toString().trim());
            experienciaProfissional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            experienciaProfissional.setUf(textInputLayoutUf.getEditText().getText().toString());
            experienciaProfissional.setSegmentoEmpresa(textInputLayoutSegmentoEmpresa.getEditText().getText().toString());

            experienciaProfissionalDAO.save(experienciaProfissional);
        } else {
            // Existing entry: the same copy of fields, then updade, then a success toast here, so
            // callers such as actionButtonSave produce a second toast.
            experienciaProfissional.setId_usuario(usuario.getId());
            experienciaProfissional.setEmpresa(editEmpresa.getEditText().getText().toString().trim());
            experienciaProfissional.setCargo(editCargo.getEditText().getText().toString().trim());

            experienciaProfissional.setDt_inicio_order("");
            experienciaProfissional.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals("")) {
                experienciaProfissional.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            } else {
                experienciaProfissional.setDt_fim("");
            }

            experienciaProfissional.setAtividades(editAtividades.getEditText().getText().toString().trim());
            experienciaProfissional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            experienciaProfissional.setUf(textInputLayoutUf.getEditText().getText().toString());
            experienciaProfissional.setSegmentoEmpresa(textInputLayoutSegmentoEmpresa.getEditText().getText().toString());

            experienciaProfissionalDAO.updade(experienciaProfissional);

            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }

        // Seconds from screen creation to this save; only a value strictly between 25 and 400
        // stores the completion flags. For example, 60 seconds sets them, while 20 or 400 seconds
        // leaves them untouched; this method never clears them.
        long segundosTempoPreenchimento = Util.diffSegundos(dateTempoPreenchimento, new Date());
        ServerPreference serverPreference = new ServerPreference(context);
        if (segundosTempoPreenchimento > 25 && segundosTempoPreenchimento < 400) {
            serverPreference.setOkTelaExpProfisional(true);
            serverPreference.setTelaExpProfisionalFirst(false);
            serverPreference.save();
        }
        return true;
    }

    /**
     * Save closes the screen only after a valid save. Delete asks for confirmation with tipoAcao 1
     * for a stored entry and just closes for an unsaved one. The Up arrow follows the back-key
     * rule. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == R.id.action_delete) {
            if (experienciaProfissional != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }

        }
        if (item.getItemId() == android.R.id.home) {
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * Also usable as a layout onClick handler. On success it sets RESULT_OK before finish so the
     * caller can refresh; on failure the screen stays open with the error shown.
     */
    public void actionButtonSave(View view) {
        boolean isSave = save();
        if (isSave) {
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the highlights screen, including a cancel, reloads the list.
        if (REQ_EXP_DESTAQUE == requestCode) {
            addListViewDestaque();
        }
    }

    /**
     * The layout handlers for the date fields; the end icons call them with a null view.
     */
    public void onClickExperienciaProfissionalDtInicio(View view) {
        showDialog(DATE_DIALOG_ID_DT_INICIO);
    }

    public void onClickExperienciaProfissionalDtFim(View view) {
        showDialog(DATE_DIALOG_ID_DT_FIM);
    }

    /**
     * Managed-dialog callback: the activity caches the dialog for each id after the first
     * showDialog, so the initial dates are chosen once per id. Defaults are today; for an existing
     * entry, both start pickers begin at calendar_data_inicio_real and the end picker at
     * calendar_dt_fim. An unknown id returns null.
     */
    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        // Three separate calendars all read the current date; each is replaced only in the
        // existing-entry branch below.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar date_inicial = Calendar.getInstance();
        int year_inicial = date_inicial.get(Calendar.YEAR);
        int month_inicial = date_inicial.get(Calendar.MONTH);
        int day_inicial = date_inicial.get(Calendar.DAY_OF_MONTH);

        Calendar date_final = Calendar.getInstance();
        int year_final = date_final.get(Calendar.YEAR);
        int month_final = date_final.get(Calendar.MONTH);
        int day_final = date_final.get(Calendar.DAY_OF_MONTH);

        if (experienciaProfissional != null) {

            year = calendar_data_inicio_real.get(Calendar.YEAR);
            month = calendar_data_inicio_real.get(Calendar.MONTH);
            day = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);

            year_inicial = calendar_data_inicio_real.get(Calendar.YEAR);
            month_inicial = calendar_data_inicio_real.get(Calendar.MONTH);
            day_inicial = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);

            year_final = calendar_dt_fim.get(Calendar.YEAR);
            month_final = calendar_dt_fim.get(Calendar.MONTH);
            day_final = calendar_dt_fim.get(Calendar.DAY_OF_MONTH);
        }

        switch (id) {
            case DATE_DIALOG_ID_DT_INICIO:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        datePickerDtInicioListener, year_inicial, month_inicial, day_inicial);
            case DATE_DIALOG_ID_DT_FIM:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        datePickerDtFimListener, year_final, month_final, day_final);
            case DATE_DIALOG_ID_DATA_INICIO_REAL:
                return new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        datePickerDataInicioRealListener, year, month, day);
        }
        return null;
    }

    /**
     * Stores the picked start date, wraps Util.getDataAno's text in a one-item list, and lets
     * Util.comoExibirDataNoCurriculum write the display text into editDtInicio. monthOfYear is
     * zero-based, as DatePicker delivers it.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtInicioListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            calendar_dt_inicio.set(year, monthOfYear, dayOfMonth);

            //motar data do ano atual para exibir ja informar data e não ano
            ArrayList<String> anos = new ArrayList<>();
            String dataObj = Util.getDataAno(year, monthOfYear, dayOfMonth);
            anos.add(dataObj);

            //atualizar data para ser exibida no campo de acordo com as regras dos anos.
            Util.comoExibirDataNoCurriculum(context, editDtInicio, year, monthOfYear, dayOfMonth, anos);
        }
    };

    /**
     * First fills editDtFim with Util.getFormatDataCalendar, then passes the field to
     * comoExibirDataNoCurriculum with the same inputs the start picker uses. The current-job
     * checkbox is not changed here.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtFimListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            calendar_dt_fim.set(year, monthOfYear, dayOfMonth);

            editDtFim.getEditText().setText(Util.getFormatDataCalendar(year, monthOfYear, dayOfMonth));
            //montar data do ano atual para exibir ja informar data e não ano
            ArrayList<String> anos = new ArrayList<>();
            String dataObj = Util.getDataAno(year, monthOfYear, dayOfMonth);
            anos.add(dataObj);

            //atualizar data para ser exibida no campo de acordo com as regras dos anos.
            Util.comoExibirDataNoCurriculum(context, editDtFim, year, monthOfYear, dayOfMonth, anos);
        }
    };

    //popup alterar nome do topico
    void showDialogAlterar(String titulo, String text) {

        // Uses the layout with the suggestion control when the experiencia_profissional array has
        // items, since onClickSugestao fills editLabel from that array; otherwise it uses the
        // plain layout. Both layouts must contain editTextDialog.
        LayoutInflater inflaterPopap = LayoutInflater.from(context);
        View viewItem = null;

        String[] list = getResources().getStringArray(R.array.experiencia_profissional);

        if (list.length > 0) {
            viewItem = inflaterPopap.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            viewItem = inflaterPopap.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setView(viewItem);

        editLabel = (EditText) viewItem.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder.setTitle(titulo)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, i) -> {
                            String editName = editLabel.getText().toString();
                            // A blank name only shows a toast; the dialog still closes, since the
                            // positive button of an AlertDialog dismisses it after the click.
                            if (editName.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                editLabel.setText(topicoUsuario.getTopicoNome());
                                usuarioDAO.updade(usuario);
                                title.setText(editName);
                                Toast.makeText(context, getResources().getString(R.string.alterado_sucesso),
                                        Toast.LENGTH_SHORT).show();

                                //alterar nome do titulo
                                topicoUsuario.setTopicoNome(editName);
                                TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
                                topicoUsuarioDAO.updade(topicoUsuario);
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        (dialogInterface, i) -> dialogInterface.cancel()
                );
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Layout handler that clears the end date; the current-job checkbox keeps its state.
     */
    public void onClickRemoverDataFim(View view) {
        editDtFim.getEditText().setText("");
    }

    //back pressed padrão
    @Override
    public void onBackPressed() {
        // Prompts with type 0 (save before exit) only after a field has changed; an untouched form
        // closes at once.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * tipoAcao 0 means save-and-exit and 1 means delete; the fragment returns the value unchanged
     * in the callback so that the right branch runs. The fragment is shown under the tag
     * fragment_alert.
     */
    public void addDialogConfirSaveFragment(String msg, int tipoACao) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(msg, tipoACao);
        alertDialog.show(fm, "fragment_alert");
    }

    /**
     * Type 0: OK saves and closes only when validation passes, leaving the screen open with the
     * error otherwise, and the other button closes without saving. Type 1: OK deletes the entry
     * and closes, cancel does nothing. Neither path sets RESULT_OK, unlike actionButtonSave.
     */
    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean isButtonOk, int tipoAcao) {
        //show pop up para salvar
        if (tipoAcao == 0) {
            if (isButtonOk) {
                boolean isSave = save();
                if (isSave) {
                    Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                finish();
            }
        } else if (tipoAcao == 1) {
            if (isButtonOk) {
                ExperienciaProfissionalDAO.getInstance(context).delete(experienciaProfissional);
                finish();
            }
        }
    }

    /**
     * Adds one watcher to each of the eight fields. Any change, including setText from the
     * pickers, the checkbox or the dropdowns, sets ALTERACAO_FORM; nothing in this class sets it
     * back to false.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> list = new ArrayList<>();
        list.add(editEmpresa);
        list.add(editCargo);
        list.add(editDtInicio);
        list.add(editDtFim);
        list.add(editAtividades);
        list.add(textInputLayoutCidade);
        list.add(textInputLayoutUf);
        list.add(textInputLayoutSegmentoEmpresa);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    /**
     * Layout handler from the suggestion dialog; it writes into editLabel and so depends on
     * showDialogAlterar having inflated and set it.
     */
    public void onClickSugestao(View view) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);

        alert.setTitle(getResources().getString(R.string.titulo_dialog_sugestao));

        alert.setItems(R.array.experiencia_profissional, (dialogInterface, which) -> {
            String[] list = getResources().getStringArray(R.array.experiencia_profissional);
            editLabel.setText(list[which]);
        }).show();
    }

    /**
     * Field initializers run at construction whatever their position in the class, so onCreate can
     * already set this calendar from dt_inicio_order. It seeds both start pickers for an existing
     * entry and is updated by the real-start picker.
     */
    private Calendar calendar_data_inicio_real = Calendar.getInstance();
    public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9605;

    public void onClickExpProfissionalDataInicioReal(View view) {
        showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
    }

    /**
     * Writes into editDtInicio exactly as the start picker does; the two differ only in which
     * calendar they update.
     */
    private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            calendar_data_inicio_real.set(year, monthOfYear, dayOfMonth);

            //motar data do ano atual para exibir ja informar data e não ano
            ArrayList<String> anos = new ArrayList<>();
            String dataObj = Util.getDataAno(year, monthOfYear, dayOfMonth);
            anos.add(dataObj);

            //atualizar data para ser exibida no campo de acordo com as regras dos anos.
            Util.comoExibirDataNoCurriculum(context, editDtInicio, year, monthOfYear, dayOfMonth, anos);
        }
    };

    /**
     * A plain informational dialog about the order date; its positive listener is empty, so the
     * button only dismisses it.
     */
    public void infoDataInicio(View view) {
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.data_order_info))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
