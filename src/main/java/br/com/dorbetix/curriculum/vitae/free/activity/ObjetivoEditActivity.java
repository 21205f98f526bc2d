/*
 * Edits the "objetivo" text of a serialized Usuario passed in the Intent, saves it through
 * UsuarioDAO and moves to the previous or next résumé topic screen. onCreate reads the Usuario,
 * finds its current TopicoUsuario and that topic's neighbours, and fills the form before it
 * attaches the change watcher, so ALTERACAO_FORM reflects only the user's own edits. The end icon
 * of the objective field opens a grouped bottom sheet of job titles kept in the shared groups
 * list. That list starts with a built-in set and is replaced by the server's reply after the first
 * successful fetch. Leaving by Back or Up asks whether to save when there are edits, and every
 * finish() also tries to show an interstitial ad that is already loaded.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerRetangularManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.servidor.WebServiceV2;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the confirmation fragment's listener, so the save-or-discard answer from
 * addDialogConfirSaveFragment comes back to onFragmentInteractionConfirmacaoSalvarDialogFragment.
 */
public class ObjetivoEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {
    private Context context = this;
    private UsuarioDAO usuarioDAO;
    private Usuario usuario;
    private TextInputLayout editTextObjetivo;
    private Button btnNext, btnPreview;
    /**
     * Shared by getCargosLocais, the server callback and exibirDialogCargos; the field is
     * reassigned on failure, so the sheet always receives the reference that is current when it is
     * shown.
     */
    private List<br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<String>> groups;
    /**
     * Set when the activity object is created; save() measures the time from this point to decide
     * whether to flag the screen in ServerPreference.
     */
    private Date dateTempoPreenchimento = new Date();
    /**
     * Set to true by the TextWatcher on any text change and never reset here; Back and Up read it
     * to choose between asking to save and finishing directly.
     */
    private boolean ALTERACAO_FORM = false;
    private InterstitialManagerCv interstitialManager;
    private AdBannerRetangularManagerCV adBannerRetangularManagerCV;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "AdmobAnuncio";
    /**
     * The topic shown on this screen and its neighbours from getNextAndPrev, with index 0 used as
     * previous and index 1 as next; the two neighbours give the button labels and the navigation
     * targets.
     */
    TopicoUsuario topicoUsuario, topicoUsuarioPrev, topicoUsuarioNext;
    /**
     * Holds the text box of the rename dialog so that onClickSugestao can write a suggestion into
     * it; it is only assigned in showDialogAlterar.
     */
    EditText editLabel;
    private TextView title;
    /**
     * Once true, the end icon opens the sheet straight from groups instead of calling the server
     * again; it stays false after any failed fetch, so the next tap retries.
     */
    private boolean cargosCarregados = false; // Flag para indicar se os cargos foram carregados.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivo_edit);

        try {
            // Errors while setting up analytics are swallowed, so mFirebaseAnalytics may stay null
            // afterwards.
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ex) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Carrega os cargos locais inicialmente
        groups = getCargosLocais(); // Usa o método getCargosLocais

        editTextObjetivo = findViewById(R.id.editTextObjetivo);

        // Only an exact, case-sensitive "true" in is_brasil shows the custom end icon; otherwise
        // the icon is removed and the cargo picker cannot be opened.
        if(getString(R.string.is_brasil).equals("true")) {
            editTextObjetivo.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        }else {
            editTextObjetivo.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        // Configura o listener de clique para o ícone de fim (sufixo)
        editTextObjetivo.setEndIconOnClickListener(view -> {
            // Verifica se os cargos já foram carregados do servidor.
            if (!cargosCarregados) {
                // Se não foram carregados, tenta carregar do servidor.
                carregarCargosDoServidor();
            } else {
                // Se já foram carregados, exibe o dialog com os cargos carregados.
                exibirDialogCargos();
            }
        });


        usuarioDAO = UsuarioDAO.getInstance(context);

        // The caller must supply a Usuario extra under "usuario", because getTopicoUsuario is
        // called on it at once.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        topicoUsuario = usuario.getTopicoUsuario(context, 2);

        // Neighbour topics are found for the current user; getNextAndPrev must return at least two
        // entries, since indexes 0 and 1 are read without a check.
        List<TopicoUsuario> topicoUsuarios = topicoUsuario.getNextAndPrev(context, usuario);
        topicoUsuarioPrev = topicoUsuarios.get(0);
        topicoUsuarioNext = topicoUsuarios.get(1);

        MENU_SALVAR = context.getResources().getString(R.string.menu_action_salvar);

        if (usuario != null) {
            // Filled before alteracaoCampo attaches the watcher, so loading the saved text does
            // not count as an edit; attaching the watcher first would make every unchanged exit
            // ask to save.
            editTextObjetivo.getEditText().setText(usuario.getObjetivo());

            btnPreview = findViewById(R.id.objetivoBtnPreview);
            btnNext = findViewById(R.id.objetivoBtnNext);

            // The buttons show the names of the neighbouring topics, so their labels follow any
            // renames stored for those topics.
            btnPreview.setText(topicoUsuarioPrev.getTopicoNome());
            btnNext.setText(topicoUsuarioNext.getTopicoNome());

            // Aplica o estilo personalizado aos botões “Anterior” e “Próximo”
            Util.setBacktroundButton(context, btnNext, R.color.btn_verde);
            Util.setBacktroundButton(context, btnPreview, R.color.btn_verde);
        }

        title = (TextView) (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());


        // Tapping the custom toolbar title opens the rename dialog for this topic, filled with its
        // current name.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        alteracaoCampo();

        anuncioLocal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Carregar o anúncio intersticial ao retornar para a activity
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // super.finish() runs first, and then an interstitial that is already loaded is shown over
        // the closing screen; every exit here goes through this override, including actionNext and
        // actionPrev after they start the other activity.
        super.finish(); // Chama o finish padrão da Activity

        // Exibir o anúncio intersticial se estiver disponível
        exibirIntersticialShow();
    }


    /**
     * Called from onResume. The first call creates the interstitial manager, later calls request a
     * new ad only when none is loaded, and the rectangular banner manager is created once; nothing
     * happens when Adkey.showAnuncio is false.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }

            if (adBannerRetangularManagerCV == null) {
                adBannerRetangularManagerCV = new AdBannerRetangularManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    /**
     * Shows the interstitial only when a manager exists and reports a loaded ad, so a finish
     * before loading completes closes the screen with no ad.
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    private String MENU_SALVAR;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_form, whose action_save item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save from the menu finishes the screen directly, without the confirmation dialog.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }

        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back: with pending edits it opens the confirmation fragment
            // with request code 0, and the answer returns through
            // onFragmentInteractionConfirmacaoSalvarDialogFragment.
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }

        // Returns true for every item, so the event is always treated as handled here.
        return true;
    }

    /**
     * ActionButton para salvar alteração
     *
     * @param item event click Button
     */
    public void actionButtonSave(View item) {
        // Shared by the menu save item, which passes null as the view; the screen closes only when
        // save reports success.
        boolean isSalvo = save();
        if (isSalvo) {
            finish();
        }
    }

    /**
     * Salvar alteração no usuário
     *
     * @return isSalvo true/false
     */
    public boolean save() {

        // The text is trimmed before it is stored, so leading and trailing spaces never reach the
        // database, and an empty field stores an empty string.
        usuario.setObjetivo(editTextObjetivo.getEditText().getText().toString().trim());

        usuarioDAO.updade(usuario);

        Date dateTempoFinal = new Date();
        // This is the time from screen creation to this save. Only a value strictly between 8 and
        // 350 marks the screen in ServerPreference: 120 sets both flags and saves them, while 8 or
        // 400 leave the stored preferences as they were.
        long tempoGasto = Util.diffSegundos(dateTempoPreenchimento, dateTempoFinal);
        ServerPreference serverPreference = new ServerPreference(context);
        if (tempoGasto > 8 && tempoGasto < 350) {
            serverPreference.setOkTelaObjetivo(true);
            serverPreference.setTelaObjetivoFirst(false);
            serverPreference.save();
        }

        Toast toast = Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT);
        toast.show();
        return true;
    }

    /**
     * Método intent e proxima activity ou Anterior
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {
        // The target activity is found by reflection, joining the app package from Util.getPacote
        // and the topic's stored class name with a dot; a package p and a class name X give "p.X".
        Topico topico = topicoUsuario.getTopico(context);
        String pacote = Util.getPacote(context);
        String className = pacote + "." + topico.getClassName();
        Activity activity = null;
        try {
            // An instance is created only to get its Class for the Intent; the new activity
            // receives the same Usuario under the "usuario" extra.
            activity = (Activity) Class.forName(className).newInstance();
            Intent intent = new Intent(context, activity.getClass());
            intent.putExtra("usuario", usuario);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            // Each failure is shown as a toast with the prefix 1, 2 or 3, for a missing class,
            // denied access or failed instantiation, and no new activity is started.
            e.printStackTrace();
            Toast toast = Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        } catch (IllegalAccessException e) {
            Toast toast = Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        } catch (InstantiationException e) {
            Toast toast = Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Método chamado pelo XML para passar para a proxima tela.
     *
     * @param item
     */
    public void actionNext(View item) {
        // Saves first, so the next screen, which reads the same Usuario extra, gets the updated
        // objective.
        boolean isSalvo = save();
        if (isSalvo) {
            intentNexOrPrev(topicoUsuarioNext);
            // Called right after startActivity and before finish, so the forward pair exit2/enter2
            // replaces the default transition.
            overridePendingTransition(R.anim.exit2,
                    R.anim.enter2);
            finish();
        } else {
            Toast toast = Toast.makeText(context, getResources().getString(R.string.salvo_not_sucesso), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Método chamado pelo XML para voltar para a tela anterior.
     *
     * @param item
     */
    public void actionPrev(View item) {
        // Saves, then opens the previous topic with the exit/enter animation pair; it works like
        // actionNext but does not check the save result.
        save();
        intentNexOrPrev(topicoUsuarioPrev);

        overridePendingTransition(R.anim.exit,
                R.anim.enter);
        finish();
    }


    /**
     * Alterar dados do topico no usuário
     *
     * @param titulo
     * @param nomeAtual
     */
    void showDialogAlterar(String titulo, String nomeAtual) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = null;

        // The layout with the suggestion button is used only when the objetivos array has entries;
        // an empty array gives the plain dialog layout.
        int sizeObjetivos = getResources().getStringArray(R.array.objetivos).length;
        if (sizeObjetivos > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);

        alertDialogBuilder.setView(promptsView);

        // Kept in the field rather than in a local variable, so the suggestion picker in
        // onClickSugestao can fill the same box.
        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        alertDialogBuilder
                .setTitle(titulo)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String novoNome = editLabel.getText().toString();
                        // Whitespace-only input counts as empty, but a name that is not empty is
                        // stored untrimmed.
                        if (novoNome.trim().equals("")) {
                            Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            editLabel.setText(topicoUsuario.getTopicoNome());
                        }

                        usuarioDAO.updade(usuario);
                        title.setText(novoNome);
                        Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

                        // The new name is set on the in-memory topicoUsuario and then written
                        // through TopicoUsuarioDAO; the toolbar title above is updated from the
                        // same value.
                        topicoUsuario.setTopicoNome(novoNome);

                        TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
                        topicoUsuarioDAO.updade(topicoUsuario);

                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        alertDialogBuilder.show();
    }

    /**
     * Botão para ativar SELECT
     *
     * @param view
     */
    public void onClickSugestao(View view) {
        // Lists the objetivos strings and copies the chosen one into editLabel, which exists only
        // after showDialogAlterar has run; the name is not stored until the user confirms that
        // dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.objetivos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again on click and indexed by which, the position of
                        // the tapped item in the same R.array.objetivos list.
                        String[] stringArray = getResources().getStringArray(R.array.objetivos);
                        editLabel.setText(stringArray[which]);
                    }
                })
                .setIcon(R.drawable.ic_lightbulb_300_24px)
                .show();
    }

    /**
     * Oculta o anúncio local e configura o botão para abrir a página do app na loja
     */
    public void anuncioLocal() {
        // When is_brasil parses as true, the local ad area is hidden, and its button is given a
        // listener that opens a store page through an ACTION_VIEW intent.
        if (Boolean.parseBoolean(getString(R.string.is_brasil))) {
            LinearLayout l = (LinearLayout) findViewById(R.id.linearLayoutAnuncioLocal);
            l.setVisibility(View.GONE);

            Button btn = (Button) findViewById(R.id.buttonAnuncioLocal);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.hinario")));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Same rule as the Up arrow in onOptionsItemSelected: unsaved edits open the confirmation
        // fragment, otherwise the screen finishes, and the default back handling is never called.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * Shows the save-or-discard fragment under the tag "fragment_alert"; tipoRespostaCodigo comes
     * back as requisicao in the listener callback.
     */
    public void addDialogConfirSaveFragment(String mensageExibir, int tipoRespostaCodigo) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(mensageExibir, tipoRespostaCodigo);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean flSalvar, int requisicao) {

        if (flSalvar) {
            boolean isSalvo = save();
            if (isSalvo) {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Marca o formulário como alterado quando qualquer campo é editado
     */
    public void alteracaoCampo() {
        // Each TextInputLayout in this list gets the same watcher; only the objective field is
        // added.
        List<TextInputLayout> textInputLayouts = new ArrayList<>();
        textInputLayouts.add(editTextObjetivo);

        for (int i = 0; i < textInputLayouts.size(); i++) {
            textInputLayouts.get(i).getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Any change marks the form as edited once this watcher is attached, including
                    // text set by the cargo picker.
                    ALTERACAO_FORM = true;
                }
            });
        }
    }

    /**
     * Método para carregar cargos do servidor (trx.php)
     */
    private void carregarCargosDoServidor() {
        // Starts a request tagged CARREGAR_CARGOS with the single parameter func=getCargos and a
        // progress message; the reply is handled in the listener registered below.
        WebServiceV2 webService = new WebServiceV2("https://api.example/apps/curriculo/trx.php", "CARREGAR_CARGOS");
        webService.addParam("func", "getCargos");
        webService.setProgressDialog(this, true, "Carregando cargos...", true);
        webService.executeInBackgroundService();

        Log.i("CARREGAR_CARGOS", "URL: " + webService.getUrlComParamentro());

        webService.setOnListener(new WebServiceV2.OnWebServiceListener() {
            @Override
            public void OnExecutouEmSegundoPlano(boolean flSucesso, int codeServer) {
                Log.i("CARREGAR_CARGOS", "flSucesso: " + flSucesso);
                Log.i("CARREGAR_CARGOS", "codeServer: " + codeServer);
                Log.i("CARREGAR_CARGOS", "webService: " + webService.toString());

                if (flSucesso) {
                    try {
                        String jsonResponse = webService.getResultString();
                        Log.i("CARREGAR_CARGOS", "Resposta do servidor: " + jsonResponse);

                        // The reply must hold a success boolean, a data object that maps each
                        // category name to an array of objects with nome_cargo, and a message on
                        // failure; for example, data {"TI":[{"nome_cargo":"Dev"}]} becomes one
                        // group "TI" with the item "Dev".
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.getBoolean("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Limpar a lista de grupos apenas se novos itens serão adicionados
                            if (dataObject.length() > 0) {
                                groups.clear();  // Limpa os grupos antigos
                            }

                            JSONArray categoryKeys = dataObject.names();

                            // names() retorna null quando "data" está vazio
                            if (categoryKeys != null) {
                                for (int i = 0; i < categoryKeys.length(); i++) {
                                    String category = categoryKeys.getString(i);
                                    // A missing category array or a missing nome_cargo throws
                                    // JSONException and goes to the catch below.
                                    JSONArray cargos = dataObject.getJSONArray(category);

                                    List<String> items = new ArrayList<>();
                                    for (int j = 0; j < cargos.length(); j++) {
                                        JSONObject cargoObject = cargos.getJSONObject(j);
                                        String cargo = cargoObject.getString("nome_cargo");
                                        items.add(cargo);
                                    }

                                    // Adicionar a nova categoria carregada do servidor na lista de grupos
                                    groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(category, items));
                                }
                            }

                            // Marca que os cargos foram carregados
                            if(!groups.isEmpty()) {
                                cargosCarregados = true;
                            }
                            // Exibe o dialog com os cargos carregados
                            exibirDialogCargos();
                        } else {
                            // The server message is shown and the flag stays false, but the
                            // current groups are still offered, so the user can pick a title now
                            // and the next tap retries.
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Em caso de falha, ainda exibimos o dialog com os cargos atuais.
                            exibirDialogCargos();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("CARREGAR_CARGOS", "Erro ao processar JSON: " + e.getMessage());
                        // Em caso de erro, ainda exibimos o dialog (com cargos locais).
                        groups = getCargosLocais(); // Recarrega os cargos locais
                        exibirDialogCargos();
                    }
                } else {
                    Log.e("CARREGAR_CARGOS", "Erro de conexão com o servidor.");
                    // Em caso de erro, ainda exibimos o dialog (com cargos locais).
                    groups = getCargosLocais(); // Recarrega os cargos locais
                    exibirDialogCargos();
                }
            }
        });
    }

    // Exibe o dialog com os grupos de cargos.
    private void exibirDialogCargos() {
        // The sheet receives the groups list itself; choosing a title replaces the whole objective
        // text, which also marks the form as edited through the watcher.
        new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog<String>(
                context,
                "Cargos",
                "Algumas opções de cargos:",
                groups,
                cargoSelecionado -> editTextObjetivo.getEditText().setText(cargoSelecionado)
        ).show();
    }

    /**
     * Retorna a lista local de cargos agrupados por área
     */
    private List<br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<String>> getCargosLocais() {
        // A new list is built on every call, so clearing or refilling the groups field never
        // changes a later reload; the inner Arrays.asList lists are fixed-size. Some titles, such
        // as Vendedor or Recepcionista, are in more than one group and appear under each.
        List<br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<String>> groups = new ArrayList<>();

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Mais Populares",
                Arrays.asList(
                        "Auxiliar de Produção",
                        "Assistente Administrativo",
                        "Vendedor",
                        "Recepcionista",
                        "Operador de Máquinas",
                        "Atendente",
                        "Caixa de Loja",
                        "Estoquista"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Administrativo",
                Arrays.asList(
                        "Auxiliar Administrativo",
                        "Assistente Administrativo",
                        "Analista Administrativo",
                        "Secretário(a) Executivo(a)",
                        "Recepcionista",
                        "Office Boy",
                        "Moto Boy"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Tecnologia da Informação",
                Arrays.asList(
                        "Desenvolvedor de Software",
                        "Analista de Sistemas",
                        "Técnico de Suporte",
                        "Engenheiro de Software",
                        "Cientista de Dados",
                        "Administrador de Redes",
                        "Especialista em Segurança da Informação"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Produção e Operações",
                Arrays.asList(
                        "Operador de Máquinas",
                        "Técnico de Produção",
                        "Encarregado de Produção",
                        "Auxiliar de Produção",
                        "Supervisor de Produção",
                        "Gerente de Operações"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Comercial e Vendas",
                Arrays.asList(
                        "Vendedor",
                        "Representante Comercial",
                        "Executivo de Contas",
                        "Consultor de Vendas",
                        "Analista de Marketing",
                        "Promotor de Vendas"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Financeiro",
                Arrays.asList(
                        "Assistente Financeiro",
                        "Analista Financeiro",
                        "Contador",
                        "Auditor",
                        "Controller",
                        "Tesoureiro"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Recursos Humanos",
                Arrays.asList(
                        "Assistente de Recursos Humanos",
                        "Analista de Recursos Humanos",
                        "Recrutador",
                        "Coordenador de Treinamento e Desenvolvimento",
                        "Especialista em Folha de Pagamento"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Saúde",
                Arrays.asList(
                        "Enfermeiro",
                        "Técnico de Enfermagem",
                        "Médico Clínico Geral",
                        "Dentista",
                        "Fisioterapeuta",
                        "Psicólogo"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Educação",
                Arrays.asList(
                        "Professor",
                        "Coordenador Pedagógico",
                        "Diretor de Escola",
                        "Instrutor de Cursos Livres",
                        "Tutor Online"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Logística",
                Arrays.asList(
                        "Motorista",
                        "Auxiliar de Logística",
                        "Analista de Logística",
                        "Operador de Empilhadeira",
                        "Encarregado de Armazém",
                        "Gerente de Logística"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Engenharia",
                Arrays.asList(
                        "Engenheiro Civil",
                        "Engenheiro Elétrico",
                        "Engenheiro Mecânico",
                        "Técnico em Engenharia",
                        "Arquiteto"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Manutenção",
                Arrays.asList(
                        "Eletricista",
                        "Técnico de Manutenção",
                        "Mecânico Industrial",
                        "Encanador",
                        "Técnico em Refrigeração"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Indústria",
                Arrays.asList(
                        "Soldador",
                        "Ferramenteiro",
                        "Técnico em Automação",
                        "Inspetor de Qualidade",
                        "Operador de Caldeira"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Atendimento ao Cliente",
                Arrays.asList(
                        "Atendente de Call Center",
                        "Analista de Suporte ao Cliente",
                        "Assistente de SAC",
                        "Coordenador de Atendimento"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Hotelaria e Turismo",
                Arrays.asList(
                        "Recepcionista de Hotel",
                        "Camareiro(a)",
                        "Guia de Turismo",
                        "Gerente de Hotel",
                        "Chef de Cozinha",
                        "Auxiliar de Cozinha"
                )
        ));

        groups.add(new br.com.dorbetix.curriculum.vitae.free.util.GenericGroupBottomSheetDialog.Group<>(
                "Outros",
                Arrays.asList(
                        "Advogado",
                        "Estagiário",
                        "Técnico em Segurança do Trabalho",
                        "Jornalista",
                        "Designer Gráfico",
                        "Fotógrafo"
                )
        ));

        return groups;
    }
}
