/*
 * Lets the user edit the "current presentation" text of their résumé, as one screen in a chain of
 * topic screens. onCreate takes the Usuario passed as the "usuario" extra, loads topic 9 and its
 * neighbouring topics, fills the text field and labels the previous and next buttons with the
 * neighbours' names. A text watcher sets ALTERACAO_FORM on any edit, so back and up navigation ask
 * for confirmation through ConfirmacaoSalvarSemSairFragment, whose answer returns through
 * onFragmentInteractionConfirmacaoSalvarDialogFragment. Saving copies the field into the Usuario
 * and updates it through UsuarioDAO. The next and previous actions save, start the neighbour
 * topic's activity by class name and finish. Interstitial ads are loaded on every resume and shown
 * after finish.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the confirmation fragment's listener so the save-or-discard answer comes back to this
 * activity with the request code it was opened with.
 */
public class ApresentacaoAtualEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    private final static String TAG = "AdmobAnuncio";
    /**
     * Initialized at construction, so it always refers to this activity; it is used for DAOs,
     * toasts and dialog builders.
     */
    private Context context = this;
    private UsuarioDAO usuarioDAO;
    private Usuario usuario;
    /**
     * The topic record this screen edits; its name is shown in the custom title and can be renamed
     * through showDialogAlterar.
     */
    TopicoUsuario topicoUsuario;
    /**
     * Neighbour topics fixed in onCreate; they label the two buttons and choose the activity
     * started by actionNext and actionPrev.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private EditText editLabel;
    private Button btnPreview;
    private Button btnNext;
    private TextView title;
    private String MENU_SALVAR;
    private TextInputLayout editTextObjetivo;

    /**
     * Starts false and is only ever set to true by the text watcher, so once the field changes
     * every back or up press asks before leaving.
     */
    private boolean ALTERACAO_FORM = false;

    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apresentacao_atual_edit);

        //FIREBASE
        try {
            // Analytics setup failures are swallowed so the screen still opens without analytics.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title stays empty because the topic name is shown in textViewCustom instead.
        setTitle("");
        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);


        editTextObjetivo = findViewById(R.id.editTextApresentacao);

        usuarioDAO = UsuarioDAO.getInstance(context);
        Intent it = getIntent();
        usuario = (Usuario) it.getSerializableExtra("usuario");
        topicoUsuario = usuario.getTopicoUsuario(context, 9);
        // The returned list is read with the previous topic at index 0 and the next topic at index
        // 1.
        List<TopicoUsuario> topicoUsuarios = topicoUsuario.getNextAndPrev(context, usuario);
        topicoUsuarioPrev = topicoUsuarios.get(0);
        topicoUsuarioNext = topicoUsuarios.get(1);

        if (usuario != null) {
            // Filled before alteracaoCampo registers the watcher, so loading the saved text does
            // not mark the form as changed.
            editTextObjetivo.getEditText().setText(usuario.getApresentacaoAtual());
            btnPreview = (Button) findViewById(R.id.ApresentacaoPreview);
            btnNext = (Button) findViewById(R.id.ApresentacaoNext);

            btnPreview.setText(topicoUsuarioPrev.getTopicoNome());
            btnNext.setText(topicoUsuarioNext.getTopicoNome());
            Util.setBacktroundButton(context, btnNext, R.color.btn_verde);
            Util.setBacktroundButton(context, btnPreview, R.color.btn_verde);

        }

        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());
        // Tapping the title opens the rename dialog, pre-filled with the current topic name.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });


        // Must run after the initial setText above; registered earlier, the saved text would count
        // as a user edit and trigger the exit confirmation on an unchanged form.
        alteracaoCampo();


        // Passes an empty job title, which matches none of the keys, so this button always shows
        // the five generic models.
        editTextObjetivo.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResumoBottomSheet("");
            }
        });

    }

    /**
     * Builds the suggestion table on each call, picks the job-specific entries when the trimmed
     * title matches a key ignoring case and the generic models otherwise, then shows them in a
     * bottom sheet list; tapping an entry replaces the field's text and closes the sheet.
     */
    private void showResumoBottomSheet(String cargo) {
        // Trimming lets " auxiliar administrativo " still match the key "Auxiliar Administrativo"
        // in the case-insensitive loop below.
        cargo = cargo.trim();

        // Sugestões fixas por cargo
        Map<String, String[]> resumoMockado = new HashMap<>();

        // Job-specific entries have no "##" separator, so their rows show only body text with the
        // title view hidden.
        resumoMockado.put("Auxiliar de Produção", new String[]{
                "Profissional com 5 anos de experiência em ambientes de produção, especializado em controle de qualidade e operação de maquinário industrial. Hábil em seguir protocolos de segurança e em atingir metas de produção diárias."
        });

        resumoMockado.put("Auxiliar Administrativo", new String[]{
                "Profissional com 4 anos de experiência em rotinas administrativas, especializado em organização de documentos e atendimento ao público. Hábil no uso de softwares de gestão e comprometido com a eficiência operacional."
        });


        // Modelos genéricos no formato "título##texto"
        String[] resumoPadrao  = new String[]{
                "Vontade de Aprender e Crescer:##Estou à disposição para aprender e contribuir com dedicação e esforço, buscando crescimento profissional e pessoal, alinhado aos objetivos da empresa.",

                "Disponibilidade e Proatividade:##Mesmo sem experiência profissional, estou motivado(a) a enfrentar novos desafios, com foco em adquirir conhecimento e evoluir constantemente para agregar valor à equipe.",

                "Foco em Resultados e Trabalho em Equipe:##Proativo(a) e comprometido(a), busco uma oportunidade para demonstrar minhas habilidades, colaborar em equipe e contribuir com resultados que fortaleçam a empresa.",

                "Gratidão e Motivação:##Agradeço a oportunidade de apresentar meu perfil e reforço minha disposição em aprender, contribuir com minhas habilidades e crescer profissionalmente junto com a empresa.",

                "Dedicação e Comprometimento:##Comprometido(a) com o aprendizado contínuo, quero construir uma carreira sólida, contribuindo para o sucesso da empresa com responsabilidade e empenho."
        };


        String cargoEncontrado = cargo;
        boolean dadoEncontrado  = false;

        // Verifica se existe sugestão para o cargo
        for (String key : resumoMockado.keySet()) {
            // On a match the key's own spelling is kept, so the subtitle shows "Auxiliar
            // Administrativo" even if the input was lower case.
            if (key.equalsIgnoreCase(cargo)) {
                cargoEncontrado = key;
                dadoEncontrado  = true;
                break;
            }
        }

        // With no match, or an empty title, the generic array is used.
        String[] resumosArray = dadoEncontrado  ? resumoMockado.get(cargoEncontrado) : resumoPadrao;
        List<String> listaResumos = Arrays.asList(resumosArray);

        View viewBottom = LayoutInflater.from(this).inflate(R.layout.resumo_dialog, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(viewBottom);

        TextView titulo = viewBottom.findViewById(R.id.tv_title);
        TextView subtitulo = viewBottom.findViewById(R.id.tv_subtitle);

        // The header shows the last value stored in the Usuario, not unsaved edits in the field,
        // since the field is only copied into the Usuario by save.
        if (usuario != null) {
            String tituloAtual = usuario.getApresentacaoAtual();
            titulo.setText(tituloAtual);
        }


        // Define o subtítulo com base na presença do cargo
        String subtituloTexto;
        if (dadoEncontrado ) {
            // The bold tag is rendered by Html.fromHtml below; the matched key is inserted as is.
            subtituloTexto = "Aqui estão algumas sugestões para o cargo de <b>" + cargoEncontrado + "</b>.";
        } else {
            subtituloTexto = "Confira alguns modelos para estruturar sua apresentação profissional.";
        }

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subtitulo.setText(Html.fromHtml(subtituloTexto, Html.FROM_HTML_MODE_LEGACY));
        } else {
            subtitulo.setText(Html.fromHtml(subtituloTexto));
        }




        RecyclerView recyclerView = viewBottom.findViewById(R.id.recycler_view_resumos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // An anonymous adapter over listaResumos; it keeps no views in the holder, so each bind
        // looks up the two TextViews again.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resumo_dialog_item, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView tvTitulo = holder.itemView.findViewById(R.id.tv_resumo_titulo);
                TextView tvTexto = holder.itemView.findViewById(R.id.tv_resumo_texto);

                String texto = listaResumos.get(position);

                // Verifica se o texto contém o separador que indica título
                String[] partes = texto.split("##");

                if (partes.length >= 2) {
                    String tituloOpcao = partes[0];
                    String corpoOpcao = partes[1];

                    tvTitulo.setText(tituloOpcao);
                    tvTitulo.setVisibility(View.VISIBLE);
                    tvTexto.setText(corpoOpcao);
                } else {
                    tvTitulo.setVisibility(View.GONE);
                    tvTexto.setText(texto); // fallback
                }

                // Only the body goes into the field, never the title part. This setText fires the
                // text watcher, so choosing a suggestion counts as a change to the form.
                holder.itemView.setOnClickListener(v -> {
                    String textoSelecionado = partes.length >= 2 ? partes[1] : texto;
                    editTextObjetivo.getEditText().setText(textoSelecionado);
                    bottomSheetDialog.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return listaResumos.size();
            }
        });

        bottomSheetDialog.show();
    }








    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first after onCreate, so the ad managers are created
        // before any finish can try to show an ad.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {

        super.finish();

        // Mostrar anúncio intersticial
        exibirIntersticialShow();
    }

    /**
     * Creates the interstitial manager on the first resume and, on later resumes, reloads only
     * when no ad is already loaded; the banner manager is created once. Nothing happens when
     * Adkey.showAnuncio is false.
     */
    public void carregarIntersticialOnResume(){
        //----------------------------------------------
        //---------------GERENCIADOR DE ANUNCIOS--------
        if(Adkey.showAnuncio){
            if(interstitialManager == null){
                if(Adkey.debug) Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... "+getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", (getClass().getSimpleName()), this);
            }
            else if(!interstitialManager.existAnuncioCarregado()){
                if(Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());
                interstitialManager.carregarAnuncioInterstitial();
            }
            if (adBannerManagerCV == null) adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
        }
    }

    public void exibirIntersticialShow(){
        // Shows an ad only if one finished loading; otherwise finishing proceeds without an ad.
        if(Adkey.showAnuncio && interstitialManager != null && interstitialManager.existAnuncioCarregado())
            interstitialManager.showAnuncio();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // The View argument is not read by actionButtonSave, so null is passed from the menu.
            actionButtonSave(null);
        }

        if (item.getItemId() == android.R.id.home) {
            if (ALTERACAO_FORM) {
                // Request code 0 is the only code
                // onFragmentInteractionConfirmacaoSalvarDialogFragment acts on.
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }
        // Every item is reported as handled.
        return true;
    }

    public void actionButtonSave (View v) {
        save();
        finish();
    }

    /**
     * Copies the field into the Usuario, writes it through UsuarioDAO.updade and confirms with a
     * toast; it returns true on every path shown, so callers' checks of the result always pass.
     */
    public boolean save() {
        usuario.setApresentacaoAtual(editTextObjetivo.getEditText().getText().toString());
        usuarioDAO.updade(usuario);
        Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void actionNext (View v) {
        if (save()) {
            intentNexOrPrev(topicoUsuarioNext);
            // Called after startActivity so the animation pair applies to that transition;
            // actionPrev uses a different pair so the two directions look different.
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
            finish();
        }
    }

    public void actionPrev (View v) {
        save();
        intentNexOrPrev(topicoUsuarioPrev);
        overridePendingTransition(R.anim.exit, R.anim.enter);
        finish();
    }

    /**
     * Uses the layout with a suggestion control when R.array.apresentacao_atual has entries. It
     * stores the dialog's EditText in editLabel, which onClickSugestao later writes into, so that
     * method needs this dialog to have been built first.
     */
    void showDialogAlterar(String title, String message) {
        View viewInflater;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        String strings[] = getResources().getStringArray(R.array.apresentacao_atual);
        if (strings.length > 0) {
            viewInflater = (View) inflater.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            viewInflater = (View) inflater.inflate(R.layout.dialog_edit, null);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(viewInflater);
        editLabel = (EditText) viewInflater.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());
        // Configura o AlertDialog
        builder.setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            // A cada vez que o usuário clicar em 'OK' é necessário validar todos os campos
                            String exp = editLabel.getText().toString();
                            // A blank name shows a toast and saves nothing; the dialog still
                            // closes, as standard dialog buttons dismiss after their click
                            // handler.
                            if (exp.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            editLabel.setText(topicoUsuario.getTopicoNome());
                            usuarioDAO.updade(usuario);
                            // The on-screen title, the in-memory topic and the stored topic all
                            // receive the new name, the last through TopicoUsuarioDAO.
                            ApresentacaoAtualEditActivity.this.title.setText(exp);
                            Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                            topicoUsuario.setTopicoNome(exp);
                            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> dialog.cancel()
                );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Lists R.array.apresentacao_atual and copies the chosen string into editLabel, the field of
     * the most recently opened rename dialog.
     */
    public void onClickSugestao(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.apresentacao_atual,
                (dialog, item) -> {
                    String str[] = getResources().getStringArray(R.array.apresentacao_atual);
                    editLabel.setText(str[item]);
                });

        builder.show();
    }

    @Override
    public void onBackPressed() {

        // Same rule as the up arrow: leave at once when nothing changed, otherwise ask.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * The message and request code go to the fragment, which reports the user's choice back
     * through the listener method below.
     */
    public void addDialogConfirSaveFragment(String MESSAGEM, int REQUEST_CODE) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(MESSAGEM, REQUEST_CODE);
        alertDialog.show(fm, "fragment_alert");

    }

    /**
     * Builds a fully qualified class name from the app package and the topic's class name; if
     * getPacote returned "a.b" and getClassName "Foo", it loads "a.b.Foo". The class is
     * instantiated only to get the Class for the Intent, and the Usuario goes along as the
     * "usuario" extra that the next screen reads.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {
        Topico topico = topicoUsuario.getTopico(context);
        String caminho = Util.getPacote(context);
        caminho += "."+topico.getClassName();

        Activity c1 = null;
        try {
            c1 = (Activity) Class.forName(caminho).newInstance();
            Intent intent = new Intent(context, c1.getClass());
            intent.putExtra("usuario", usuario);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmacao, int requestCode) {
        // Confirming saves and then finishes; declining finishes without saving, so the edits are
        // dropped.
        if (requestCode == 0) {
            if (confirmacao) {
                if (save()) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Attaches a watcher to each field in the list; it holds only the presentation field here, and
     * any change, typed or set by code, marks the form as changed.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> textinputEditTextList = new ArrayList<>();
        textinputEditTextList.add(editTextObjetivo);

        for (int i = 0; i < textinputEditTextList.size(); i++) {
            textinputEditTextList.get(i).getEditText().addTextChangedListener(
                    new TextWatcher() {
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
