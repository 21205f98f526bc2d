/*
 * Edita o "Resumo de Qualificações" (tópico 3) do Usuario recebido no extra "usuario", guardado no
 * campo apresentacao (getApresentacao/setApresentacao). Como no ApresentacaoAtualEditActivity, os
 * botões de anterior e próximo salvam e abrem o tópico vizinho, e voltar com alterações pergunta
 * se deve salvar pelo ConfirmacaoSalvarSemSairFragment.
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
import android.widget.Button;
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
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Recebe a resposta do fragment de confirmação com o código com que foi aberto.
 */
public class ResumoDeQualicacaoEditActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    private final static String TAG = "AdmobAnuncio";
    private Context context = this;
    private UsuarioDAO usuarioDAO;
    private Usuario usuario;
    /**
     * O tópico desta tela; o nome aparece no título e pode ser alterado em showDialogAlterar.
     */
    TopicoUsuario topicoUsuario;
    /**
     * Tópicos vizinhos: dão o texto dos botões e a tela aberta por actionNext e actionPrev.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private EditText editLabel;
    private Button btnPreview;
    private Button btnNext;
    private TextView title;
    private String MENU_SALVAR;
    private TextInputLayout editTextResumo;

    /**
     * Só o TextWatcher liga esta flag; com ela ligada, voltar pergunta antes de sair.
     */
    private boolean ALTERACAO_FORM = false;

    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_qualificacao_edit);

        //FIREBASE
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // o nome do tópico fica no textViewCustom
        setTitle("");
        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);


        editTextResumo = findViewById(R.id.editTextResumoQualificacao);

        usuarioDAO = UsuarioDAO.getInstance(context);
        Intent it = getIntent();
        usuario = (Usuario) it.getSerializableExtra("usuario");
        topicoUsuario = usuario.getTopicoUsuario(context, 3);
        // índice 0: tópico anterior, índice 1: próximo tópico
        List<TopicoUsuario> topicoUsuarios = topicoUsuario.getNextAndPrev(context, usuario);
        topicoUsuarioPrev = topicoUsuarios.get(0);
        topicoUsuarioNext = topicoUsuarios.get(1);

        if (usuario != null) {
            // preenchido antes de alteracaoCampo, para o texto salvo não contar como alteração
            editTextResumo.getEditText().setText(usuario.getApresentacao());
            btnPreview = (Button) findViewById(R.id.resumoQualificacaoBtnPreview);
            btnNext = (Button) findViewById(R.id.resumoQualificacaoBtnNext);

            btnPreview.setText(topicoUsuarioPrev.getTopicoNome());
            btnNext.setText(topicoUsuarioNext.getTopicoNome());
            Util.setBacktroundButton(context, btnNext, R.color.btn_verde);
            Util.setBacktroundButton(context, btnPreview, R.color.btn_verde);

        }

        title = (TextView) findViewById(R.id.textViewCustom);
        title.setText(topicoUsuario.getTopicoNome());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });


        alteracaoCampo();

    }

    @Override
    protected void onResume() {
        super.onResume();

        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {

        super.finish();

        // Mostrar anúncio intersticial
        exibirIntersticialShow();
    }

    /**
     * Cria o gerenciador do intersticial no primeiro onResume e depois só recarrega quando não há
     * anúncio carregado; o banner é criado uma vez.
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
            actionButtonSave(null);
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

    public void actionButtonSave (View v) {
        save();
        finish();
    }

    /**
     * Copia o campo para o Usuario e grava com UsuarioDAO.updade; sempre retorna true.
     */
    public boolean save() {
        usuario.setApresentacao(editTextResumo.getEditText().getText().toString());
        usuarioDAO.updade(usuario);
        Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void actionNext (View v) {
        if (save()) {
            intentNexOrPrev(topicoUsuarioNext);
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

    //popup alterar nome do topico
    void showDialogAlterar(String title, String message) {
        View viewInflater;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        String strings[] = getResources().getStringArray(R.array.resumo_qualificacoes);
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
                            String exp = editLabel.getText().toString();
                            if (exp.trim().isEmpty()) {
                                Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            editLabel.setText(topicoUsuario.getTopicoNome());
                            usuarioDAO.updade(usuario);
                            ResumoDeQualicacaoEditActivity.this.title.setText(exp);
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
     * Copia a sugestão escolhida para o campo do dialog de alterar nome aberto por último.
     */
    public void onClickSugestao(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.resumo_qualificacoes,
                (dialog, item) -> {
                    String str[] = getResources().getStringArray(R.array.resumo_qualificacoes);
                    editLabel.setText(str[item]);
                });

        builder.show();
    }

    @Override
    public void onBackPressed() {

        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    public void addDialogConfirSaveFragment(String MESSAGEM, int REQUEST_CODE) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(MESSAGEM, REQUEST_CODE);
        alertDialog.show(fm, "fragment_alert");

    }

    /**
     * A Activity de destino é o pacote do app mais o nome de classe cadastrado no tópico.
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
        // confirmar salva e sai; não confirmar sai sem salvar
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

    public void alteracaoCampo() {
        List<TextInputLayout> textinputEditTextList = new ArrayList<>();
        textinputEditTextList.add(editTextResumo);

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
