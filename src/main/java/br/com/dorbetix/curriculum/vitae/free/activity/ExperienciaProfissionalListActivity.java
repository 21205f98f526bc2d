/*
 * Shows the user's professional experiences for topic 5 and serves as one step in a chain of topic
 * screens reached with the previous and next buttons. onCreate reads the user, resolves the topic
 * through atualizaTitulo, asks the topic for its neighbours, wires the buttons, and calls
 * updateList to build the adapter and its ItemTouchHelper. New and existing entries open in
 * ExperienciaProfissionalEditActivity under REQUEST_CODE_UPDATELIST, and onActivityResult reloads
 * the rows and the title into the same adapter. The underlined toolbar title opens
 * showDialogAlterar to rename the topic, and onClickSugestao fills that dialog's field from a
 * string array. Interstitial ads are prepared in onResume and shown after the form is opened and
 * on finish.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.ExperienciaProfissionalRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.SimpleDividerItemDecoration;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.OnStartDragListener;
import br.com.dorbetix.curriculum.vitae.free.util.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Lista das experiências profissionais (tópico 5) do usuário recebido no extra "usuario". Cada
 * item abre o ExperienciaProfissionalEditActivity; a ordem muda pelas setas do adapter ou
 * arrastando o item.
 */
public class ExperienciaProfissionalListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Marks returns from ExperienciaProfissionalEditActivity for both new and existing entries;
     * onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_UPDATELIST = 7546;
    private final static String TAG = "AdmobAnuncio";
    /**
     * Set by showDialogAlterar and written by onClickSugestao, so a chosen suggestion lands in the
     * rename dialog that is open.
     */
    EditText editLabel;
    private ExperienciaProfissionalRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private Context context = this;
    private List<ExperienciaProfissional> experienciaProfissionalList;
    TextView textViewInfoOrdenar;
    private Toolbar appBarLayout;
    private LinearLayout linearLayoutVazio;
    private TextView textViewVazio;
    private Menu menu;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    TextView toolbarTextView;
    /**
     * Topic 5 of the user, replaced on every atualizaTitulo call; it is passed to the edit screen
     * and renamed by showDialogAlterar.
     */
    TopicoUsuario topicoUsuario;
    Usuario usuario;
    /**
     * The neighbours are computed once in onCreate, and the buttons keep pointing at them for the
     * life of the screen.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private Button buttonNext;
    private Button buttonPrev;
    private ExperienciaProfissionalDAO experienciaProfissionalDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_experiencia_profissional);
        appBarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Left blank because toolbarTextView shows the topic name instead.
        setTitle("");

        Intent intent = getIntent();
        usuario = (Usuario) intent.getSerializableExtra("usuario");
        experienciaProfissionalDAO = ExperienciaProfissionalDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        toolbarTextView = findViewById(R.id.textViewCustom);
        // Sets topicoUsuario, which the title listener and getNextAndPrev below depend on, so it
        // has to come first.
        atualizaTitulo();

        // OR-ing keeps the existing paint flags and adds the underline that marks the title as
        // tappable.
        toolbarTextView.setPaintFlags(toolbarTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        toolbarTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title opens the rename dialog, which is pre-filled with the current
                // topic name.
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // índice 0: tópico anterior, índice 1: próximo tópico
        List<TopicoUsuario> retPrevAndNext = topicoUsuario.getNextAndPrev(context, usuario);
        topicoUsuarioPrev = retPrevAndNext.get(0);
        topicoUsuarioNext = retPrevAndNext.get(1);

        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);

        // Both navigation buttons get the same green background.
        Util.setBacktroundButton(context, buttonNext, R.color.btn_verde);
        Util.setBacktroundButton(context, buttonPrev, R.color.btn_verde);

        if (usuario != null) {
            // Each button is labelled with the name of the topic it leads to.
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is started first. overridePendingTransition, called right
                // after startActivity, sets the animation for that switch, and the previous button
                // uses the other animation pair.
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                // Finishing means this screen is not left under the next one; finish also runs the
                // interstitial check.
                finish();
            }
        });

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();
            }
        });


        // Must run before atualizaTextView, which sets the visibility of linearLayoutVazio.
        addVazio();

        textViewVazio = (TextView) findViewById(R.id.textViewVazio);
        int totalRegistros = experienciaProfissionalDAO.getTotal(usuario);
        // These texts are replaced right away by atualizaTextView, which sets list_empty in both
        // of its branches.
        if (totalRegistros == 0) {
            textViewVazio.setText("Não há registro.");
        } else {
            textViewVazio.setText("Pesquisa não encontrada.");
        }


        atualizaTextView(totalRegistros);

        recyclerView = findViewById(R.id.recyclerViewExperienciaProfissionalList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // Added once here rather than in updateList, so rebuilding the adapter does not stack
        // dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // precisa de textViewVazio e recyclerView já carregados
        updateList();

        FloatingActionButton fab = (FloatingActionButton)
                findViewById(R.id.fabExperienciaProfissionalList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button, the empty panel's button and the add menu item all open the
                // form for a new entry.
                chamarIntentForm();

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // carregar anuncio intersticial
        carregarIntersticialOnResume();
    }

    public void addVazio() {
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);
        Button buttonAddRegistro = (Button) findViewById(R.id.buttonAddRegistro);
        buttonAddRegistro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chamarIntentForm();
            }
        });
    }

    /**
     * Abre o formulário sem "experienciaProfissional", ou seja, para um novo registro.
     */
    private void chamarIntentForm() {
        Intent intent = new Intent(context, ExperienciaProfissionalEditActivity.class);
        intent.putExtra("usuario", usuario);
        intent.putExtra("topico_usuario", topicoUsuario);
        // Started for a result so that onActivityResult reloads the list after the form closes.
        startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
        // The interstitial check runs right after the form is launched.
        exibirIntersticialShow();
    }

    public void finish() {

        super.finish();
        // The ad check runs after super.finish, whether finish comes from the home button or from
        // the navigation buttons.
        exibirIntersticialShow();
    }

    public void carregarIntersticialOnResume() {
        // Does nothing unless Adkey.showAnuncio is set. The first call creates the manager, and
        // later calls reload only when existAnuncioCarregado reports nothing loaded. The banner
        // manager is created once per activity instance.
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        // Does nothing when ads are off, when the manager has not been created yet, or when no ad
        // is loaded.
        if (Adkey.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    public void atualizaTitulo() {
        // Asks usuario for topic 5 again on every call instead of reusing the field, so the object
        // held by the rest of the screen is replaced.
        topicoUsuario = usuario.getTopicoUsuario(context, 5);
        toolbarTextView.setText(topicoUsuario.getTopicoNome());
    }

    /**
     * Cria um novo adapter e um novo ItemTouchHelper a cada chamada.
     */
    public void updateList() {

        // Rows for the user's id; the same list object goes to the adapter and is indexed by
        // position in the callbacks.
        experienciaProfissionalList = experienciaProfissionalDAO.list(usuario.getId());


        if (experienciaProfissionalList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {

            textViewVazio.setVisibility(View.GONE);
        }

        // One span in the vertical direction, which makes a single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new ExperienciaProfissionalRecyclerViewAdapter(getApplicationContext(), experienciaProfissionalList);

        adapter.setmOnItemClickListenerLinerLayout(new ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // Opens the chosen entry together with its topic and user; the list is reloaded
                // later in onActivityResult, not here.
                ExperienciaProfissional expEscolhido = experienciaProfissionalList.get(position);
                Intent intent = new Intent(context, ExperienciaProfissionalEditActivity.class);
                intent.putExtra("experienciaProfissional", expEscolhido);
                intent.putExtra("topico_usuario", topicoUsuario);
                intent.putExtra("usuario", usuario);
                startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
                exibirIntersticialShow();
            }

        });


        adapter.setmOnItemClickListenerlinearLayoutDelete(new ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                ExperienciaProfissional expDeletar = experienciaProfissionalList.get(position);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                // The confirmation message is the cargo and the empresa joined by Util.implodeJava
                // with ", ".
                builder.setTitle(R.string.get_msg_excluir_mensagem)
                        .setMessage(Util.implodeJava(", ", new String[]{expDeletar.getCargo(), expDeletar.getEmpresa()}))
                        .setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                            // The row is removed from the database first, then from the adapter,
                            // and then the hint and empty panel are recomputed.
                            ExperienciaProfissionalDAO.getInstance(context).delete(expDeletar);
                            adapter.deleteObejeto(expDeletar);
                            adapter.notifyDataSetChanged();
                            atualizaTextView(experienciaProfissionalList.size());
                        });
                builder.show();


            }

        });


        recyclerView.setAdapter(adapter);

        // The callback forwards drag and swipe events to the adapter, which performs the
        // reordering.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Replaces the helper that onStartDrag uses with one bound to the new adapter.
        mItemTouchHelper.attachToRecyclerView(recyclerView);


    }

    /**
     * A dica de ordenar só aparece com dois ou mais itens; sem itens aparece o painel vazio.
     */
    public void atualizaTextView(int totalRegistros) {
        // Worked cases: 0 rows shows the empty panel and hides the hint, 1 row hides both, and 4
        // rows hides the panel and shows the hint.
        if (totalRegistros > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
        if (totalRegistros == 0) {
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.VISIBLE);
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.GONE);
            linearLayoutVazio.setVisibility(View.GONE);
        }

    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached through OnStartDragListener; it needs updateList to have created
        // mItemTouchHelper first.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Stored before menuHideOption, which reads the field.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        // esta lista não tem pesquisa, só a opção de adicionar
        menuHideOption(R.id.action_activity_times_seach);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Este comando permite voltar a tela anterior
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                // Same path as the floating button: the form opens for a new entry.
                chamarIntentForm();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any other request code passes through without a reload.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_UPDATELIST:
                // recarrega com qualquer resultCode; o nome do tópico pode ter mudado no formulário
                experienciaProfissionalList = experienciaProfissionalDAO.list(usuario.getId());
                // Reuses the adapter built in updateList and swaps only its data.
                adapter.updateList(experienciaProfissionalList);
                adapter.notifyDataSetChanged();
                // Re-reads the topic so that the title and topicoUsuario match what the form may
                // have saved.
                atualizaTitulo();
                atualizaTextView(experienciaProfissionalList.size());
                break;

        }

    }


    void showDialogAlterar(String title, String label) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = null;
        // The suggestion layout is used whenever the experiencia_profissional array has entries;
        // otherwise the plain edit layout is used.
        if (getResources().getStringArray(R.array.experiencia_profissional).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(promptsView);
        // Kept in a field so onClickSugestao can write into this dialog's field.
        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        // Pre-filled with the current topic name whichever layout was inflated.
        editLabel.setText(topicoUsuario.getTopicoNome());

        builder.setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the emptiness check trims the text; it is saved as typed, so " Jobs "
                    // keeps its spaces.
                    String novoLabel = editLabel.getText().toString();
                    if (novoLabel.trim().isEmpty()) {
                        // Blank input shows a toast and returns, but the dialog still dismisses,
                        // so nothing is saved.
                        Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The title, the in-memory topic and the stored row all receive the same text.
                    toolbarTextView.setText(novoLabel);
                    Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                    topicoUsuario.setTopicoNome(novoLabel);
                    // The rename is persisted through TopicoUsuarioDAO on the object that
                    // atualizaTitulo last fetched.
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();

    }

    public void onClickSugestao(View view) {

        // Offers the experiencia_profissional entries; picking one overwrites editLabel, so it
        // only has an effect while the rename dialog exists.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.experiencia_profissional, (dialog, which) -> {
                    // The array is read again to turn the tapped index into its text.
                    String[] stringArray = getResources().getStringArray(R.array.experiencia_profissional);
                    String escolha = stringArray[which];
                    editLabel.setText(escolha);
                }).show();

    }


    private void menuHideOption(int id) {
        // Needs menu from onCreateOptionsMenu and an item with this id in it.
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption(int id) {
        // Has the same precondition as menuHideOption.
        menu.findItem(id).setVisible(true);
    }

    /**
     * A tela de destino é o pacote do app mais o nome de classe cadastrado no tópico.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {

        // The topic supplies the class name of the screen to open.
        Topico destino = topicoUsuario.getTopico(context);
        Activity obj = null;
        // a Activity de destino é resolvida pelo nome da classe cadastrado no tópico
        String className = Util.getPacote(context) + "." + destino.getClassName();
        // The full name is the package returned by Util.getPacote, a dot and the stored class
        // name. For example, a stored name "X" gives that package followed by ".X".
        try {

            Class<?> classe = Class.forName(className);
            // An instance is created only to take its Class for the Intent; Class.newInstance
            // needs an accessible no-argument constructor, otherwise one of the exceptions below
            // is thrown.
            obj = (Activity) classe.newInstance();
            Intent intent = new Intent(context, obj.getClass());
            // Only the user is passed on to the target screen.
            intent.putExtra("usuario", usuario);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            // Each failure shows a toast with a numeric prefix (1 for a missing class, 2 for no
            // access, 3 for no instance) and starts no screen.
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


}
