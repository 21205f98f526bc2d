/*
 * Shows the reference entries of the user passed in the intent as a single-column list with drag
 * support, and lets the user add, edit or delete them, rename the topic heading, and move to the
 * neighbouring topic screens. onCreate reads usuario, loads the topic and its previous and next
 * neighbours, wires the buttons, then builds the list through updateList. The add and edit form is
 * launched with startActivityForResult, and onActivityResult reloads the list from the DAO. Ads
 * are prepared in onResume, and an interstitial is shown when the form opens and on finish.
 * usuario must be set before atualizaTitulo, updateList and the neighbour lookup run.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import br.com.dorbetix.curriculum.vitae.free.adapter.ReferenciaRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.OnStartDragListener;
import br.com.dorbetix.curriculum.vitae.free.util.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Implements OnStartDragListener so the adapter's rows can ask this activity to start a drag
 * through mItemTouchHelper.
 */
public class ReferenciaListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Request code shared by the add and edit launches; onActivityResult matches it to reload the
     * list.
     */
    private static final int REQUEST_CODE_UPDATELIST = 7544;
    private final static String TAG = "AdmobAnuncio";
    EditText editLabel;
    private ReferenciaRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Holds this activity as the Context used for dialogs, intents, DAO lookups and the divider
     * decoration.
     */
    private Context context = this;
    /**
     * Current rows; replaced on each updateList and onActivityResult. The click handlers index it
     * by adapter position, so it must hold the same rows as the adapter.
     */
    private List<Referencia> referenciaList;
    TextView textViewInfoOrdenar;
    private Toolbar appBarLayout;
    private LinearLayout linearLayoutVazio;
    private TextView textViewVazio;
    private Menu menu;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    TextView toolbarTextView;
    /**
     * Set by atualizaTitulo; supplies the heading text and is the object renamed and persisted by
     * showDialogAlterar.
     */
    TopicoUsuario topicoUsuario;
    Usuario usuario;
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private Button buttonNext;
    private Button buttonPrev;
    private ReferenciaDAO referenciaDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_referencia);
        appBarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appBarLayout);
        // Enables the home arrow, which onOptionsItemSelected handles by calling finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        Intent intent = getIntent();
        usuario = (Usuario) intent.getSerializableExtra("usuario");
        referenciaDAO = ReferenciaDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        toolbarTextView = findViewById(R.id.textViewCustom);
        // Must run before the neighbour lookup below, because it assigns topicoUsuario, on which
        // getNextAndPrev is called.
        atualizaTitulo();

        // The underline marks the heading as tappable; a tap opens the rename dialog.
        toolbarTextView.setPaintFlags(toolbarTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        toolbarTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // Index 0 of the result is the previous topic and index 1 is the next one.
        List<TopicoUsuario> retPrevAndNext = topicoUsuario.getNextAndPrev(context, usuario);
        topicoUsuarioPrev = retPrevAndNext.get(0);
        topicoUsuarioNext = retPrevAndNext.get(1);

        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);

        Util.setBacktroundButton(context, buttonNext, R.color.btn_verde);
        Util.setBacktroundButton(context, buttonPrev, R.color.btn_verde);

        if (usuario != null) {
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioNext);
                // The next and previous buttons use opposite animation pairs so the direction of
                // travel shows, and finish removes this screen so topic screens do not pile up on
                // the back stack.
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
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


        // Wires the empty-state layout; it must run before atualizaTextView, which toggles
        // linearLayoutVazio.
        addVazio();

        textViewVazio = (TextView) findViewById(R.id.textViewVazio);
        // The user's total entry count picks the initial empty-state text: zero gives the
        // no-record message, otherwise the search-not-found message. atualizaTextView below then
        // sets the list_empty string.
        int totalRegistros = referenciaDAO.getTotal(usuario);
        if (totalRegistros == 0) {
            textViewVazio.setText("Não há registro.");
        } else {
            textViewVazio.setText("Pesquisa não encontrada.");
        }


        atualizaTextView(totalRegistros);

        recyclerView = findViewById(R.id.recyclerViewReferenciaList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // A null query loads every entry for the user's id.
        updateList(null);

        FloatingActionButton fab = (FloatingActionButton)
                findViewById(R.id.fabReferenciaList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chamarIntentForm();

            }
        });


    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so an interstitial that was shown
        // and used up is reloaded here.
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

    private void chamarIntentForm() {
        Intent intent = new Intent(context, ReferenciaFormActivity.class);
        intent.putExtra("usuario", usuario);
        startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
        // Shows an interstitial right after launching the form, but only if one is already loaded.
        exibirIntersticialShow();
    }

    /**
     * Overriding finish means every exit, including the home arrow and the next and previous
     * buttons, can show a loaded interstitial.
     */
    public void finish() {

        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Does nothing unless Adkey.showAnuncio is set. On the first resume it creates the
     * interstitial manager; on later resumes it asks for a new load only when no ad is cached. The
     * banner manager is created once.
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

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    public void atualizaTitulo() {
        // Fetches the user's topic entry for the fixed key 10 and shows its name. It is called
        // again after the form returns so the heading stays current.
        topicoUsuario = usuario.getTopicoUsuario(context, 10);
        toolbarTextView.setText(topicoUsuario.getTopicoNome());
    }

    /**
     * Rebuilds the layout manager, adapter, click listeners and touch helper on every call. A null
     * query lists by user id; any other query is passed to the DAO's text search.
     */
    public void updateList(String query) {

        if (query == null) {
            referenciaList = referenciaDAO.list(usuario.getId());
        } else {
            referenciaList = referenciaDAO.list(query);
        }


        if (referenciaList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {

            textViewVazio.setVisibility(View.GONE);
        }

        // A span count of 1 with vertical orientation gives a single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new ReferenciaRecyclerViewAdapter(getApplicationContext(), referenciaList);

        adapter.setmOnItemClickListenerLinerLayout(new ReferenciaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes referenciaList, the same list that was handed to the adapter,
                // so the tapped row's entry is sent to the form for editing.
                Referencia refEscolhido = referenciaList.get(position);
                Intent intent = new Intent(context, ReferenciaFormActivity.class);
                intent.putExtra("referencia", refEscolhido);
                intent.putExtra("usuario", usuario);
                startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
                exibirIntersticialShow();
            }

        });


        adapter.setmOnItemClickListenerlinearLayoutDelete(new ReferenciaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The confirmation message joins the entry's name and company with a comma.
                Referencia refDeletar = referenciaList.get(position);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem)
                        .setMessage(Util.implodeJava(", ", new String[]{refDeletar.getNome(), refDeletar.getEmpresa()}))
                        .setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                            // Deletes from storage first, then from the adapter, then refreshes
                            // the hint and empty-state views using the remaining size.
                            ReferenciaDAO.getInstance(context).delete(refDeletar);
                            adapter.deleteObejeto(refDeletar);
                            adapter.notifyDataSetChanged();
                            atualizaTextView(referenciaList.size());
                        });
                builder.show();


            }

        });


        recyclerView.setAdapter(adapter);

        // The callback wraps the adapter so drag gestures reach it. A new helper is attached each
        // time updateList runs.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


    }

    /**
     * Shows the sort hint only for two or more entries, and shows the empty-state views only at
     * zero. For example, 1 hides all three views, 0 shows both empty views, and 3 shows only the
     * hint.
     */
    public void atualizaTextView(int totalRegistros) {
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
        // Called when the adapter requests a drag. mItemTouchHelper is assigned in updateList,
        // which onCreate runs before any row can exist.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Keeps the menu so that menuHideOption and menuShowOption can change its items; both rely
        // on this having run first.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_list_referencia, menu);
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
            case R.id.action_activity_referencia_novo:
                chamarIntentForm();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads the user's full list regardless of resultCode, because the form may have added
        // or changed entries. The heading is also refreshed.
        switch (requestCode) {
            case REQUEST_CODE_UPDATELIST:
                referenciaList = referenciaDAO.list(usuario.getId());
                adapter.updateList(referenciaList);
                adapter.notifyDataSetChanged();
                atualizaTitulo();
                atualizaTextView(referenciaList.size());
                break;

        }

    }


    void showDialogAlterar(String title, String label) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = null;
        // The layout with a suggestion button is used when the R.array.referencias resource has
        // entries. editLabel is kept in a field so onClickSugestao can write into it.
        if (getResources().getStringArray(R.array.referencias).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(promptsView);
        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        builder.setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String novoLabel = editLabel.getText().toString();
                    // Blank or whitespace-only input shows a required-field toast and returns
                    // without saving. The dialog still closes, because alert-dialog buttons
                    // dismiss it after the click.
                    if (novoLabel.trim().isEmpty()) {
                        Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    toolbarTextView.setText(novoLabel);
                    Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                    // Updates the in-memory topic first, then persists it through
                    // TopicoUsuarioDAO.
                    topicoUsuario.setTopicoNome(novoLabel);
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Lists the R.array.referencias suggestions, and the chosen one is written into editLabel.
     * This needs showDialogAlterar to have set editLabel first.
     */
    public void onClickSugestao(View view) {

        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.referencias, (dialog, which) -> {
                    String[] stringArray = getResources().getStringArray(R.array.referencias);
                    String escolha = stringArray[which];
                    editLabel.setText(escolha);
                }).show();

    }


    private void menuHideOption(int id) {
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption(int id) {
        menu.findItem(id).setVisible(true);
    }

    /**
     * Builds the destination class name from the app package plus the topic's stored class name.
     * It instantiates the class by reflection only to get its Class for the Intent, and passes
     * usuario along. Each reflection failure shows a toast prefixed 1, 2 or 3. The callers finish
     * this screen even when launching fails.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {

        Topico destino = topicoUsuario.getTopico(context);
        Activity obj = null;
        // a Activity de destino é resolvida pelo nome da classe cadastrado no tópico
        String className = Util.getPacote(context) + "." + destino.getClassName();
        try {

            Class<?> classe = Class.forName(className);
            obj = (Activity) classe.newInstance();
            Intent intent = new Intent(context, obj.getClass());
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

    /**
     * Draws a divider under each visible row; the right edge is inset by the padding plus 10
     * pixels.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // The left edge comes from the padding_recyview_left dimension resource, read from
                // the activity context for each child.
                left = (int) context.getResources().getDimension(R.dimen.padding_recyview_left);

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }


}
