/*
 * Android screen that creates or edits one extracurricular course record of a curriculum. onCreate
 * reads the record, the topic and the user from the Intent extras, fills the form when a record
 * was passed, and wires the date pickers, a status dropdown and a collapsible panel of extra
 * fields. Text watchers raise ALTERACAO_FORM on any edit, and back or up navigation then asks
 * through ConfirmacaoSalvarSemSairFragment whether to save; the answer returns in
 * onFragmentInteractionConfirmacaoSalvarDialogFragment. save validates three required fields, then
 * inserts or updates through CursoExtraCurricularDAO depending on whether a record is held. When
 * ads are enabled, an interstitial is loaded on resume and shown whenever finish runs.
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
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;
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
 * Implements the confirmation fragment's listener so that the fragment's yes/no answer, tagged
 * with tipo 0 (save before exit) or 1 (delete), is routed back to this activity.
 */
public class CursoExtraCurricularEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    private CursoExtraCurricularDAO cursoExtraCurricularDAO;
    /**
     * Record being edited; null means the screen is creating a new one.
     */
    private CursoExtraCurricular cursoExtraCurricular;
    private TopicoUsuario topicoUsuario;
    private Usuario usuario;
    private UsuarioDAO usuarioDAO;
    /**
     * The activity itself, kept in a field so anonymous listeners, lambdas and dialogs can use it
     * as their Context.
     */
    private Context context = this;

    private EditText editLabel;
    private TextView title;
    private TextInputLayout editCurso, editInstituicao, editDtInicio
            , editDtFim, spinnerIdCursoStatus
            , editDescricao;
    TextInputLayout textInputLayoutUrlCertificado, textInputLayoutCargaHoraria;
    private ImageView imageViewCursoExtraCurricularEditStatus;
    /**
     * Ids for the deprecated showDialog/onCreateDialog mechanism; their initializers are
     * constants, so they can serve as switch case labels in onCreateDialog.
     */
    public final int DATE_DIALOG_ID_DT_INICIO = 5479;
    private Calendar calendar_dt_inicio = Calendar.getInstance();
    public final int DATE_DIALOG_ID_DT_FIM = 4307;
    /**
     * Last end date picked; onCreateDialog seeds the end picker from it when editing, so before
     * any choice it holds the current date.
     */
    private Calendar calendar_dt_fim = Calendar.getInstance();
    private Button buttonCamposAdicionais, buttonCamposAdicionaisEsconder;
    private LinearLayout linearCamposAdicionais;
    /**
     * Set when the activity object is created; save measures the form filling time from this
     * moment.
     */
    private Date dateTempoPreenchimento = new Date();
    /**
     * Raised by the text watchers from alteracaoCampo; when true, back and up navigation ask
     * before leaving instead of finishing directly.
     */
    private boolean ALTERACAO_FORM = false;
    private AutoCompleteTextView autoCompleteStatus;
    /**
     * Request code for CursoStatusEditActivity; onActivityResult reloads the status list only for
     * this code together with RESULT_OK.
     */
    private static final int REQ_STATUS_CURSO_EXTRA_EDIT = 4590;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    private static final String TAG = "AdmobAnuncio";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curso_extra_curricular_edit);

        // A failure here is swallowed, so mFirebaseAnalytics may stay null.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {}

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(this);
        // cursoExtraCurricular is absent for a new record; topico_usuario and usuario are
        // required, because the title, the hint check and save use them without a null check.
        cursoExtraCurricular = (CursoExtraCurricular) getIntent().getSerializableExtra("cursoExtraCurricular");
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        usuarioDAO = UsuarioDAO.getInstance(context);

        MENU_SALVAR = this.getResources().getString(R.string.menu_action_salvar);
        MENU_EXCLUIR = this.getResources().getString(R.string.menu_action_deletar);

        editCurso = (TextInputLayout) findViewById(R.id.editTextCursoExtraCurricularCurso);
        editInstituicao = (TextInputLayout) findViewById(R.id.editTextCursoExtraCurricularInstituicao);
        spinnerIdCursoStatus = (TextInputLayout) findViewById(R.id.spinnerCursoExtraCurricularIdCursoStatus);
        editDtInicio = (TextInputLayout) findViewById(R.id.editTextCursoExtraCurricularDtInicio);
        editDtFim = (TextInputLayout) findViewById(R.id.editTextCursoExtraCurricularDtFim);
        editDescricao = (TextInputLayout) findViewById(R.id.editTextCursoExtraCurricularDescricao);
        textInputLayoutCargaHoraria = findViewById(R.id.textInputLayoutCursoExtraCurricularFormCargaHoraria);
        textInputLayoutUrlCertificado = findViewById(R.id.textInputLayoutCursoExtraCurricularFormUrlCertificado);

        // The end icon of each date field opens the same picker as that field's click handler;
        // null is passed because the handler ignores its view argument.
        editDtInicio.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCursoExtraCurricularDtInicio(null);
            }
        });

        editDtFim.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCursoExtraCurricularDtFim(null);
            }
        });

        if (cursoExtraCurricular != null) {
            editCurso.getEditText().setText("" + cursoExtraCurricular.getCurso());
            editInstituicao.getEditText().setText("" + cursoExtraCurricular.getInstituicao());
            // The status text shown comes from the record's CursoStatus looked up with the
            // context.
            spinnerIdCursoStatus.getEditText().setText("" + cursoExtraCurricular.getCursoStatus(context).getCurso_status());
            // dt_inicio_order is split on hyphens as year-month-day and each part is passed
            // unchanged to Calendar.set; for example "2020-03-15" gives set(2020, 3, 15). A value
            // with fewer than three parts or a non-numeric part throws here. The result seeds both
            // start pickers in onCreateDialog.
            if (cursoExtraCurricular.getDt_inicio_order() != null && !cursoExtraCurricular.getDt_inicio_order().trim().equals("")) {
                int year = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[0]);
                int month = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[1]);
                int day = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[2]);
                calendar_data_inicio_real.set(year, month, day);
            }
            editDtInicio.getEditText().setText(cursoExtraCurricular.getDt_inicio());
            editDtFim.getEditText().setText(cursoExtraCurricular.getDt_fim());
            editDescricao.getEditText().setText("" + cursoExtraCurricular.getDescricao());
            textInputLayoutCargaHoraria.getEditText().setText("" + Util.nullStr(cursoExtraCurricular.getCargaHoraria()));
            textInputLayoutUrlCertificado.getEditText().setText("" + Util.nullStr(cursoExtraCurricular.getUrlCertificado()));
        }

        // The dropdown lists every CursoStatus from the DAO; ArrayAdapter renders each item with
        // toString, while getSelectedCursoStatusId matches the field text against getCurso_status.
        List<CursoStatus> cursosStatus = CursoStatusDAO.getInstance(this).list();
        ArrayAdapter<CursoStatus> cursoStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cursosStatus);

        autoCompleteStatus = findViewById(R.id.autoCompleteEduStatus);
        autoCompleteStatus.setAdapter(cursoStatusAdapter);
        // The click needs no handling: the chosen status is read back from the field text when
        // saving.
        autoCompleteStatus.setOnItemClickListener((parent, view, position, id) -> {
        });

        title = (TextView) findViewById(R.id.textViewCustom);
        // The title shows the topic name; tapping it opens the rename dialog.
        title.setText(topicoUsuario.getTopicoNome());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showDialogAlterar("Editar", topicoUsuario.getTopicoNome());
            }
        });

        // Watchers go on after the prefill above, so loading an existing record does not mark the
        // form as changed; only user edits and picker choices do.
        alteracaoCampo();
        showCamposAdicionais();

        addInfoDeComoCadastrarPBRASIL();
        funcCamposExibirByPais();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an interstitial consumed on an earlier visit is requested
        // again.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    /*Metodo para carregar o objeto intersticial (se ainda nao carregado) e o banner*/
    public void carregarIntersticialOnResume() {
        // The first resume creates the interstitial manager; later resumes only request a new ad
        // when none is loaded. The banner manager is created once and then kept.
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                interstitialManager.carregarAnuncioInterstitial();
            }

            if (adBannerManagerCV == null) adBannerManagerCV =  new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            // Only an ad that has already loaded is shown; nothing is fetched here, so a finish
            // before loading completes shows no ad.
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) interstitialManager.showAnuncio();
        }
    }

    public void funcCamposExibirByPais() {
        // For the values-en resource set, the workload and status rows are hidden and the status
        // field text becomes 0; that field is not among the watched ones, so this does not mark
        // the form changed.
        if (getString(R.string.pais).equals("values-en")) {
            LinearLayout linearLayoutCargaHoraria = findViewById(R.id.linearLayoutCargaHoraria);
            linearLayoutCargaHoraria.setVisibility(View.GONE);
            LinearLayout linearLayoutStatus = findViewById(R.id.linearLayoutStatus);
            linearLayoutStatus.setVisibility(View.GONE);
            spinnerIdCursoStatus.getEditText().setText("0");
        }
    }

    public void addInfoDeComoCadastrarPBRASIL() {
        TextView textViewConhecaVersaoMensagem = findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewConhecaVersaoMensagem.setVisibility(View.GONE);
        // The hint shows only when the is_brasil resource parses as true, which
        // Boolean.parseBoolean accepts only for "true" in any case, and the user has no saved
        // courses yet.
        if (Boolean.parseBoolean(getString(R.string.is_brasil)) && CursoExtraCurricularDAO.getInstance(context).getTotal(usuario) == 0) {
            textViewConhecaVersaoMensagem.setVisibility(View.VISIBLE);
        }
    }

    public void showCamposAdicionais()
    {
        // The panel starts hidden on every creation of the screen; its button label is extended
        // with how many optional fields already hold text.
        linearCamposAdicionais = findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = findViewById(R.id.buttonCamposAdicionaisEsconder);
        int countCamposPrenchidos = 0;
        if (cursoExtraCurricular != null) {
            // Only description and certificate URL are counted, each after Util.nullStr, so the
            // count is 0 to 2; a record with a description and an empty URL shows 1.
            if (!Util.nullStr(cursoExtraCurricular.getDescricao()).equals("")) countCamposPrenchidos++;
            if (!Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) countCamposPrenchidos++;
        }
        if (countCamposPrenchidos > 0) {
            String textButton = buttonCamposAdicionais.getText().toString() + "\n( " + getString(R.string.campos_preenchidos) + " " + countCamposPrenchidos + " )";
            buttonCamposAdicionais.setText(textButton);
        }
        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the panel and all its ancestors are visible; a visible
                // panel is hidden, any other state shows it.
                if (linearCamposAdicionais.isShown()) showOrHideCamposAdicionais(true);
                else showOrHideCamposAdicionais(false);
            }
        });
        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    /**
     * esconder true fades the panel out, restores the "show" label and makes the button
     * unfocusable; false fades it in, switches to the "hide" label and moves focus to the button.
     * Either way the filled-fields count added in showCamposAdicionais is replaced.
     */
    private void showOrHideCamposAdicionais(boolean esconder) {
        if (esconder) {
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
     * Linear scan that returns the position of the last spinner item whose CursoStatus id equals
     * index, or 0 when none matches, so a missing id looks the same as a match at position 0.
     */
    private int getIndexCursoStatus(Spinner spinner, int index) {
        int position = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((CursoStatus)spinner.getItemAtPosition(i)).getId() == index) position = i;
        }
        return position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Course, institution and start date are checked in that order; the first one empty after
     * trimming gets an error, takes focus, and save returns false before anything is written.
     */
    public boolean save() {
        if (editCurso.getEditText().getText().toString().trim().equals("")) {
            editCurso.setError(getResources().getString(R.string.campo_obrigatorio));
            editCurso.getEditText().clearFocus();
            editCurso.getEditText().requestFocus();
            return false;
        } else editCurso.setError("");

        if (editInstituicao.getEditText().getText().toString().trim().equals("")) {
            editInstituicao.setError(getResources().getString(R.string.campo_obrigatorio));
            editInstituicao.getEditText().clearFocus();
            editInstituicao.getEditText().requestFocus();
            return false;
        } else editInstituicao.setError("");

        if (editDtInicio.getEditText().getText().toString().trim().equals("")) {
            editDtInicio.setError(getResources().getString(R.string.campo_obrigatorio));
            editDtInicio.getEditText().clearFocus();
            editDtInicio.getEditText().requestFocus();
            return false;
        } else editDtInicio.setError("");

        // No record held: a new one is built, inserted and kept in the field, so a second save
        // from this screen takes the update branch instead of inserting again.
        if (cursoExtraCurricular == null) {
            cursoExtraCurricular = new CursoExtraCurricular();

            cursoExtraCurricular.setId_usuario(usuario.getId());
            cursoExtraCurricular.setCurso(editCurso.getEditText().getText().toString().trim());
            cursoExtraCurricular.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            // 0 is stored when the dropdown text matches no status.
            cursoExtraCurricular.setId_curso_status(getSelectedCursoStatusId());
            // The order date is always written empty here; the dates are stored as the text shown
            // in the fields.
            cursoExtraCurricular.setDt_inicio_order("");
            cursoExtraCurricular.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals(""))
                cursoExtraCurricular.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            else cursoExtraCurricular.setDt_fim("");
            cursoExtraCurricular.setDescricao(editDescricao.getEditText().getText().toString().trim());
            // Workload and certificate URL are stored untrimmed, unlike the other text fields.
            cursoExtraCurricular.setCargaHoraria(textInputLayoutCargaHoraria.getEditText().getText().toString());
            cursoExtraCurricular.setUrlCertificado(textInputLayoutUrlCertificado.getEditText().getText().toString());

            cursoExtraCurricularDAO.save(cursoExtraCurricular);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        } else {
            cursoExtraCurricular.setId_usuario(usuario.getId());
            cursoExtraCurricular.setCurso(editCurso.getEditText().getText().toString().trim());
            cursoExtraCurricular.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            cursoExtraCurricular.setId_curso_status(getSelectedCursoStatusId());
            cursoExtraCurricular.setDt_inicio_order("");
            cursoExtraCurricular.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals(""))
                cursoExtraCurricular.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            else cursoExtraCurricular.setDt_fim("");
            cursoExtraCurricular.setDescricao(editDescricao.getEditText().getText().toString().trim());
            cursoExtraCurricular.setCargaHoraria(textInputLayoutCargaHoraria.getEditText().getText().toString());
            cursoExtraCurricular.setUrlCertificado(textInputLayoutUrlCertificado.getEditText().getText().toString());
            cursoExtraCurricularDAO.updade(cursoExtraCurricular);

            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }

        // Util.diffSegundos between dateTempoPreenchimento and now; only results strictly between
        // 18 and 300 set and save the two preference flags, so 60 saves them while 10 or 400 does
        // not.
        long diffSegundos = Util.diffSegundos(dateTempoPreenchimento, new Date());
        ServerPreference serverPreference = new ServerPreference(context);
        if (diffSegundos > 18 && diffSegundos < 300) {
            serverPreference.setOkTelaCursoExtra(true);
            serverPreference.setTelaCursoExtraFirst(false);
            serverPreference.save();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch is checked separately and the method returns true for every item, so the
        // framework treats all menu selections as handled here.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == R.id.action_delete) {
            // Delete asks for confirmation (tipo 1) only for an existing record; on a new record
            // it just closes.
            if (cursoExtraCurricular != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            // Up navigation asks to save (tipo 0) only after an edit.
            if (ALTERACAO_FORM) addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            else finish();
        }
        return true;
    }

    public void actionButtonSave(View view) {
        // RESULT_OK is set only after a successful save; every other exit leaves the default
        // canceled result.
        if (save()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The adapter is rebuilt from the DAO so statuses changed in CursoStatusEditActivity
        // appear, then the returned status is written with filtering disabled so the dropdown does
        // not open. The intent must be non-null on this path.
        if (requestCode == REQ_STATUS_CURSO_EXTRA_EDIT && resultCode == RESULT_OK) {
            List<CursoStatus> cursosStatus = CursoStatusDAO.getInstance(this).list();
            ArrayAdapter<CursoStatus> cursoStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cursosStatus);
            autoCompleteStatus.setAdapter(cursoStatusAdapter);
            CursoStatus cursoStatusResult = (CursoStatus) intent.getSerializableExtra("RESULT_CURSO_STATUS");
            if (cursoStatusResult != null) {
                autoCompleteStatus.setText(cursoStatusResult.getCurso_status(), false);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onClickCursoExtraCurricularDtInicio(View view) {
        showDialog(DATE_DIALOG_ID_DT_INICIO);
    }

    public void onClickCursoExtraCurricularDtFim(View view) {
        showDialog(DATE_DIALOG_ID_DT_FIM);
    }

    /**
     * The deprecated showDialog calls this once per id and reuses the dialog afterwards, so the
     * initial dates are computed only on the first open of each picker. Defaults are today; for an
     * existing record both start pickers begin at calendar_data_inicio_real and the end picker at
     * calendar_dt_fim.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        Calendar calendarDataInicioReal = Calendar.getInstance();
        int yearReal = calendarDataInicioReal.get(Calendar.YEAR);
        int monthReal = calendarDataInicioReal.get(Calendar.MONTH);
        int dayReal = calendarDataInicioReal.get(Calendar.DAY_OF_MONTH);

        Calendar calendarDataFim = Calendar.getInstance();
        int yearDtInicio = calendarDataFim.get(Calendar.YEAR);
        int monthDtInicio = calendarDataFim.get(Calendar.MONTH);
        int dayDtInicio = calendarDataFim.get(Calendar.DAY_OF_MONTH);

        Calendar calendarDataDtFim = Calendar.getInstance();
        int yearDtFim = calendarDataDtFim.get(Calendar.YEAR);
        int monthDtFim = calendarDataDtFim.get(Calendar.MONTH);
        int dayDtFim = calendarDataDtFim.get(Calendar.DAY_OF_MONTH);

        if (cursoExtraCurricular != null) {
            yearReal = calendar_data_inicio_real.get(Calendar.YEAR); monthReal = calendar_data_inicio_real.get(Calendar.MONTH); dayReal = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);
            yearDtInicio = calendar_data_inicio_real.get(Calendar.YEAR); monthDtInicio = calendar_data_inicio_real.get(Calendar.MONTH); dayDtInicio = calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH);
            yearDtFim = calendar_dt_fim.get(Calendar.YEAR); monthDtFim = calendar_dt_fim.get(Calendar.MONTH); dayDtFim = calendar_dt_fim.get(Calendar.DAY_OF_MONTH);
        }

        switch (id) {
            case DATE_DIALOG_ID_DATA_INICIO_REAL:
                return new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, datePickerDataInicioRealListener, yearReal, monthReal, dayReal);
            case DATE_DIALOG_ID_DT_INICIO:
                return new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, datePickerDtInicioListener, yearDtInicio, monthDtInicio, dayDtInicio);
            case DATE_DIALOG_ID_DT_FIM:
                return new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, datePickerDtFimListener, yearDtFim, monthDtFim, dayDtFim);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Stores the chosen date and writes the formatted text, which also fires the change watcher,
     * then passes the field, the date and a one-element list holding Util.getDataAno's value to
     * Util.comoExibirDataNoCurriculum.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtInicioListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            calendar_dt_inicio.set(selectedYear, selectedMonth, selectedDay);
            editDtInicio.getEditText().setText(Util.getFormatDataCalendar(selectedYear, selectedMonth, selectedDay));
            ArrayList<String> listaDatas = new ArrayList<>();
            listaDatas.add(Util.getDataAno(selectedYear, selectedMonth, selectedDay));
            Util.comoExibirDataNoCurriculum(context, editDtInicio, selectedYear, selectedMonth, selectedDay, listaDatas);
        }
    };

    /**
     * Same steps as the start-date listener, applied to the end field and calendar_dt_fim.
     */
    private DatePickerDialog.OnDateSetListener datePickerDtFimListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            calendar_dt_fim.set(selectedYear, selectedMonth, selectedDay);
            editDtFim.getEditText().setText(Util.getFormatDataCalendar(selectedYear, selectedMonth, selectedDay));
            ArrayList<String> listaDatas = new ArrayList<>();
            listaDatas.add(Util.getDataAno(selectedYear, selectedMonth, selectedDay));
            Util.comoExibirDataNoCurriculum(context, editDtFim, selectedYear, selectedMonth, selectedDay, listaDatas);
        }
    };

    /**
     * Renames the section title. The layout with a suggestions button is used only when the
     * curso_extra array is non-empty; editLabel is kept in a field so onClickSugestao can write
     * into it.
     */
    void showDialogAlterar(String tipo, String titulo) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView;
        if (getResources().getStringArray(R.array.curso_extra).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);

        alertDialogBuilder.setView(promptsView);

        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder.setTitle(tipo).setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String label = editLabel.getText().toString();
                    if (label.trim().isEmpty()) {
                        Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                    } else {
                        editLabel.setText(topicoUsuario.getTopicoNome());
                        usuarioDAO.updade(usuario);
                        title.setText(label);
                        Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                        topicoUsuario.setTopicoNome(label);
                        TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog,id) -> dialog.cancel());

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Works only while the rename dialog is open, since it writes into editLabel set by
     * showDialogAlterar; item is the index of the picked entry in the curso_extra array.
     */
    public void onClickSugestao(View view) {
        new MaterialAlertDialogBuilder(CursoExtraCurricularEditActivity.this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.curso_extra, (dialog, item) -> {
                    String[] valores_sugestao = getResources().getStringArray(R.array.curso_extra);
                    editLabel.setText(valores_sugestao[item]);
                }).show();
    }

    /**
     * Filled from string resources in onCreate.
     */
    private String MENU_EXCLUIR, MENU_SALVAR;

    /**
     * Opens CursoStatusEditActivity with the status matching the current dropdown text, looked up
     * with id 0 when nothing matches; the answer comes back in onActivityResult.
     */
    public void onClickEditSpeener(View view) {
        CursoStatus cursoStatus = CursoStatusDAO.getInstance(context).objetct(getSelectedCursoStatusId());
        Intent intent = new Intent(context, CursoStatusEditActivity.class);
        intent.putExtra("cursoStatus", cursoStatus);
        startActivityForResult(intent,REQ_STATUS_CURSO_EXTRA_EDIT);
    }

    /**
     * Clears the end date in the field and, for an existing record, in the object; the text change
     * marks the form changed, and the database changes only when save runs.
     */
    public void onClickDeleteDataConclusao(View view) {
        editDtFim.getEditText().setText("");
        if (cursoExtraCurricular != null) {
            cursoExtraCurricular.setDt_fim("");
        }
    }

    /**
     * Opens the picker that sets calendar_data_inicio_real.
     */
    public void onClickEducacaoFormacaoDataInicioReal(View view) {
        showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
    }

    /**
     * Information dialog only; its button does nothing beyond closing.
     */
    public void infoDataInicio(View view) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(getString(R.string.data_order_info))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                }).show();
    }

    /**
     * Field initializers run in declaration order at construction, so this calendar exists before
     * onCreate seeds it from dt_inicio_order.
     */
    public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9605;
    private Calendar calendar_data_inicio_real = Calendar.getInstance();

    /**
     * Listener que retorna a data escolhida no DataPickerDialog
     */
    private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            calendar_data_inicio_real.set(selectedYear, selectedMonth, selectedDay);
            ArrayList<String> listaDatas = new ArrayList<>();
            listaDatas.add(Util.getDataAno(selectedYear, selectedMonth, selectedDay));
            Util.comoExibirDataNoCurriculum(context, editDtInicio, selectedYear, selectedMonth, selectedDay, listaDatas);
        }
    };

    @Override
    public void onBackPressed() {
        // Same rule as the up button: confirm only after an edit.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * tipo tells the callback what the answer means: 0 is save before exit, 1 is delete.
     */
    public void addDialogConfirSaveFragment(String msg, int tipo) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(msg, tipo);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean ok, int tipo) {
        if (tipo == 0) {
            if (ok) {
                // If validation fails the screen stays open with the field error shown; a negative
                // answer discards the edits and closes.
                if (save()) finish();
            } else {
                finish();
            }
        } else if (tipo == 1) {
            // Delete is only offered from the menu when a record exists, so cursoExtraCurricular
            // is non-null here; a negative answer keeps the screen open.
            if (ok) {
                CursoExtraCurricularDAO.getInstance(context).delete(cursoExtraCurricular);
                finish();
            }
        }
    }

    public void alteracaoCampo() {
        // Only these seven fields are watched; changing just the status dropdown does not set
        // ALTERACAO_FORM.
        List<TextInputLayout> arrayCampos = new ArrayList<>();
        arrayCampos.add(editCurso); arrayCampos.add(editInstituicao); arrayCampos.add(editDtInicio); arrayCampos.add(editDtFim);
        arrayCampos.add(editDescricao); arrayCampos.add(textInputLayoutCargaHoraria); arrayCampos.add(textInputLayoutUrlCertificado);

        for (int i = 0; i < arrayCampos.size(); i++) {
            arrayCampos.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ALTERACAO_FORM = true;
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });
        }
    }

    /**
     * Exact, case-sensitive match of the trimmed dropdown text against each status name, returning
     * the first match's id or 0 when nothing matches; typed " X " matches a status named "X",
     * while "x" does not.
     */
    private int getSelectedCursoStatusId() {
        String typed = autoCompleteStatus.getText().toString().trim();
        ArrayAdapter<CursoStatus> adapter = (ArrayAdapter<CursoStatus>) autoCompleteStatus.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CursoStatus status = adapter.getItem(i);
            if (status != null && status.getCurso_status().equals(typed)) return status.getId();
        }
        return 0;
    }
}
