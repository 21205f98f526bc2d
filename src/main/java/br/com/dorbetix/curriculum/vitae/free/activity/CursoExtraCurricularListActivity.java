/*
 * Keeps the extra-curricular course list in step with the database for the résumé received in the
 * "usuario" extra. onCreate resolves this user's section-6 topic through atualizaTitulo, takes the
 * neighbouring topics from it, binds the empty-state views and then builds the list with
 * updateList. Every return from the editor reloads the rows and the topic name in
 * onActivityResult, because the editor works on the same records. Ads are prepared in onResume and
 * shown, when one is loaded, each time the editor opens or the screen finishes. Renaming the topic
 * in the toolbar dialog is saved to the same TopicoUsuario row the editor receives.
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
import br.com.dorbetix.curriculum.vitae.free.adapter.CursoExtraCurricularRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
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
 * Lists the extra-curricular courses of the résumé passed in the "usuario" extra (section 6).
 * Rows open CursoExtraCurricularEditActivity, can be deleted, and can be reordered by the arrows
 * or by dragging; the neighbour buttons jump to the previous and next sections.
 */
public class CursoExtraCurricularListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * Used for both the new-record and the edit launches of the editor; onActivityResult reloads
     * the list only for this code.
     */
    private static final int REQUEST_CODE_UPDATELIST = 7545;
    /**
     * Id of the only item added in onCreateOptionsMenu; onOptionsItemSelected matches it alongside
     * android.R.id.home.
     */
    private static final int MENU_ADICIONAR = Menu.FIRST;
    private final static String TAG = "AdmobAnuncio";
    /**
     * Set each time showDialogAlterar inflates a dialog; onClickSugestao writes the chosen
     * suggestion into it.
     */
    EditText editLabel;
    private CursoExtraCurricularRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private Context context = this;
    /**
     * Replaced in updateList and in onActivityResult; the row click and delete handlers index it
     * by adapter position.
     */
    private List<CursoExtraCurricular> cursoExtraCurricularList;
    TextView textViewInfoOrdenar;
    private Toolbar appBarLayout;
    private LinearLayout linearLayoutVazio;
    private TextView textViewVazio;
    private Menu menu;
    /**
     * Both ad managers are created lazily in carregarIntersticialOnResume and stay null while
     * Adkey.showAnuncio is false.
     */
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    TextView toolbarTextView;
    /**
     * Set by atualizaTitulo and passed to the editor, so a rename made there or in the dialog is
     * seen by both screens.
     */
    TopicoUsuario topicoUsuario;
    Usuario usuario;
    /**
     * Fixed once in onCreate from topicoUsuario.getNextAndPrev; they are not recomputed after a
     * rename or a return from the editor.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private Button buttonNext;
    private Button buttonPrev;
    private CursoExtraCurricularDAO cursoExtraCurricularDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_curso_extra_curricular);
        appBarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        Intent intent = getIntent();
        // From here on the extra is needed: atualizaTitulo and updateList call methods on usuario.
        usuario = (Usuario) intent.getSerializableExtra("usuario");
        // The DAO is taken with the application context, which outlives this activity.
        cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        toolbarTextView = findViewById(R.id.textViewCustom);
        atualizaTitulo();

        // The underline marks the title as the tap target that opens the rename dialog.
        toolbarTextView.setPaintFlags(toolbarTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        toolbarTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogAlterar(getResources().getString(R.string.menu_action_editar), topicoUsuario.getTopicoNome());
            }
        });

        // Index 0 holds the previous topic and index 1 the next one; topicoUsuario was set by
        // atualizaTitulo just above.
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

        // Going forward starts the next section and finishes this one, so section screens replace
        // each other instead of piling up; finish also shows a loaded interstitial.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                finish();
            }
        });

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backwards uses the exit/enter pair, mirroring the exit2/enter2 pair used for
                // Next.
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();
            }
        });


        // Must come before atualizaTitulo's neighbour atualizaTextView runs, because that method
        // sets linearLayoutVazio's visibility and would otherwise find it unbound.
        addVazio();

        textViewVazio = (TextView) findViewById(R.id.textViewVazio);
        int totalRegistros = cursoExtraCurricularDAO.getTotal(usuario);
        if (totalRegistros == 0) {
            textViewVazio.setText("Não há registro.");
        } else {
            textViewVazio.setText("Pesquisa não encontrada.");
        }


        // The count from the DAO decides the first state of the hint and the empty panel before
        // any adapter exists.
        atualizaTextView(totalRegistros);

        recyclerView = findViewById(R.id.recyclerViewCursoExtraCurricularList);
        // Nested scrolling is off so the list scrolls together with its parent layout instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // The divider is added once here rather than in updateList, so repeated list rebuilds do
        // not stack extra dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // Must run after textViewVazio and recyclerView are bound, because updateList uses both.
        updateList();

        FloatingActionButton fab = (FloatingActionButton)
                findViewById(R.id.fabCursoExtraCurricularList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button, the empty-panel button and the menu item all go through
                // chamarIntentForm, so a new record is always opened the same way.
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
     * The editor reads "topico_usuario" without a null check, so it is always passed with the
     * user.
     */
    private void chamarIntentForm() {
        Intent intent = new Intent(context, CursoExtraCurricularEditActivity.class);
        intent.putExtra("usuario", usuario);
        intent.putExtra("topico_usuario", topicoUsuario);
        startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
        // Called right after the editor is started, so a loaded ad appears on top of that
        // transition.
        exibirIntersticialShow();
    }

    /**
     * The interstitial is shown after super.finish(), so every way out displays a loaded ad.
     */
    public void finish() {

        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Creates the interstitial manager on the first resume and later only reloads when no ad is
     * waiting. The banner manager is created once per activity instance.
     */
    public void carregarIntersticialOnResume() {
        // When Adkey.showAnuncio is false nothing is created, and exibirIntersticialShow then does
        // nothing either.
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                // A new load is requested only when the previous ad has been used up, so an
                // unshown ad is kept rather than replaced.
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
            // The null check covers calls made before the first onResume has created the manager.
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    public void atualizaTitulo() {
        // Section 6 is the extra-curricular courses topic of this user.
        topicoUsuario = usuario.getTopicoUsuario(context, 6);
        toolbarTextView.setText(topicoUsuario.getTopicoNome());
    }

    /**
     * Each call builds a fresh layout manager, adapter and ItemTouchHelper for the user's
     * courses.
     */
    public void updateList() {

        // The list is read by the user's id, while the count in onCreate is asked with the whole
        // user object.
        cursoExtraCurricularList = cursoExtraCurricularDAO.list(usuario.getId());


        if (cursoExtraCurricularList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {

            textViewVazio.setVisibility(View.GONE);
        }

        // A staggered grid with one vertical span lays the rows out as a plain single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new CursoExtraCurricularRecyclerViewAdapter(getApplicationContext(), cursoExtraCurricularList);

        adapter.setmOnItemClickListenerLinerLayout(new CursoExtraCurricularRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The position comes from the adapter and indexes the list loaded above, so both
                // must hold the same rows.
                CursoExtraCurricular cursoEscolhido = cursoExtraCurricularList.get(position);
                Intent intent = new Intent(context, CursoExtraCurricularEditActivity.class);
                // Only edits carry the "cursoExtraCurricular" extra; chamarIntentForm leaves it
                // out, which is how the editor is opened for a new record.
                intent.putExtra("cursoExtraCurricular", cursoEscolhido);
                intent.putExtra("usuario", usuario);
                intent.putExtra("topico_usuario", topicoUsuario);
                startActivityForResult(intent, REQUEST_CODE_UPDATELIST);
                exibirIntersticialShow();
            }

        });


        adapter.setmOnItemClickListenerlinearLayoutDelete(new CursoExtraCurricularRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The item is captured before the dialog opens, so the record shown is the one
                // deleted.
                CursoExtraCurricular cursoDeletar = cursoExtraCurricularList.get(position);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem)
                        .setMessage(Util.implodeJava(", ", new String[]{cursoDeletar.getCurso(), cursoDeletar.getInstituicao()}))
                        .setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                            // The row is removed from the database first, then from the adapter,
                            // and the hint and empty panel are recomputed from the list size.
                            CursoExtraCurricularDAO.getInstance(context).delete(cursoDeletar);
                            adapter.deleteObejeto(cursoDeletar);
                            adapter.notifyDataSetChanged();
                            atualizaTextView(cursoExtraCurricularList.size());
                        });
                builder.show();


            }

        });


        recyclerView.setAdapter(adapter);

        // The drag started through onStartDrag and the moves it makes go through this helper and
        // the adapter given to its callback.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


    }

    /**
     * The reorder hint appears only with two or more items; with none, the empty text and the
     * add-record panel are shown.
     */
    public void atualizaTextView(int totalRegistros) {
        // For example 1 record hides the hint and the empty panel, 3 show the hint, and 0 hides
        // the hint and shows the empty text and panel.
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
        // mItemTouchHelper is set by updateList, which onCreate runs before any row can start a
        // drag.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        menu.add(Menu.NONE, MENU_ADICIONAR, 0, getResources().getString(R.string.opcao_menu_adicionar))
                .setIcon(android.R.drawable.ic_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Returning true makes the single add item appear; no other menu resource is inflated
        // here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Este comando permite voltar a tela anterior
        switch (id) {
            case android.R.id.home:
                // Going through finish means leaving by the Up arrow also shows a loaded
                // interstitial.
                finish();
                break;
            case MENU_ADICIONAR:
                chamarIntentForm();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_UPDATELIST:
                // Reloaded for every return from the editor, whatever resultCode is, since the
                // editor can also delete or rename the topic.
                cursoExtraCurricularList = cursoExtraCurricularDAO.list(usuario.getId());
                // Only the data is swapped: the adapter, layout manager and drag helper built by
                // updateList are kept.
                adapter.updateList(cursoExtraCurricularList);
                adapter.notifyDataSetChanged();
                atualizaTitulo();
                atualizaTextView(cursoExtraCurricularList.size());
                break;

        }

    }


    void showDialogAlterar(String title, String label) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = null;
        // The suggestion layout is used whenever the curso_extra array has at least one entry, and
        // onClickSugestao offers the entries of that same array.
        if (getResources().getStringArray(R.array.curso_extra).length > 0) {
            promptsView = li.inflate(R.layout.dialog_edit_sugestao, null);
        } else {
            promptsView = li.inflate(R.layout.dialog_edit, null);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(promptsView);
        editLabel = (EditText) promptsView.findViewById(R.id.editTextDialog);
        // The field starts with the current topic name, so confirming without edits saves the same
        // name.
        editLabel.setText(topicoUsuario.getTopicoNome());

        builder.setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String novoLabel = editLabel.getText().toString();
                    // A blank name is rejected with a toast, and nothing is saved.
                    if (novoLabel.trim().isEmpty()) {
                        Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The toolbar, the in-memory topic and the database row are updated together,
                    // so later editor launches receive the new name.
                    toolbarTextView.setText(novoLabel);
                    Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                    topicoUsuario.setTopicoNome(novoLabel);
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();

    }

    public void onClickSugestao(View view) {

        new MaterialAlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.curso_extra, (dialog, which) -> {
                    // The array is read again from the same resource, so which indexes the list
                    // the dialog showed.
                    String[] stringArray = getResources().getStringArray(R.array.curso_extra);
                    String escolha = stringArray[which];
                    // editLabel is the field of the rename dialog that is open.
                    editLabel.setText(escolha);
                }).show();

    }


    /**
     * The target screen is resolved by reflection from the class name stored on the topic.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {

        // The destination is taken from the catalogue entry of the neighbouring topic, not from a
        // fixed class.
        Topico destino = topicoUsuario.getTopico(context);
        Activity obj = null;
        // a Activity de destino é resolvida pelo nome da classe cadastrado no tópico
        String className = Util.getPacote(context) + "." + destino.getClassName();
        try {

            Class<?> classe = Class.forName(className);
            // The instance is created only to get its class for the Intent; the started screen is
            // a new one built by the system.
            obj = (Activity) classe.newInstance();
            Intent intent = new Intent(context, obj.getClass());
            // Only the user is passed; the target screen resolves its own topic from usuario, as
            // atualizaTitulo does here.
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
     * An inner class, so onDrawOver reads the activity's context field when it fetches the left
     * inset.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // This left value is replaced inside the loop by the padding_recyview_left dimension
            // for every child.
            int left = parent.getPaddingLeft();
            // The right end stops 10 pixels short of the parent's right padding.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each line is drawn just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                left = (int) context.getResources().getDimension(R.dimen.padding_recyview_left);

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }


}
