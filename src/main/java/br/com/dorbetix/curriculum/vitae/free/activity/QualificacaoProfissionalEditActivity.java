/*
 * Provides the Android screen for creating or editing one professional-qualification entry, made
 * of an activity text and a required description, and for renaming the topic shown as the screen
 * title. onCreate reads the entry, the topic and the user from the intent extras, and a missing
 * entry means a new one will be inserted. Text watchers set a change flag that back and up
 * navigation check before asking, through a confirmation fragment, whether to save. The fragment
 * reports back with tipo 0 for save-and-exit or 1 for delete. An interstitial ad is loaded on each
 * resume and shown after finish.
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
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QualificacaoProfissionalEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    private static final String TAG = "AdmobAnuncio";
    /**
     * Shared by the dialogs, toasts, DAOs and preferences below.
     */
    Context context = this;
    private TextInputLayout editAtividade;
    private TextInputLayout editDescricao;
    private QualificacaoProfissionalDAO qualificacaoProfissionalDAO;
    private QualificacaoProfissional qualificacaoProfissional;
    private TopicoUsuario topicoUsuario;
    private Usuario usuario;
    private TextView title;
    private EditText editLabel;
    private String MENU_SALVAR;
    private String MENU_EXCLUIR;
    private UsuarioDAO usuarioDAO;
    private AdBannerManagerCV adBannerManagerCV;
    private InterstitialManagerCv interstitialManager;
    /**
     * Set when the activity instance is built, so save measures the seconds spent filling the form
     * from that moment.
     */
    private Date dateTempoPreenchimento = new Date();
    /**
     * Becomes true on the first text change after the watchers are attached and is never reset to
     * false.
     */
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private EditText editIdUsuario;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualificacao_profissional_edit);

        // If the analytics instance cannot be obtained, the exception is swallowed and the field
        // stays null.
        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // setSupportActionBar just installed the toolbar, so the action bar exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(this);
        // A null extra puts the screen in create mode, and save will then insert instead of
        // update.
        qualificacaoProfissional = (QualificacaoProfissional) getIntent().getSerializableExtra("qualificacaoProfissional");
        editAtividade = (TextInputLayout) findViewById(R.id.editTextQualificacaoProfissionalAtividade);


        editDescricao = (TextInputLayout) findViewById(R.id.editTextQualificacaoProfissionalDescricao);

        // Required extra, since its name is read just below for the title and again in the rename
        // dialog.
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        // Only its id is used, when save stamps the owner onto the entry.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        usuarioDAO = UsuarioDAO.getInstance(context);


        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_EXCLUIR = getResources().getString(R.string.menu_action_deletar);

        if (qualificacaoProfissional != null) {

            // The concatenation turns each getter value into text for the field.
            editAtividade.getEditText().setText("" + qualificacaoProfissional.getAtividade());
            editDescricao.getEditText().setText("" + qualificacaoProfissional.getDescricao());
        }

        // Watchers are attached after the prefill above, so loading an existing entry does not
        // count as a user change.
        alteracaoCampo();
        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens the rename dialog, prefilled with the current topic
                // name.
                showDialogAlterar("Editar", topicoUsuario.getTopicoNome());
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an ad can be ready by the time finish shows it.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The interstitial shows only if one is already loaded; if not, the screen just closes.
        exibirIntersticialShow();
    }

    /**
     * The interstitial manager is created on the first resume, and later resumes reload only when
     * no ad is loaded. The banner manager is created once.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            String TAG = "admobAnuncio";
            if (interstitialManager == null) {
                if (Adkey.debug)
                    Log.i(TAG, "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv(TAG, this.getClass().getSimpleName(), QualificacaoProfissionalEditActivity.this);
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
     * Returns false and leaves the screen open when the description is blank or only spaces; the
     * activity field may stay empty.
     */
    public boolean save() {
        if (editDescricao.getEditText().getText().toString().trim().equals("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        } else {
            editDescricao.setErrorEnabled(false);
        }

        // In create mode the new object is kept in the field, so a later delete or save in this
        // session targets the stored entry.
        if (qualificacaoProfissional == null) {
            qualificacaoProfissional = new QualificacaoProfissional();
            qualificacaoProfissional.setId_usuario(usuario.getId());
            qualificacaoProfissional.setAtividade(editAtividade.getEditText().getText().toString().trim());
            qualificacaoProfissional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            qualificacaoProfissionalDAO.save(qualificacaoProfissional);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();

        } else {
            qualificacaoProfissional.setId_usuario(usuario.getId());
            qualificacaoProfissional.setAtividade(editAtividade.getEditText().getText().toString().trim());
            qualificacaoProfissional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            qualificacaoProfissionalDAO.updade(qualificacaoProfissional);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

        }


        // Worked example: 30 seconds passes 16 < 30 < 200 and sets the preference flags. 10 s, 16
        // s, 200 s or 250 s leave them unchanged, because both bounds are exclusive.
        long diferenca = Util.diffSegundos(dateTempoPreenchimento, new Date());
        ServerPreference serverPreference = new ServerPreference(context);

        // With two booleans, the single & gives the same result as &&, but both comparisons are
        // always evaluated.
        if (diferenca > 16 & diferenca < 200) {
            serverPreference.setOkTelaQualificacao(true);
            serverPreference.setTelaQualificacaoFirst(false);
            serverPreference.save();

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The three checks are independent, but the item ids differ, so at most one branch runs.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == R.id.action_delete) {
            // With nothing stored there is nothing to delete, so delete just closes the screen.
            if (qualificacaoProfissional != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            // Up navigation asks to save only if a field was edited; otherwise it closes without
            // saving.
            if (ALTERACAO_FORM == true) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }

        // Every item is reported as handled, including ones that match no branch.
        return true;
    }


    public void actionButtonSave(View view) {

        // RESULT_OK is set only after a successful save. A failed validation keeps the screen open
        // with the field error showing.
        if (save()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    void showDialogAlterar(String dialogTitle, String nomeTopico) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView;
        // When the qualifi_profissional array has entries, the layout with suggestion support is
        // used; otherwise the plain edit layout is used.
        int tamanhoSugestao = getResources().getStringArray(R.array.qualifi_profissional).length;

        if (tamanhoSugestao > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        // Defining an alert dialog builder
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);

        // Setting the prompts for the dialog
        alertDialogBuilder.setView(promptsView);

        //getting edit text control
        editLabel = promptsView.findViewById(R.id.editTextDialog);
        // editLabel is kept in a field so onClickSugestao can write a chosen suggestion into this
        // same dialog field.
        editLabel.setText(topicoUsuario.getTopicoNome());
        /*Adding the dialog controls and defining them*/

        alertDialogBuilder
                .setTitle(dialogTitle)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            String tituloAlterado = editLabel.getText().toString();
                            // A blank name only shows a toast; the button still closes the dialog
                            // and nothing is stored.
                            if (tituloAlterado.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                            } else {
                                editLabel.setText(tituloAlterado);
                                title.setText(tituloAlterado);
                                Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                                // The in-memory topic is updated along with the database row, so
                                // reopening the dialog shows the new name.
                                topicoUsuario.setTopicoNome(tituloAlterado);
                                TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                            }


                        }
                )
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        // Creating the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show(); //showing the dialog
    }

    @Override
    public void onBackPressed() {

        // Same rule as the up arrow: ask only when a field changed since the watchers were
        // attached.
        if (ALTERACAO_FORM == true) {

            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);

        } else {
            finish();
        }
    }


    /**
     * acao 0 asks whether to save before leaving, and 1 confirms a delete; the value comes back
     * unchanged as tipo in the callback below.
     */
    public void addDialogConfirSaveFragment(String mensagem, int acao) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(mensagem, acao);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmado, int tipo) {
        // For the save-and-exit question, yes closes only if save succeeds, and no closes without
        // saving.
        if (tipo == 0) {
            if (confirmado) {
                if (save())
                    finish();
            } else {
                finish();
            }
        } else if (tipo == 1) { //EXCLUIR
            // Declining the delete leaves the screen open. The local DAO comes from the same
            // getInstance call used in onCreate.
            if (confirmado) {
                QualificacaoProfissionalDAO qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(context);
                qualificacaoProfissionalDAO.delete(qualificacaoProfissional);
                finish();
            }
        }
    }


    /**
     * Attaches one watcher to the inner EditText of each of the two input layouts.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> campos = new ArrayList<>();
        campos.add(editAtividade);
        campos.add(editDescricao);

        for (int i = 0; i < campos.size(); i++) {
            campos.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit sets the flag, even one that puts the text back to its original
                    // value.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Needs the rename dialog to have been opened first, since it writes into editLabel, which
     * that dialog assigns.
     */
    public void onClickSugestao(View view) {

        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.qualifi_profissional, (dialog, which) -> {

                    // which is the tapped row's index, read again from the same array that filled
                    // the list.
                    String[] opcoes = getResources().getStringArray(R.array.qualifi_profissional);
                    editLabel.setText(opcoes[which]);

        }).show();
    }
}
