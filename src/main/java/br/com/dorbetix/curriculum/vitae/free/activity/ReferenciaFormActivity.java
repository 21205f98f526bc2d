/*
 * Lets the user edit one reference of a résumé and returns RESULT_OK to the caller after a
 * successful save. onCreate reads the extras and fills the six fields. Only then does it attach
 * watchers that raise ALTERACAO_FORM. Up and Back check that flag to either close at once or ask
 * through ConfirmacaoSalvarSemSairFragment. The fragment's answer returns in
 * onFragmentInteractionConfirmacaoSalvarDialogFragment with the action code it was given. The
 * header text can be renamed in a dialog that writes the topic straight away, while ads are loaded
 * on resume and the interstitial is shown from finish.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for one Referencia of a résumé. Expects the "usuario" extra; "referencia" is optional and,
 * when absent, the screen creates a new reference on save. The title is the user's references
 * topic (section 10).
 */
public class ReferenciaFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    private static final String TAG = "AdmobAnuncio";
    Context context = this;
    private TextInputLayout editNome;
    private TextInputLayout editEmpresa;
    private TextInputLayout editCargo;
    private TextInputLayout editEmail;
    private TextInputLayout editTelefone;
    private TextInputLayout editDescricao;
    private ReferenciaDAO referenciaDAO;
    /**
     * Stays null for a new reference until the first save fills it; update and delete both act on
     * this instance.
     */
    private Referencia referencia;
    private TopicoUsuario topicoUsuario;
    private Usuario usuario;
    /**
     * Header label that shows the topic name and opens the rename dialog when tapped.
     */
    private TextView title;
    /**
     * Set by showDialogAlterar each time the rename dialog is built; onClickSugestao writes into
     * it, so it relies on that dialog having been shown.
     */
    private EditText editLabel;
    /**
     * Both ad managers are created lazily in carregarIntersticialOnResume and then kept for the
     * life of the activity.
     */
    private AdBannerManagerCV adBannerManagerCV;
    private InterstitialManagerCv interstitialManager;
    /**
     * Becomes true on the first text change made after loading; it decides whether leaving asks
     * before closing.
     */
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referencia_form);

        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is cleared because the topic name is shown in textViewCustom instead.
        setTitle("");

        referenciaDAO = ReferenciaDAO.getInstance(this);
        referencia = (Referencia) getIntent().getSerializableExtra("referencia");
        // usuario is used below without a null check, so every caller must pass it.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        editNome = (TextInputLayout) findViewById(R.id.editTextReferenciaNome);
        editEmpresa = (TextInputLayout) findViewById(R.id.editTextReferenciaEmpresa);
        editCargo = (TextInputLayout) findViewById(R.id.editTextReferenciaCargo);
        editEmail = (TextInputLayout) findViewById(R.id.editTextReferenciaEmail);
        editTelefone = (TextInputLayout) findViewById(R.id.editTextReferenciaTelefone);
        editDescricao = (TextInputLayout) findViewById(R.id.editTextReferenciaDescricao);

        if (referencia != null) {
            editNome.getEditText().setText(referencia.getNome());
            editEmpresa.getEditText().setText(referencia.getEmpresa());
            editCargo.getEditText().setText(referencia.getCargo());
            editEmail.getEditText().setText(referencia.getEmail());
            editTelefone.getEditText().setText(referencia.getTelefone());
            editDescricao.getEditText().setText(referencia.getDescricao());
        }

        // Listeners are attached after the fields are filled from the extra, so loading an
        // existing reference does not mark the form as changed.
        alteracaoCampo();

        // The list screen passes only the user, so the topic is looked up here (section 10).
        topicoUsuario = usuario.getTopicoUsuario(context, 10);
        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an interstitial has a chance to be loaded by the time finish is
        // called.
        carregarIntersticialOnResume();
    }

    /**
     * The interstitial is shown after super.finish(), so it appears on every exit path when one
     * has already loaded.
     */
    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Creates the interstitial manager once, then only reloads when no ad is ready. The banner
     * manager is also created only once.
     */
    public void carregarIntersticialOnResume() {
        // When showAnuncio is false, no manager is created and exibirIntersticialShow does
        // nothing.
        if (Adkey.showAnuncio) {
            // This local TAG, not the class field, labels the log lines and is passed to both
            // managers.
            String TAG = "admobAnuncio";
            if (interstitialManager == null) {
                if (Adkey.debug)
                    Log.i(TAG, "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv(TAG, this.getClass().getSimpleName(), ReferenciaFormActivity.this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                if (Adkey.debug)
                    Log.i(TAG, "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                interstitialManager.carregarAnuncioInterstitial();
            }

            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, TAG, this.getClass().getSimpleName());
            }
        }


    }

    /**
     * Shows the interstitial only when a manager exists and reports a loaded ad; otherwise it
     * returns silently.
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null)
                if (interstitialManager.existAnuncioCarregado())
                    interstitialManager.showAnuncio();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Returns false and leaves the form open when the name is blank; the other fields may be
     * saved empty. A null referencia means insert, otherwise update, and after an insert the field
     * holds the new object so a second save updates it.
     */
    public boolean save() {
        // The name is trimmed before the check, so input such as "   " counts as blank.
        if (editNome.getEditText().getText().toString().trim().equals("")) {
            editNome.setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        } else {
            // Clears any error left by an earlier failed attempt once the name is valid.
            editNome.setErrorEnabled(false);
        }

        if (referencia == null) {
            referencia = new Referencia();
            // The user id is written on both branches, so an edited reference is also bound to the
            // passed user.
            referencia.setIdUsuario(usuario.getId());
            preencherReferencia();
            referenciaDAO.save(referencia);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();

        } else {
            referencia.setIdUsuario(usuario.getId());
            preencherReferencia();
            referenciaDAO.updade(referencia);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

        }
        return true;
    }

    /**
     * Copies the trimmed text of all six fields into referencia; a field left empty is stored as
     * an empty string.
     */
    private void preencherReferencia() {
        referencia.setNome(editNome.getEditText().getText().toString().trim());
        referencia.setEmpresa(editEmpresa.getEditText().getText().toString().trim());
        referencia.setCargo(editCargo.getEditText().getText().toString().trim());
        referencia.setEmail(editEmail.getEditText().getText().toString().trim());
        referencia.setTelefone(editTelefone.getEditText().getText().toString().trim());
        referencia.setDescricao(editDescricao.getEditText().getText().toString().trim());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The three checks are independent ifs; each item id matches at most one of them.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == R.id.action_delete) {
            // Delete asks for confirmation only for a stored reference; for a new one it just
            // closes.
            if (referencia != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            if (ALTERACAO_FORM == true) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }

        // Always returns true, so the item counts as handled even when its id matches none of the
        // checks above.
        return true;
    }


    /**
     * The view argument is not read; the save menu item calls this with null.
     */
    public void actionButtonSave(View view) {

        // RESULT_OK is set only on a successful save; the list reloads on any return anyway.
        if (save()) {
            // No extras are added; the caller is told only that a save succeeded.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Builds the rename dialog for the topic header; the text field starts with the stored topic
     * name.
     */
    void showDialogAlterar(String dialogTitle, String nomeTopico) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView;
        // Both layouts must contain R.id.editTextDialog.
        if (getResources().getStringArray(R.array.referencias).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setView(promptsView);

        editLabel = promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder
                .setTitle(dialogTitle)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            // Only the blank check trims; the text is stored as typed, so "  Refs
                            // " keeps its spaces.
                            String tituloAlterado = editLabel.getText().toString();
                            // A blank name is rejected with a toast and nothing is stored.
                            if (tituloAlterado.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                            } else {
                                title.setText(tituloAlterado);
                                Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                                // The topic name is written at once, independent of saving this
                                // reference.
                                topicoUsuario.setTopicoNome(tituloAlterado);
                                TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Handles Back the same way as the Up branch in onOptionsItemSelected.
        if (ALTERACAO_FORM == true) {

            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);

        } else {
            finish();
        }
    }


    /**
     * acao 0 asks whether to save before leaving and acao 1 asks for deletion; the value comes
     * back as tipo in the callback.
     */
    public void addDialogConfirSaveFragment(String mensagem, int acao) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(mensagem, acao);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmado, int tipo) {
        // For tipo 0, a confirmed save that fails validation keeps the screen open; declining
        // discards the changes and closes.
        if (tipo == 0) {
            if (confirmado) {
                // This path calls finish without setResult, so the caller receives RESULT_CANCELED
                // even after a save.
                if (save())
                    finish();
            } else {
                finish();
            }
        } else if (tipo == 1) { //EXCLUIR
            if (confirmado) {
                // tipo 1 is only requested when referencia is non-null, so delete always gets a
                // stored reference; no result is set before closing.
                referenciaDAO.delete(referencia);
                finish();
            }
        }
    }


    /**
     * Adds one watcher to each of the six fields; only onTextChanged does anything, and it only
     * raises the flag.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> campos = new ArrayList<>();
        campos.add(editNome);
        campos.add(editEmpresa);
        campos.add(editCargo);
        campos.add(editEmail);
        campos.add(editTelefone);
        campos.add(editDescricao);

        for (int i = 0; i < campos.size(); i++) {
            campos.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The flag is set on any change and is never reset.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Replaces the topic name typed in the rename dialog with the chosen suggestion.
     */
    public void onClickSugestao(View view) {

        // Offers the R.array.referencias entries as choices for the topic name in the open rename
        // dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.referencias, (dialog, which) -> {

                    String[] opcoes = getResources().getStringArray(R.array.referencias);
                    // Only the dialog text changes here; the name is stored when the user presses
                    // OK in the rename dialog.
                    editLabel.setText(opcoes[which]);

        }).show();
    }
}
