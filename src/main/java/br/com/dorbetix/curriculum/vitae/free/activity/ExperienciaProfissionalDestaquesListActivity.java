/*
 * Lists, adds, edits, deletes and reorders the highlights that ExperienciaProfissionalDestaqueDAO
 * stores for the one experience passed in the intent. onCreate wires the toolbar, the empty-state
 * panel and the RecyclerView. updateList then reads the rows and builds the adapter, its row and
 * delete callbacks, and the ItemTouchHelper that onStartDrag feeds. Adding and editing both go
 * through showDialogDestaque, which writes through the DAO and then has recarregarLista reload the
 * rows into the current adapter, while atualizaTextView keeps the ordering hint and empty panel in
 * step with the row count. An interstitial ad is prepared on each onResume and shown from finish
 * when one is loaded.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.content.Context;
import android.content.Intent;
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
import br.com.dorbetix.curriculum.vitae.free.adapter.ExperienciaProfissionalDestaquesRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.util.SimpleDividerItemDecoration;
import br.com.dorbetix.curriculum.vitae.free.util.helper.OnStartDragListener;
import br.com.dorbetix.curriculum.vitae.free.util.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Destaques de uma experiência profissional, recebida no extra "experienciaProfissional" (já
 * salva, com id). Não há formulário próprio: incluir e alterar usam o dialog_edit, excluir pede
 * confirmação e a ordem muda pelas setas do adapter ou arrastando o item. Quem abre esta tela
 * recarrega os destaques na volta, qualquer que seja o resultado.
 */
public class ExperienciaProfissionalDestaquesListActivity extends AppCompatActivity implements OnStartDragListener {

    private final static String TAG = "AdmobAnuncio";
    /**
     * Reassigned by every showDialogDestaque call, and the OK handler reads it only when pressed,
     * so it points at the field of the most recently built dialog.
     */
    EditText editDestaque;
    private ExperienciaProfissionalDestaquesRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Initialised with this, so dialogs and toasts are built on the activity rather than on the
     * application context.
     */
    private Context context = this;
    /**
     * The same list object is handed to the adapter in updateList, and the row and delete
     * callbacks index into it by adapter position; recarregarLista replaces it with a fresh query.
     */
    private List<ExperienciaProfissionalDestaque> destaqueList;
    TextView textViewInfoOrdenar;
    private Toolbar appBarLayout;
    private LinearLayout linearLayoutVazio;
    private TextView textViewVazio;
    /**
     * Set in onCreateOptionsMenu; menuHideOption dereferences it, so that helper cannot run before
     * the menu is created.
     */
    private Menu menu;
    /**
     * Created lazily on the first onResume and reused afterwards; it stays null while
     * Adkey.showAnuncio is false, which exibirIntersticialShow checks.
     */
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    /**
     * Read from the "experienciaProfissional" extra; it scopes every DAO query here and supplies
     * the parent id for new highlights.
     */
    ExperienciaProfissional experienciaProfissional;
    private ExperienciaProfissionalDestaqueDAO destaqueDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_experiencia_profissional_destaques);
        appBarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.exp_prof_edit_destaques_titulo));

        Intent intent = getIntent();
        experienciaProfissional = (ExperienciaProfissional) intent.getSerializableExtra("experienciaProfissional");
        destaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        // Must run before atualizaTextView, which sets the visibility of the linearLayoutVazio
        // looked up here.
        addVazio();

        // Looked up before the first atualizaTextView call, which writes its text and visibility.
        textViewVazio = (TextView) findViewById(R.id.textViewVazio);
        // Counted through the DAO only to set the initial hint and empty panel; updateList queries
        // the rows separately.
        int totalRegistros = destaqueDAO.getTotal(experienciaProfissional);

        atualizaTextView(totalRegistros);

        recyclerView = findViewById(R.id.recyclerViewExperienciaProfissionalDestaquesList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // Added once here rather than inside updateList, so rebuilding the adapter does not stack
        // extra dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // precisa de textViewVazio e recyclerView já carregados
        updateList();

        FloatingActionButton fab = (FloatingActionButton)
                findViewById(R.id.fabExperienciaProfissionalDestaquesList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null makes showDialogDestaque create a new highlight instead of editing
                // one.
                showDialogDestaque(null);

            }
        });


    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so a missing interstitial is
        // requested again.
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
                // The empty panel's button behaves like the floating button and opens the dialog
                // for a new highlight.
                showDialogDestaque(null);
            }
        });
    }

    public void finish() {

        // super.finish runs first and the ad check follows it; the home button in
        // onOptionsItemSelected also ends up here.
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Does nothing unless Adkey.showAnuncio is set. The first call creates the manager, and later
     * calls ask it to load only when existAnuncioCarregado reports nothing loaded, so a ready ad
     * is not requested twice. The banner manager is created once per activity instance.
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

    /**
     * Does nothing when ads are off, when onResume has not created the manager yet, or when no ad
     * is loaded.
     */
    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Cria um novo adapter e um novo ItemTouchHelper a cada chamada.
     */
    public void updateList() {

        // A fresh query for this experience; the result becomes both destaqueList and the
        // adapter's data.
        destaqueList = destaqueDAO.list(experienciaProfissional);


        // Only the empty text is toggled here; atualizaTextView also drives the panel and the
        // ordering hint.
        if (destaqueList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {

            textViewVazio.setVisibility(View.GONE);
        }

        // One span in the vertical direction, which makes a plain single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Built over destaqueList itself, so the position lookups in the callbacks below read the
        // same list the adapter was given.
        adapter = new ExperienciaProfissionalDestaquesRecyclerViewAdapter(getApplicationContext(), destaqueList);

        // tocar na linha altera o destaque
        adapter.setmOnItemClickListenerLinerLayout(new ExperienciaProfissionalDestaquesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The position comes from the adapter, and the object is passed as is, so an edit
                // changes it in place before it is saved.
                ExperienciaProfissionalDestaque destaqueEscolhido = destaqueList.get(position);
                showDialogDestaque(destaqueEscolhido);
            }

        });


        // Deleting asks for confirmation with the highlight text as the message; cancel only
        // closes the dialog.
        adapter.setmOnItemClickListenerlinearLayoutDelete(new ExperienciaProfissionalDestaquesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                ExperienciaProfissionalDestaque destaqueDeletar = destaqueList.get(position);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem)
                        .setMessage(destaqueDeletar.getDestaque())
                        .setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                            // The row is removed from the database first, then from the adapter,
                            // and then the hint and empty panel are recomputed from the list size.
                            ExperienciaProfissionalDestaqueDAO.getInstance(context).delete(destaqueDeletar);
                            adapter.deleteObejeto(destaqueDeletar);
                            adapter.notifyDataSetChanged();
                            atualizaTextView(destaqueList.size());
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
        // A new helper is attached on every updateList call and replaces the field that
        // onStartDrag uses.
        mItemTouchHelper.attachToRecyclerView(recyclerView);


    }

    /**
     * A dica de ordenar só aparece com dois ou mais itens; sem itens aparece o painel vazio.
     */
    public void atualizaTextView(int totalRegistros) {
        // Worked cases: 0 rows shows the empty panel and hides the hint, 1 row hides both, and 3
        // rows hides the panel and shows the hint.
        if (totalRegistros > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
        if (totalRegistros == 0) {
            // Both branches set the same text; only the visibility differs.
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.VISIBLE);
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.GONE);
            linearLayoutVazio.setVisibility(View.GONE);
        }

    }

    /**
     * Recarrega a lista do banco no adapter atual.
     */
    private void recarregarLista() {
        // Unlike updateList, this keeps the existing adapter and ItemTouchHelper and swaps only
        // the data, so the drag wiring stays in place.
        destaqueList = destaqueDAO.list(experienciaProfissional);
        // The data swap has to come before notifyDataSetChanged so the redraw sees the new rows.
        adapter.updateList(destaqueList);
        adapter.notifyDataSetChanged();
        atualizaTextView(destaqueList.size());
    }

    /**
     * Dialog de texto para incluir (destaque null) ou alterar um destaque. O novo destaque entra
     * no fim da lista.
     */
    void showDialogDestaque(final ExperienciaProfissionalDestaque destaque) {

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies its own container through setView.
        View promptsView = li.inflate(R.layout.dialog_edit, null);

        TextView textViewMensagem = (TextView) promptsView.findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewMensagem.setText(getResources().getString(R.string.exp_prof_destaques_dialog_mensagem));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(promptsView);
        // Stored in the field so the OK lambda reads the text typed into this dialog.
        editDestaque = (EditText) promptsView.findViewById(R.id.editTextDialog);

        String titulo;
        // Editing pre-fills the current text and uses the edit title; a new highlight starts with
        // an empty field.
        if (destaque != null) {
            editDestaque.setText(destaque.getDestaque());
            titulo = getResources().getString(R.string.menu_action_editar);
        } else {
            titulo = getResources().getString(R.string.exp_prof_destaques_dialog_titulo_novo);
        }

        builder.setTitle(titulo)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Leading and trailing spaces are dropped before the text is validated and
                    // saved.
                    String texto = editDestaque.getText().toString().trim();
                    // Blank input shows a toast and returns, but the dialog button still dismisses
                    // the dialog, so nothing is saved and the user must reopen it.
                    if (texto.isEmpty()) {
                        Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (destaque == null) {
                        ExperienciaProfissionalDestaque novo = new ExperienciaProfissionalDestaque();
                        novo.setIdExperienciaProfissional(experienciaProfissional.getId());
                        novo.setDestaque(texto);
                        // The sequence equals the current row count. For example, with three
                        // highlights listed the new one gets 3, which places it after them.
                        novo.setSequencia(destaqueList.size());
                        destaqueDAO.save(novo);
                        Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
                    } else {
                        // The listed object is changed in place and written back; its sequence is
                        // left untouched, so its position does not change.
                        destaque.setDestaque(texto);
                        destaqueDAO.updade(destaque);
                        Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                    }
                    // Both branches reload from the DAO, so a new row appears and the counts are
                    // recalculated.
                    recarregarLista();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();

    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached through OnStartDragListener; it uses the helper from the latest updateList call,
        // which must already have run.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Stored before menuHideOption runs, because that helper reads the field.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        // esta lista não tem pesquisa, só a opção de adicionar
        menuHideOption(R.id.action_activity_times_seach);
        // Returning true makes the inflated menu appear.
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
                showDialogDestaque(null);
                break;

        }

        // Items handled above still fall through to super, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }


    private void menuHideOption(int id) {
        // findItem returns null when the id is not in menu_filtro, so this call would then throw.
        menu.findItem(id).setVisible(false);
    }

}
