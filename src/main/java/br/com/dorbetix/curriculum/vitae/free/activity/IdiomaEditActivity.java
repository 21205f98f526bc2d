/*
 * Lets the user create or edit one language entry of a résumé (language name, proficiency level
 * chosen from a spinner, and institution) and store it through IdiomaDAO. onCreate reads the
 * entry, the user and the résumé topic from the Intent extras, then fills the form when an entry
 * is passed. The toolbar actions, the back button and the confirmation fragment callback all lead
 * to save(), delete or finish(). Typing in the two text fields sets ALTERACAO_FORM, which decides
 * whether leaving asks first. Interstitial ads are loaded in onResume and shown from finish().
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;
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

public class IdiomaEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    /**
     * Field of the topic-rename dialog; it is only assigned once showDialogAlterar has run, and
     * onClickSugestao writes into it.
     */
    private EditText editLabel;
    private TextInputLayout editIdioma;
    private Spinner spinnerIdIdiomaNivel;
    private TextInputLayout editInstituicao;

    private Usuario usuario;
    private UsuarioDAO usuarioDAO;

    private Idioma idioma;
    private TopicoUsuario topicoUsuario;

    private IdiomaDAO idiomaDAO;

    private String MENU_SALVAR;
    private String MENU_EXCLUIR;
    private ImageView imageViewIdiomaEditStatus;

    Context context = this;
    private TextView title;
    /**
     * Set when the activity object is created; save() measures the form-filling time from here.
     */
    private Date dateTempoPreenchimento = new Date();
    /**
     * Dirty flag: only text changes in the language and institution fields set it, so a change of
     * the spinner alone does not trigger the save-before-exit question.
     */
    private boolean ALTERACAO_FORM = false;
    /**
     * Request code that ties the result of IdiomaNivelEditActivity back to onActivityResult.
     */
    private static final int REQ_IDIOMA_NIVEL_EDIT = 3425;

    private AdBannerManagerCV adBannerManagerCV;

    private InterstitialManagerCv interstitialManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "AdmobAnuncio";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma_edit);

        // Analytics setup errors are ignored, so mFirebaseAnalytics may stay null.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        this.idiomaDAO = IdiomaDAO.getInstance(this);

        // The topic extra is dereferenced below without a null check, so the caller must always
        // supply "topico_usuario"; "idioma" is null when a new entry is being created.
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        idioma = (Idioma) getIntent().getSerializableExtra("idioma");

        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        usuarioDAO = UsuarioDAO.getInstance(context);

        editIdioma = findViewById(R.id.editTextIdiomaIdioma);
        spinnerIdIdiomaNivel = findViewById(R.id.spinnerIdiomaIdIdiomaNivel);
        editInstituicao = findViewById(R.id.editTextIdiomaInstituicao);

        imageViewIdiomaEditStatus = findViewById(R.id.imageViewIdiomaEditStatus);
        imageViewIdiomaEditStatus.setColorFilter(getResources().getColor(R.color.btn_action));
        imageViewIdiomaEditStatus.setVisibility(View.GONE);

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_EXCLUIR = getResources().getString(R.string.menu_action_deletar);

        // The spinner lists every level returned by IdiomaNivelDAO; save() casts the selected
        // item, so this list must not be empty when saving.
        List<IdiomaNivel> listaIdioma = IdiomaNivelDAO.getInstance(this).list();
        ArrayAdapter<IdiomaNivel> arrayAdapter = new ArrayAdapter<IdiomaNivel>(this, android.R.layout.simple_spinner_item, listaIdioma);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerIdIdiomaNivel.setAdapter(arrayAdapter);

        // Prefill happens before alteracaoCampo attaches its watchers, so loading an existing
        // entry does not mark the form as changed.
        if (idioma != null) {
            editIdioma.getEditText().setText(idioma.getIdioma() + "");
            spinnerIdIdiomaNivel.setSelection(getIndexIdiomaNivel(spinnerIdIdiomaNivel, idioma.getId_idioma_nivel()));
            editInstituicao.getEditText().setText(Util.nullStr(idioma.getInstituicao()));
        }

        title = findViewById(R.id.textViewCustom);
        // The header shows the topic name, and tapping it opens the rename dialog.
        title.setText(topicoUsuario.getTopicoNome());

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // Must run after the text fields are found and after the prefill.
        alteracaoCampo();

        final String[] array_list_idiomas = {
                "Ingl\u00eas",
                "Espanhol",
                "Franc\u00eas",
                "Alem\u00e3o",
                "Italiano",
                "Mandarim",
                "Japon\u00eas",
                "Coreano",
                "Libras (L\u00edngua Brasileira de Sinais)"
        };

        // The suggestion icon is switched on first and then removed again unless the pais resource
        // equals "values-pt-rBR", so only that resource set keeps the picker of Portuguese
        // language names.
        editIdioma.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        if (!getString(R.string.pais).equals("values-pt-rBR")) {
            editIdioma.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        // The icon opens a list of the fixed names; picking one replaces the field text, which
        // also sets ALTERACAO_FORM through the watcher.
        editIdioma.setEndIconOnClickListener(menu -> {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.idioma_label_idioma))
                    .setItems(array_list_idiomas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String value = array_list_idiomas[which];
                            editIdioma.getEditText().setText(value);
                            IdiomaEditActivity.this.editIdioma.getEditText().requestFocus();
                        }
                    }).show();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an ad that was used or failed can be reloaded.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // The ad is shown after super.finish(), so it appears while this screen closes, on every
        // path that ends here.
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * The first call only creates the managers; later calls reload the interstitial only when none
     * is ready. Nothing happens when Adkey.showAnuncio is off.
     */
    public void carregarIntersticialOnResume() {

        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) Log.i("admobAnuncio", "OnReume interstitialManager \u00e9 null entao carregar... " + getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    /**
     * Does nothing unless ads are on, a manager exists and it reports a loaded ad.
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

    /**
     * Procurar indice do IdiomaNivel com o id informado (0 se nao encontrado)
     */
    private int getIndexIdiomaNivel(Spinner spinner, int idTipoGrupo) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            IdiomaNivel idiomaNivel = (IdiomaNivel) spinner.getItemAtPosition(i);
            if (idiomaNivel.getId() == idTipoGrupo) {
                index = i;
            }
        }

        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_form_2, menu);


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false and marks the language field when it is blank or whitespace, otherwise writes
     * the form into the entry and returns true. With no entry it builds a new Idioma and calls
     * save, otherwise it updates the existing object in place. The language name is trimmed but
     * the institution is stored as typed.
     */
    public boolean save() {

        if (editIdioma.getEditText().getText().toString().trim().equals("")) {
            editIdioma.setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }

        if (idioma == null) {

            idioma = new Idioma();
            idioma.setIdioma(editIdioma.getEditText().getText().toString().trim());
            idioma.setId_usuario(usuario.getId());
            idioma.setId_idioma_nivel(((IdiomaNivel) spinnerIdIdiomaNivel.getSelectedItem()).getId());
            idioma.setInstituicao(editInstituicao.getEditText().getText().toString());

            idiomaDAO.save(idioma);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();

        } else {

            idioma.setIdioma(editIdioma.getEditText().getText().toString().trim());
            idioma.setId_usuario(usuario.getId());
            idioma.setId_idioma_nivel(((IdiomaNivel) spinnerIdIdiomaNivel.getSelectedItem()).getId());
            idioma.setInstituicao(editInstituicao.getEditText().getText().toString());

            idiomaDAO.updade(idioma);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }

        // The preference flags are set only when filling took strictly between 5 and 200 seconds:
        // 30 seconds counts, 5 or 200 do not.
        long diffSegundos = Util.diffSegundos(dateTempoPreenchimento, new Date());

        ServerPreference serverPreference = new ServerPreference(context);
        if (diffSegundos > 5 && diffSegundos < 200) {
            serverPreference.setOkTelaIdioma(true);
            serverPreference.setTelaIdiomaFirst(false);
            serverPreference.save();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }

        // A new, unsaved entry has nothing to delete, so the screen just closes; type 1 asks for
        // confirmation before deleting.
        if (item.getItemId() == R.id.action_delete) {
            if (idioma != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }

        // The toolbar up arrow follows the same rule as onBackPressed.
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
     * Also usable as a layout click handler; the view argument is unused, and on a failed check
     * the screen stays open.
     */
    public void actionButtonSave(View view) {
        if (save()) {
            setResult(RESULT_OK);

            finish();
        }
    }

    /**
     * After the level editor returns OK the level list is read again and the adapter rebuilt, so
     * new or renamed levels appear, and the level sent back in "RESULT_IDIOMA_NIVEL" is selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQ_IDIOMA_NIVEL_EDIT && resultCode == RESULT_OK) {

            List<IdiomaNivel> listaIdioma = IdiomaNivelDAO.getInstance(this).list();
            ArrayAdapter<IdiomaNivel> arrayAdapter = new ArrayAdapter<IdiomaNivel>(this, android.R.layout.simple_spinner_item, listaIdioma);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerIdIdiomaNivel.setAdapter(arrayAdapter);

            IdiomaNivel idiomaNivel = (IdiomaNivel) data.getSerializableExtra("RESULT_IDIOMA_NIVEL");
            spinnerIdIdiomaNivel.setSelection(getIndexIdiomaNivel(spinnerIdIdiomaNivel, idiomaNivel.getId()));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renames the résumé topic, not the language entry. The layout with the suggestion button is
     * used only when the idioma array resource has items.
     */
    void showDialogAlterar(String titulo, String nome) {

        View promptsView;
        LayoutInflater li = LayoutInflater.from(context);
        if (getResources().getStringArray(R.array.idioma).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setView(promptsView);

        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder
                .setTitle(titulo)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialog, id) -> {
                            String valorDialogAlterar = editLabel.getText().toString();

                            // A blank name shows a toast and the topic keeps its old name.
                            if (valorDialogAlterar.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            editLabel.setText(topicoUsuario.getTopicoNome());

                            usuarioDAO.updade(usuario);

                            title.setText(valorDialogAlterar);

                            Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

                            // The new name is put on the shared topic object and stored via
                            // TopicoUsuarioDAO, so the header and the database match.
                            topicoUsuario.setTopicoNome(valorDialogAlterar);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                        })
                .setNegativeButton(android.R.string.cancel,
                        (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Opens the level editor on the level now selected; the result comes back through
     * REQ_IDIOMA_NIVEL_EDIT.
     */
    public void onClickEditSpeener(View view) {
        IdiomaNivel idiomaNivel = (IdiomaNivel) spinnerIdIdiomaNivel.getSelectedItem();
        Intent intent = new Intent(context, IdiomaNivelEditActivity.class);
        intent.putExtra("idiomaNivel", idiomaNivel);
        startActivityForResult(intent, REQ_IDIOMA_NIVEL_EDIT);
    }

    /**
     * Copies the picked suggestion into editLabel, so it only works while the rename dialog built
     * by showDialogAlterar is open.
     */
    public void onClickSugestao(View view) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.idioma, (dialogInterface, i) -> {
                    String [] itemSelecionado = getResources().getStringArray(R.array.idioma);
                    editLabel.setText(itemSelecionado[i]);
                }).show();
    }

    /**
     * With unsaved text changes the user is asked whether to save before leaving; otherwise the
     * screen just closes.
     */
    @Override
    public void onBackPressed() {
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * tipo is handed to the fragment and comes back unchanged in
     * onFragmentInteractionConfirmacaoSalvarDialogFragment, which uses it to pick the action.
     */
    public void addDialogConfirSaveFragment(String titulo, int tipo) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(titulo, tipo);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmou, int type) {

        // 0: salvar ao sair, 1: excluir
        if (type == 0) {
            // When saving fails on a blank language, the screen stays open so the error can be
            // seen.
            if (confirmou) {
                if (save()) {
                    finish();
                }
            } else {
                finish();
            }
        } else if (type == 1) {
            // Only reached when idioma is not null, because onOptionsItemSelected asks for
            // deletion only for an existing entry; declining leaves the screen open.
            if (confirmou) {
                IdiomaDAO idiomaDAO = IdiomaDAO.getInstance(context);
                idiomaDAO.delete(idioma);
                finish();
            }
        }
    }

    /**
     * Adds the same watcher to both text fields; any edit, even one undone later, leaves
     * ALTERACAO_FORM true for the rest of the screen's life.
     */
    public void alteracaoCampo() {

        List<TextInputLayout> lst = new ArrayList<TextInputLayout>();
        lst.add(editIdioma);
        lst.add(editInstituicao);

        for (int i = 0; i < lst.size(); i++) {
            lst.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
}
