/*
 * Builds and lists the sample résumés ("models") that users can either render as a PDF or copy
 * into a résumé of their own. On every onCreate the static createModelos chain first clears the
 * stored models, then saves four template Usuario records, each with its education, experience,
 * course, qualification, language, extra-info and topic rows. Only after that does updateList read
 * users of type "S" into the RecyclerView, so the list always shows the freshly rebuilt set. Row
 * taps go to actionGerarModelo, which opens the PDF screen, or to actionDuplicar, which asks for a
 * name, clones the model and returns the result to the caller. Each template builder must save the
 * Usuario before its child rows, because every child is keyed by usuario.getId().
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.UsuarioModelosRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.contract.TopicoContract;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.util.SimpleDividerItemDecoration;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

/**
 * Screen state is held in the fields below; updateList replaces usuarioList, the layout manager
 * and the adapter together on each call, and the click listeners read usuarioList when the tap
 * happens.
 */
public class UsuarioListModelosActivity extends AppCompatActivity {
    /**
     * The activity itself serves as the Context for toasts, dialogs, DAOs and intents, so
     * everything built from it is tied to this activity's lifetime.
     */
    private Context context = this;

    private UsuarioModelosRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private UsuarioDAO usuarioDAO;
    /**
     * The current rows shown by the adapter; positions passed to the click listeners index into
     * this list, so it must stay in step with the adapter it was handed to.
     */
    private List<Usuario> usuarioList;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Message view shown only when updateList finds zero users and hidden otherwise.
     */
    private TextView textViewVazio;

    /**
     * The setup order matters: textViewVazio and recyclerView must be looked up before updateList
     * runs, because updateList writes to both, and createModelos runs before updateList so the
     * query sees the rebuilt templates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_list_modelos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is not null here because setSupportActionBar installed the toolbar
        // on the line above; enabling the up arrow makes the toolbar send android.R.id.home, which
        // onOptionsItemSelected handles.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle("Modelos de currículos");

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        usuarioDAO = UsuarioDAO.getInstance(getApplicationContext());

        textViewVazio = (TextView) findViewById(R.id.textViewUsuarioVazio);

        // Rebuilds every template on each creation of the screen, including after a rotation, so
        // any change made to a stored model is replaced by the values hard-coded in the builders
        // below.
        createModelos(context);

        recyclerView = findViewById(R.id.recyclerViewUsuarioList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // The divider decoration is added once here, not in updateList, because item decorations
        // stack; adding it on every refresh would draw repeated dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // A null filter takes the unfiltered branch of updateList, listing every user whose type
        // is "S".
        updateList(null);
    }

    /**
     * The home (up) arrow closes the screen with finish(); the call still falls through to super,
     * so any other menu item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the list and rebinds the RecyclerView from scratch. A null filtro calls
     * usuarioDAO.list("S"); any non-null value, including "", calls list(filtro, "S"), so the two
     * paths can give different results for an empty string. The method then toggles the
     * empty-state view, installs a fresh layout manager and adapter, and wires the three row
     * listeners.
     */
    public void updateList(String filtro) {

        if(filtro == null){
            usuarioList = usuarioDAO.list("S");
        }else{
            usuarioList = usuarioDAO.list(filtro, "S");
        }

        // Shows the number of rows loaded on every refresh, for example "total: 4" after the four
        // templates are created.
        Toast.makeText(context, "total: " + usuarioList.size(), Toast.LENGTH_SHORT).show();

        // The empty view and the list are complementary: zero rows shows the message, one or more
        // hides it.
        if (usuarioList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setVisibility(View.GONE);
        }

        // A staggered grid with a span count of 1 and vertical orientation lays the rows out as a
        // single column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, LinearLayout.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter is built on every call, so the listeners must be set again below; the old
        // adapter and its listeners are dropped when setAdapter replaces it.
        adapter = new UsuarioModelosRecyclerViewAdapter(getApplicationContext(), usuarioList, 0);

        // Taps on the row body are accepted but do nothing; only the generate and duplicate
        // controls act.
        adapter.setmOnItemClickListenerLinerLayout(new UsuarioModelosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View itemView, int position) {}

        });

        // The generate control looks up the tapped model by adapter position and opens it in the
        // PDF screen.
        adapter.setmOnItemClickListenerlinearLayoutGerarCV(new UsuarioModelosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View itemView, int position) {
                Usuario usuario = usuarioList.get(position);
                actionGerarModelo(usuario);
            }
        });

        // Duplicating needs a network connection: when Util.isOnline returns false the user sees
        // the string resource message and nothing is cloned.
        adapter.setmOnItemClickListenerlinearLayoutDuplicarCV(new UsuarioModelosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View itemView, int position) {

                // verifica se tem conexao com a internet
                if (!Util.isOnline(context)) {
                    Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
                    return;
                }

                Usuario usuario = usuarioList.get(position);
                actionDuplicar(usuario);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the PDF generator for the chosen model. Passing the Usuario through putExtra compiles
     * only because Usuario is Serializable or Parcelable, so the receiving activity gets a
     * separate copy and not this instance.
     */
    public void actionGerarModelo(Usuario usuario) {

        Intent intent = new Intent(context, GeradorPDFModelosActivity.class);
        intent.putExtra("usuario", usuario);
        context.startActivity(intent);

        // Must follow startActivity: overridePendingTransition applies the custom enter/exit
        // animations to the transition that was just started.
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }

    /**
     * Asks for a name and, if one is given, creates a new résumé from the chosen model. The dialog
     * keeps itself open on empty input because the positive button's click handler is replaced
     * after show(); otherwise AlertDialog would dismiss before validation could stop it.
     */
    public void actionDuplicar(final Usuario usuarioCLone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Usar este modelo");
        // The profession is embedded in HTML so it appears in bold; Html.fromHtml parses the text,
        // so any markup in the profession string is rendered and not shown literally.
        builder.setMessage(Html.fromHtml("Fazer novo currículo usando modelo:  <b>" + usuarioCLone.getProfissao() + "</b>"));


        final EditText input = new EditText(context);
        // The EditText fills its wrapper, and the wrapper below carries the side padding, so the
        // field lines up with the dialog text without padding the field itself.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(layoutParams);
        input.setHint("Informe seu nome ");

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // getDimension returns pixels as a float; the cast truncates it, for example 16.5 px
        // becomes 16.
        int dimen = (int) getResources().getDimension(R.dimen.padding_recyview_left);
        linearLayout.setPadding(dimen, 0, dimen, 0);
        linearLayout.addView(input);
        builder.setView(linearLayout);


        // Kept in a final local so the replacement button handler further down can call the same
        // logic directly with the shown dialog.
        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String nome = input.getText().toString();

                // An empty name, including one made only of deleted text, stops here; spaces still
                // count as a name because the text is not trimmed.
                if (!nome.equals("")) {
                    // The type is set on the listed model object before cloning, so the copy built
                    // from it is stored as type "N" and does not show up in this screen's
                    // list("S") query.
                    usuarioCLone.setTipoCurriculo("N");
                    Usuario.clonar(context, usuarioCLone, nome);

                    // Refreshes through the filtered branch with an empty string before the screen
                    // closes.
                    updateList("");

                    // encerra a janela
                    dialog.dismiss();

                    // The caller receives the model object itself, now carrying type "N", under
                    // RESULT_COMBO_USUARIO, with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_COMBO_USUARIO", usuarioCLone);
                    setResult(RESULT_OK, intent);
                    Toast.makeText(context, "Currículo criado com sucesso. Atualize com as suas informações.", Toast.LENGTH_SHORT).show();

                    // Closes this screen right after setting the result, so the success toast is
                    // shown over the caller.
                    finish();

                } else {
                    // On empty input the error marker is set on the field and the dialog stays
                    // open, because this path never dismisses it.
                    input.setError(context.getString(R.string.campo_obrigatorio));
                }
            }
        };
        // A positive button must be registered here for getButton(BUTTON_POSITIVE) to return a
        // view after show(); the listener given here is replaced below.
        builder.setPositiveButton(context.getString(android.R.string.yes), positiveListener);

        builder.setNegativeButton(context.getString(android.R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // cancel() closes the dialog and fires any cancel listener; nothing is created.
                dialog.cancel();
            }
        });

        // The button can only be fetched after show() has built the dialog. Its click listener is
        // then overridden so taps run positiveListener without AlertDialog's automatic dismiss.
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        });

    }


    /**
     * cria todos os modelos de currículos no sistema.
     */
    public static void createModelos(Context context) {

        // deleta todos os curriculos padrao
        UsuarioDAO.getInstance(context).deleteDemo();

        // The four builders run in sequence after deleteDemo, and each saves its own Usuario
        // first; a failure in one, such as a non-numeric resource passed to Integer.parseInt,
        // throws and stops the ones after it.
        createModelo1Profissional(context);
        createModelo2JovemAprendiz(context);
        createModelo3PrimeiroEmprego(context);
        createModelo4Recepcionista(context);

    }

    /**
     * Builds the "with experience" template mostly from string resources, so its text follows the
     * device language. It saves the Usuario, then one education row, one experience row, one extra
     * course, two qualifications and three languages, and finally the topic rows with topic 9
     * unmarked.
     */
    public static void createModelo1Profissional(Context context) {

        Usuario usuario = new Usuario();
        usuario.setProfissao("Com experiência");
        // Type "S" is the value that updateList queries with, so this record appears in the model
        // list.
        usuario.setTipoCurriculo("S");

        usuario.setNome(context.getResources().getString(R.string.modelos_nome));
        usuario.setNacionalidade(context.getResources().getString(R.string.modelos_nacionalidade));
        usuario.setEndereco(context.getResources().getString(R.string.modelos_endereco));
        usuario.setTelefones(context.getResources().getString(R.string.modelos_telefones));
        usuario.setEmail(context.getResources().getString(R.string.modelos_email));
        usuario.setData_nascimento(context.getResources().getString(R.string.modelos_data_nascimento));
        usuario.setFoto("");
        usuario.setId_estado_civil(1);

        usuario.setObjetivo(context.getResources().getString(R.string.modelos_objetivo));
        usuario.setApresentacao(context.getResources().getString(R.string.modelos_apresentacao));

        // Saving first is required: every child row below takes usuario.getId() as its foreign
        // key, so the id has to be set by this call.
        UsuarioDAO.getInstance(context).save(usuario);

        InfoEducacionalDAO infoEducacionalDAO = InfoEducacionalDAO.getInstance(context);
        // Existing education rows for this user id are deleted before the insert, so a rebuild
        // leaves one row and not a growing list.
        infoEducacionalDAO.deleteAllUsuario(usuario.getId());
        InfoEducacional infoEducacional = new InfoEducacional();
        infoEducacional.setId_usuario(usuario.getId());
        infoEducacional.setCurso(context.getResources().getString(R.string.modelos_info_edu_curso));
        infoEducacional.setInstituicao(context.getResources().getString(R.string.modelos_info_edu_instituicao));
        // The status id is kept as a string resource and parsed here; a non-numeric value throws
        // NumberFormatException and aborts the whole model build.
        infoEducacional.setId_curso_status(Integer.parseInt(context.getResources().getString(R.string.modelos_info_edu_status)));
        infoEducacional.setDt_inicio(context.getResources().getString(R.string.modelos_info_edu_dt_inicio));
        infoEducacional.setDt_fim(context.getResources().getString(R.string.modelos_info_edu_dt_fim));
        infoEducacionalDAO.save(infoEducacional);

        ExperienciaProfissionalDAO experienciaProfissionalDAO = ExperienciaProfissionalDAO.getInstance(context);
        experienciaProfissionalDAO.deleteAllUsuario(usuario.getId());
        ExperienciaProfissional experienciaProfissional = new ExperienciaProfissional();
        experienciaProfissional.setId_usuario(usuario.getId());
        experienciaProfissional.setEmpresa(context.getResources().getString(R.string.modelos_exp_empresa));
        experienciaProfissional.setCargo(context.getResources().getString(R.string.modelos_exp_cargo));
        experienciaProfissional.setDt_inicio(context.getResources().getString(R.string.modelos_exp_dt_inicio));
        experienciaProfissional.setDt_fim(context.getResources().getString(R.string.modelos_exp_dt_fim));
        experienciaProfissional.setAtividades(context.getResources().getString(R.string.modelos_exp_atividades));
        experienciaProfissionalDAO.save(experienciaProfissional);

        CursoExtraCurricularDAO cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(context);
        cursoExtraCurricularDAO.deleteAllUsuario(usuario.getId());
        CursoExtraCurricular cursoExtraCurricular = new CursoExtraCurricular();
        cursoExtraCurricular.setId_usuario(usuario.getId());
        cursoExtraCurricular.setCurso(context.getResources().getString(R.string.modelos_curso_extra_curso));
        cursoExtraCurricular.setInstituicao(context.getResources().getString(R.string.modelos_curso_extra_instituicao));
        cursoExtraCurricular.setId_curso_status(Integer.parseInt(context.getResources().getString(R.string.modelos_curso_extra_status)));
        cursoExtraCurricular.setDt_inicio(context.getResources().getString(R.string.modelos_curso_extra_dt_inicio));
        cursoExtraCurricular.setDt_fim(context.getResources().getString(R.string.modelos_curso_extra_dt_fim));
        cursoExtraCurricular.setDescricao(context.getResources().getString(R.string.modelos_curso_extra_descricao));
        cursoExtraCurricularDAO.save(cursoExtraCurricular);

        QualificacaoProfissionalDAO qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(context);
        qualificacaoProfissionalDAO.deleteAllUsuario(usuario.getId());
        QualificacaoProfissional qualificacaoProfissional = new QualificacaoProfissional();
        qualificacaoProfissional.setId_usuario(usuario.getId());
        qualificacaoProfissional.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade));
        qualificacaoProfissional.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional);

        // A second qualification uses the "2" resource pair; both rows share the user id and are
        // stored one after the other.
        QualificacaoProfissional qualificacaoProfissional2 = new QualificacaoProfissional();
        qualificacaoProfissional2.setId_usuario(usuario.getId());
        qualificacaoProfissional2.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade2));
        qualificacaoProfissional2.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao2));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional2);

        IdiomaDAO idiomaDAO = IdiomaDAO.getInstance(context);
        idiomaDAO.deleteAllUsuario(usuario.getId());
        Idioma idioma = new Idioma();
        idioma.setIdioma(context.getResources().getString(R.string.modelos_idioma));
        idioma.setId_usuario(usuario.getId());
        // The first and third language levels come from parsed resources, while the second uses
        // the literal 2.
        idioma.setId_idioma_nivel(Integer.parseInt(context.getResources().getString(R.string.modelos_idioma_nivel2)));
        idiomaDAO.save(idioma);

        Idioma idioma2 = new Idioma();
        idioma2.setIdioma(context.getResources().getString(R.string.modelos_idioma2));
        idioma2.setId_usuario(usuario.getId());
        idioma2.setId_idioma_nivel(2);
        idiomaDAO.save(idioma2);

        Idioma idioma3 = new Idioma();
        idioma3.setIdioma(context.getResources().getString(R.string.modelos_idioma3));
        idioma3.setId_usuario(usuario.getId());
        idioma3.setId_idioma_nivel(Integer.parseInt(context.getResources().getString(R.string.modelos_idioma_nivel3)));
        idiomaDAO.save(idioma3);


        // Every topic is attached to this résumé, with only topic id 9 saved as unmarked.
        createTopicoUsuario(usuario, context, new Integer[]{9});

    }

    /**
     * Builds the "Jovem Aprendiz" template from hard-coded Portuguese text, not resources. It has
     * no experience or course rows: only education, one language, one qualification and three
     * additional-info rows, then topics with ids 3 and 10 unmarked.
     */
    public static void createModelo2JovemAprendiz(Context context) {

        Usuario usuario = new Usuario();
        usuario.setTipoCurriculo("S");

        usuario.setNome("Lucas Ferreira");
        usuario.setProfissao("Jovem Aprendiz");
        usuario.setNacionalidade("Brasileira");
        usuario.setEndereco("Rua Exemplo 100");
        usuario.setEndereco_cidade("São Paulo");
        usuario.setEndereco_uf("SP");
        usuario.setEndereco_bairro("Jd. Europa");
        usuario.setSiteTipo("");
        usuario.setWebsite("");
        usuario.setTelefones("(11) 0000-0000");
        usuario.setCelular("(11) 9 0000-0000");
        usuario.setEmail("lucas.ferreira@mail.example");
        // The birth date follows the current year so the sample person always turns 16 this year:
        // for current year Y the stored text is (Y-16)-05-10.
        usuario.setData_nascimento((Util.getAnoAtual()-16)+"-05-10");
        usuario.setFoto("");
        usuario.setId_estado_civil(1);


        String apresentacao = "Pretendo desempenhar com eficiência o cargo a ocupar, com a finalidade de contribuir para o crescimento da empresa, atingindo todos os objetivos com a melhor qualidade possível, buscando sempre o meu aperfeiçoamento, e qualidade profissional.";

        // Two presentation fields are filled: the first text goes to apresentacaoAtual and the
        // longer multi-line text to apresentacao.
        usuario.setApresentacaoAtual(apresentacao);
        usuario.setObjetivo("Jovem Aprendiz");
        String apresentacao2 = "Carreira em evolução na área Administrativa, com habilidade para atuar no auxílio em rotinas do setor, contato com clientes e fornecedores, organização do ambiente de trabalho e nas demais atividades diárias de uma empresa, visando à qualidade do serviço prestado.\n" +
                "Aptidão para o desenvolvimento de estudos sobre métodos de controle de custos e bens patrimoniais,\n" +
                "com base na análise financeira de casos reais apresentados pelos professores.";
        usuario.setApresentacao(apresentacao2);

        UsuarioDAO.getInstance(context).save(usuario);

        InfoEducacionalDAO infoEducacionalDAO = InfoEducacionalDAO.getInstance(context);
        infoEducacionalDAO.deleteAllUsuario(usuario.getId());
        InfoEducacional infoEducacional = new InfoEducacional();
        infoEducacional.setId_usuario(usuario.getId());
        infoEducacional.setGrauFormacao("Ensíno Médio");
        infoEducacional.setInstituicao("E. E. Cyro Barreiro");
        infoEducacional.setId_curso_status(2);
        infoEducacional.setPeriodoCursando("Noite");
        // Years are stored as plain strings: the course starts in the current year Y and ends in
        // Y+3.
        infoEducacional.setDt_inicio(Util.getAnoAtual()+"");
        infoEducacional.setDt_fim((Util.getAnoAtual()+3)+"");
        infoEducacionalDAO.save(infoEducacional);

        // Only one language row is saved for this model, with level id 2.
        IdiomaDAO idiomaDAO = IdiomaDAO.getInstance(context);
        Idioma idioma = new Idioma();
        idioma.setIdioma(context.getResources().getString(R.string.modelos_idioma));
        idioma.setId_usuario(usuario.getId());
        idioma.setId_idioma_nivel(2);
        idiomaDAO.save(idioma);

        QualificacaoProfissionalDAO qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(context);
        qualificacaoProfissionalDAO.deleteAllUsuario(usuario.getId());
        QualificacaoProfissional qualificacaoProfissional = new QualificacaoProfissional();
        qualificacaoProfissional.setId_usuario(usuario.getId());
        qualificacaoProfissional.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade));
        qualificacaoProfissional.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional);

        // informação adicional
        InformacaoAdicional informacaoAdicional = new InformacaoAdicional();
        // The three additional-info rows are built first and saved together below, each keyed by
        // the same user id.
        informacaoAdicional.setIdUsuario(usuario.getId());
        informacaoAdicional.setDescricao("Disponibilidade para treinamento");

        InformacaoAdicional informacaoAdicional2 = new InformacaoAdicional();
        informacaoAdicional2.setIdUsuario(usuario.getId());
        informacaoAdicional2.setDescricao("Tenho disponibilidade para início imediato");

        InformacaoAdicional informacaoAdicional3 = new InformacaoAdicional();
        informacaoAdicional3.setIdUsuario(usuario.getId());
        informacaoAdicional3.setDescricao("Facilidade de comunicação e atendimento");

        // The three rows are saved in this order, which is the order they were built in.
        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional);
        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional2);
        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional3);

        // Topic ids 3 and 10 are saved as unmarked for this résumé; every other topic is marked.
        createTopicoUsuario(usuario, context, new Integer[]{3, 10});

    }

    /**
     * Builds the "first job, no experience" template from hard-coded text. It shares the address,
     * birth-date and education setup of the apprentice model, adds three qualifications and three
     * extra-info rows, and unmarks topics 10, 3 and 5.
     */
    public static void createModelo3PrimeiroEmprego(Context context) {

        Usuario usuario = new Usuario();
        usuario.setTipoCurriculo("S");

        usuario.setNome("Lucas Ferreira");
        usuario.setProfissao("Sem experiência - Primeiro emprego");
        usuario.setNacionalidade("Brasileira");
        usuario.setEndereco("Rua Exemplo 100");
        usuario.setEndereco_cidade("São Paulo");
        usuario.setEndereco_uf("SP");
        usuario.setEndereco_bairro("Jd. Europa");
        usuario.setTelefones("(11) 0000-0000");
        usuario.setCelular("(11) 9 0000-0000");
        usuario.setEmail("lucas.ferreira@mail.example");
        // Same rule as the apprentice model: the birth year is the current year minus 16, so for
        // year Y the text is (Y-16)-05-10.
        usuario.setData_nascimento((Util.getAnoAtual()-16)+"-05-10");
        usuario.setFoto("");
        usuario.setId_estado_civil(1);


        String apresentacao = "Busco uma oportunidade no mercado de trabalho, e nessa conceituada empresa, onde eu possa desenvolver as minhas habilidades e técnicas, e em conjunto com os meus colegas e gestores, eu possa também crescer profissionalmente e atingir meus objetivos profissionais no futuro.";

        usuario.setApresentacaoAtual(apresentacao);
        // Only apresentacaoAtual and objetivo are filled for this model; apresentacao is not set.
        usuario.setObjetivo("Desejo conquistar a minha independência pessoal em um ambiente de trabalho que traga oportunidades de crescimento.");

        UsuarioDAO.getInstance(context).save(usuario);

        InfoEducacionalDAO infoEducacionalDAO = InfoEducacionalDAO.getInstance(context);
        infoEducacionalDAO.deleteAllUsuario(usuario.getId());
        InfoEducacional infoEducacional = new InfoEducacional();
        infoEducacional.setId_usuario(usuario.getId());
        infoEducacional.setGrauFormacao("Ensíno Médio");
        infoEducacional.setInstituicao("E. E. Cyro Barreiro");
        infoEducacional.setId_curso_status(2);
        infoEducacional.setPeriodoCursando("Noite");
        infoEducacional.setDt_inicio(Util.getAnoAtual()+"");
        infoEducacional.setDt_fim((Util.getAnoAtual()+3)+"");
        infoEducacionalDAO.save(infoEducacional);

        IdiomaDAO idiomaDAO = IdiomaDAO.getInstance(context);
        Idioma idioma = new Idioma();
        idioma.setIdioma(context.getResources().getString(R.string.modelos_idioma));
        idioma.setId_usuario(usuario.getId());
        idioma.setId_idioma_nivel(2);
        idiomaDAO.save(idioma);

        QualificacaoProfissionalDAO qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(context);
        qualificacaoProfissionalDAO.deleteAllUsuario(usuario.getId());
        QualificacaoProfissional qualificacaoProfissional = new QualificacaoProfissional();
        qualificacaoProfissional.setId_usuario(usuario.getId());
        qualificacaoProfissional.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade));
        qualificacaoProfissional.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional);

        QualificacaoProfissional qualificacaoProfissional2 = new QualificacaoProfissional();
        qualificacaoProfissional2.setId_usuario(usuario.getId());
        // The second and third qualifications have an empty activity and only a description.
        qualificacaoProfissional2.setAtividade("");
        qualificacaoProfissional2.setDescricao("Relacionamento bem com as pessoas");
        qualificacaoProfissionalDAO.save(qualificacaoProfissional2);

        QualificacaoProfissional qualificacaoProfissional3 = new QualificacaoProfissional();
        qualificacaoProfissional3.setId_usuario(usuario.getId());
        qualificacaoProfissional3.setAtividade("");
        qualificacaoProfissional3.setDescricao("Ótimos conhecimento em redes sociais");
        qualificacaoProfissionalDAO.save(qualificacaoProfissional3);

        // informação adicional
        InformacaoAdicional informacaoAdicional = new InformacaoAdicional();
        informacaoAdicional.setIdUsuario(usuario.getId());
        informacaoAdicional.setDescricao("Disponibilidade para treinamento");

        InformacaoAdicional informacaoAdicional2 = new InformacaoAdicional();
        informacaoAdicional2.setIdUsuario(usuario.getId());
        informacaoAdicional2.setDescricao("Tenho disponibilidade para início imediato");

        InformacaoAdicional informacaoAdicional3 = new InformacaoAdicional();
        informacaoAdicional3.setIdUsuario(usuario.getId());
        informacaoAdicional3.setDescricao("Facilidade de comunicação e atendimento");

        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional);
        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional2);
        InformacaoAdicionalDAO.getInstance(context).save(informacaoAdicional3);

        // The order of ids in the array makes no difference; createTopicoUsuario only checks
        // whether a topic id is in it.
        createTopicoUsuario(usuario, context, new Integer[]{10, 3, 5});

    }


    /**
     * Builds the receptionist template, mixing resources for contact data with literal role text.
     * Unlike model 1, its experience has empty activities and two highlight rows attached to the
     * experience id instead.
     */
    public static void createModelo4Recepcionista(Context context) {


        Usuario usuario = new Usuario();
        usuario.setProfissao("Recepcionista");
        usuario.setTipoCurriculo("S");


        usuario.setNome("Ana Paula Lima");
        usuario.setNacionalidade(context.getResources().getString(R.string.modelos_nacionalidade));
        usuario.setEndereco(context.getResources().getString(R.string.modelos_endereco));
        usuario.setTelefones(context.getResources().getString(R.string.modelos_telefones));
        usuario.setEmail(context.getResources().getString(R.string.modelos_email));
        usuario.setData_nascimento(context.getResources().getString(R.string.modelos_data_nascimento));
        usuario.setFoto("");
        // Marital status id 2 here, where the other three models use 1.
        usuario.setId_estado_civil(2);

        usuario.setObjetivo("Recepcionista");
        String apresentacao = "Carreira em evolução na área de Recepção, com experiência no atendimento ao público, suporte imediato a Presidentes e Diretores na execução de suas rotinas administrativas e pessoais, controle de arquivos, elaboração de documentos e gestão do fluxo de informações gerais da companhia, atuando com foco na excelência da comunicação empresarial e otimização de tarefas.";
        usuario.setApresentacao(apresentacao);

        // Saved first so the user id exists for the child rows.
        UsuarioDAO.getInstance(context).save(usuario);

        InfoEducacionalDAO infoEducacionalDAO = InfoEducacionalDAO.getInstance(context);
        infoEducacionalDAO.deleteAllUsuario(usuario.getId());
        InfoEducacional infoEducacional = new InfoEducacional();
        infoEducacional.setId_usuario(usuario.getId());
        infoEducacional.setCurso(context.getResources().getString(R.string.modelos_info_edu_curso));
        infoEducacional.setInstituicao(context.getResources().getString(R.string.modelos_info_edu_instituicao));
        infoEducacional.setId_curso_status(Integer.parseInt(context.getResources().getString(R.string.modelos_info_edu_status)));
        infoEducacional.setDt_inicio(context.getResources().getString(R.string.modelos_info_edu_dt_inicio));
        infoEducacional.setDt_fim(context.getResources().getString(R.string.modelos_info_edu_dt_fim));
        infoEducacionalDAO.save(infoEducacional);

        ExperienciaProfissionalDAO experienciaProfissionalDAO = ExperienciaProfissionalDAO.getInstance(context);
        experienciaProfissionalDAO.deleteAllUsuario(usuario.getId());
        ExperienciaProfissional experienciaProfissional = new ExperienciaProfissional();
        experienciaProfissional.setId_usuario(usuario.getId());
        experienciaProfissional.setEmpresa(context.getResources().getString(R.string.modelos_exp_empresa));
        experienciaProfissional.setCargo("Recepcionista");
        experienciaProfissional.setDt_inicio(context.getResources().getString(R.string.modelos_exp_dt_inicio));
        experienciaProfissional.setDt_fim(context.getResources().getString(R.string.modelos_exp_dt_fim));
        // The activities text is left empty; the duties are stored as the highlight rows below.
        experienciaProfissional.setAtividades("");
        experienciaProfissionalDAO.save(experienciaProfissional);


        // Highlights are keyed by the experience id, which is read after
        // experienciaProfissionalDAO.save, so that save must come first.
        ExperienciaProfissionalDestaque exp = new ExperienciaProfissionalDestaque();
        exp.setIdExperienciaProfissional(experienciaProfissional.getId());
        exp.setDestaque("Gerenciamento da agenda de compromissos, triagem de ligações, planejamento de viagens (passagens, hospedagens e transporte), convocação e participação de reuniões e preparação de pautas, atas e relatórios, concedendo à gestão dados necessários para a tomada de decisões.");
        // Sequence numbers 1 and 2 fix the order of the two highlights.
        exp.setSequencia(1);
        ExperienciaProfissionalDestaqueDAO.getInstance(context).save(exp);

        ExperienciaProfissionalDestaque exp2 = new ExperienciaProfissionalDestaque();
        exp2.setIdExperienciaProfissional(experienciaProfissional.getId());
        exp2.setDestaque("Assistência em cotações, aquisição de materiais e na realização de pagamentos e reembolsos, além de atuar na elaboração de relatórios, criação de planilhas e montagem de apresentações.");
        exp2.setSequencia(2);
        ExperienciaProfissionalDestaqueDAO.getInstance(context).save(exp2);


        CursoExtraCurricularDAO cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(context);
        cursoExtraCurricularDAO.deleteAllUsuario(usuario.getId());
        CursoExtraCurricular cursoExtraCurricular = new CursoExtraCurricular();
        cursoExtraCurricular.setId_usuario(usuario.getId());
        cursoExtraCurricular.setCurso(context.getResources().getString(R.string.modelos_curso_extra_curso));
        cursoExtraCurricular.setInstituicao(context.getResources().getString(R.string.modelos_curso_extra_instituicao));
        cursoExtraCurricular.setId_curso_status(Integer.parseInt(context.getResources().getString(R.string.modelos_curso_extra_status)));
        cursoExtraCurricular.setDt_inicio(context.getResources().getString(R.string.modelos_curso_extra_dt_inicio));
        cursoExtraCurricular.setDt_fim(context.getResources().getString(R.string.modelos_curso_extra_dt_fim));
        cursoExtraCurricular.setDescricao(context.getResources().getString(R.string.modelos_curso_extra_descricao));
        cursoExtraCurricularDAO.save(cursoExtraCurricular);

        QualificacaoProfissionalDAO qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(context);
        qualificacaoProfissionalDAO.deleteAllUsuario(usuario.getId());
        QualificacaoProfissional qualificacaoProfissional = new QualificacaoProfissional();
        qualificacaoProfissional.setId_usuario(usuario.getId());
        qualificacaoProfissional.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade));
        qualificacaoProfissional.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional);

        QualificacaoProfissional qualificacaoProfissional2 = new QualificacaoProfissional();
        qualificacaoProfissional2.setId_usuario(usuario.getId());
        qualificacaoProfissional2.setAtividade(context.getResources().getString(R.string.modelos_quali_atividade2));
        qualificacaoProfissional2.setDescricao(context.getResources().getString(R.string.modelos_quali_descricao2));
        qualificacaoProfissionalDAO.save(qualificacaoProfissional2);

        // Existing language rows for this user are removed before the three inserts, as in model
        // 1.
        IdiomaDAO idiomaDAO = IdiomaDAO.getInstance(context);
        idiomaDAO.deleteAllUsuario(usuario.getId());
        Idioma idioma = new Idioma();
        idioma.setIdioma(context.getResources().getString(R.string.modelos_idioma));
        idioma.setId_usuario(usuario.getId());
        idioma.setId_idioma_nivel(Integer.parseInt(context.getResources().getString(R.string.modelos_idioma_nivel2)));
        idiomaDAO.save(idioma);

        Idioma idioma2 = new Idioma();
        idioma2.setIdioma(context.getResources().getString(R.string.modelos_idioma2));
        idioma2.setId_usuario(usuario.getId());
        idioma2.setId_idioma_nivel(2);
        idiomaDAO.save(idioma2);

        Idioma idioma3 = new Idioma();
        idioma3.setIdioma(context.getResources().getString(R.string.modelos_idioma3));
        idioma3.setId_usuario(usuario.getId());
        idioma3.setId_idioma_nivel(Integer.parseInt(context.getResources().getString(R.string.modelos_idioma_nivel3)));
        idiomaDAO.save(idioma3);


        // As with model 1, only topic 9 is saved as unmarked.
        createTopicoUsuario(usuario, context, new Integer[]{9});

    }



    /**
     * Attaches every stored topic to the given user. Topics whose ids appear in idTopicoDesmarcar
     * are saved with "N" and all others with "S": with {3, 10}, topics 3 and 10 get "N". Each row
     * is built with the topic id, user id, topic text, the constant 1 and the flag. An empty array
     * marks all topics; an empty topic list saves nothing.
     */
    public static void createTopicoUsuario(Usuario usuario, Context context, Integer[] idTopicoDesmarcar) {


        // cria os topicos em sequencia
        TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
        // The total is read only for the checks and the log below; the loop uses list().
        int totalTopico = topicoDAO.getTotal();

        // Both a zero count and a count that differs from TopicoContract.Sequencia.length only
        // show a toast; execution continues and the loop runs over whatever list() returns.
        if (totalTopico == 0) {
            Toast.makeText(context, "Precisa criar tópicos", Toast.LENGTH_SHORT).show();

        } else if(TopicoContract.Sequencia.length != totalTopico) {
            Toast.makeText(context, "Precisa criar tópicos", Toast.LENGTH_SHORT).show();
        }


        List<Topico> topicoList = topicoDAO.list();

        // adiciona todos os topicos para esse curriculo, desmarcando os informados
        for (Topico passo : topicoList) {
            String marcado = "S";


            // Arrays.asList wraps the array without copying, and contains uses equals, so a topic
            // id matches when it equals one of the Integer entries.
            if (Arrays.asList(idTopicoDesmarcar).contains(passo.getId())){
                marcado = "N";
            }


            // A fresh TopicoUsuario is saved for each topic, so calling this twice for the same
            // user stores two sets of rows.
            TopicoUsuario topicoUsuario = new TopicoUsuario(passo.getId(), usuario.getId(), passo.getTopico(), 1, marcado);

            TopicoUsuarioDAO.getInstance(context).save(topicoUsuario);

            // Logs the same overall topic count on every iteration, not a per-row counter.
            Log.i("maronecv", "inseriu : " + totalTopico);
        }
    }

}
