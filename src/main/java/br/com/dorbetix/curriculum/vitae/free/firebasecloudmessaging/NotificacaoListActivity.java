/*
 * Lists the notifications stored through NotificacaoDAO in a single-column RecyclerView, with
 * search, multi-selection and deletion. onCreate builds the collapsing toolbar, the list
 * (addRecyclerView) and the empty-state message. The search box in onCreateOptionsMenu calls
 * updateList, which re-queries the DAO, hands the new list to the adapter and refreshes
 * atualizaTextView. The selection lives in the adapter, and every change to it is followed by
 * multSelectBar, which recolors the bars and swaps the visible menu items. Across rotation the
 * selection is kept as a dash-separated string that is replayed once the menu exists. An
 * interstitial is shown on finish and when a notification is opened, but only if one is already
 * loaded.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.NotificacaoListRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.dao.NotificacaoDAO;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.object.Notificacao;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class NotificacaoListActivity extends AppCompatActivity {
    /**
     * Owns the selection set that the offset listener, back handling and menu code all read, so it
     * must exist (created by addRecyclerView in onCreate) before any of those callbacks run.
     */
    private NotificacaoListRecyclerViewAdapter adapter;
    public LinearLayout linearLayoutTiuloBar;
    private Menu menu;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Vibrator mVibrator;
    /**
     * Registered from onCreate through addActivityResult, since an activity result launcher has to
     * be registered before the activity is started.
     */
    ActivityResultLauncher<Intent> updateListLauncher;

    /**
     * Selected positions restored from the saved state, joined by "-"; stays empty on a fresh
     * start, which is the condition onCreateOptionsMenu checks before replaying a selection.
     */
    public String getSaveMultSelectedOrietacion = "";
    private final Context context = this;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private TextView textViewNotificacaoVazioTitulo, textViewVazio;
    private LinearLayout linearLayoutVazio;
    /**
     * Current query result. Positions from the adapter's click callbacks and selection index into
     * this list, so it must be the same list last handed to the adapter.
     */
    private List<Notificacao> notificacaoList;
    private NotificacaoDAO notificacaoDAO;
    private RecyclerView recyclerView;
    private AdBannerManagerCV adBannerManagerCV;
    private InterstitialManagerCv interstitialManager;
    /**
     * Sort clause passed unchanged to every DAO list call; onCreate sets it to ID descending, so
     * higher IDs come first.
     */
    private String orderBy = null;


    @Override   //SAVA INSTANCE DOS SELECIONADOS
    public void onSaveInstanceState(Bundle outState) {
        // The adapter encodes selected positions as a string that onCreateOptionsMenu later splits
        // on "-" and parses back to ints.
        outState.putString("multselect", adapter.getItensSelectedToString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_notificacao);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        this.orderBy = "ID desc "; // order by  ID DESC
        linearLayoutTiuloBar = findViewById(R.id.linearLayoutTiuloBar);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);


        appBarLayout = findViewById(R.id.app_bar);

        // The collapsed title appears only after scrolling past 40% of the bar height. With a
        // height of 500, seekPosition is 200: offset -250 shows the title and offset -150 clears
        // it. A non-empty selection then overrides the title with the count and hides the title
        // layout.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                float mMaxScrollSize = appBarLayout.getHeight();

                int seekPosition = (int) (mMaxScrollSize * 0.4);

                if (offset == 0) {
                    collapsingToolbarLayout.setTitle("");

                }
                if (offset < -seekPosition) {
                    collapsingToolbarLayout.setTitle(getString(R.string.notificacao_list_titulo));

                } else {
                    collapsingToolbarLayout.setTitle("");

                }


                // Checked after the scroll rule, so the selection count always wins over the
                // scrolled title.
                if (adapter.getSelectedItemCount() > 0) {
                    collapsingToolbarLayout.setTitle("" + adapter.getSelectedItemCount());


                    linearLayoutTiuloBar.setVisibility(View.GONE);
                } else  linearLayoutTiuloBar.setVisibility(View.VISIBLE);



            }
        });
        notificacaoDAO = NotificacaoDAO.getInstance(getApplicationContext());

        textViewNotificacaoVazioTitulo = findViewById(R.id.textViewNotificacaoVazioTitulo);

        textViewVazio = findViewById(R.id.textViewNotificacaoVazio);
        linearLayoutVazio = findViewById(R.id.linearLayoutVazio);


        // Done before the list is built so the launcher is registered during onCreate.
        addActivityResult();


        //Lista -------------------------------------------------
        recyclerView = findViewById(R.id.recyclerViewNotificacaoList);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setHasFixedSize(false);

        //Add separador --------
        int DP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92,
                context.getResources().getDisplayMetrics());
        // The inset is 92 dp converted to pixels for the screen density; at density 2.0 that is
        // 184 px, and each divider starts that far from the left edge.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context, DP));
        //Add separador fim----------
        addRecyclerView();




        // Empty because no search is active yet; the text is only used inside the no-match
        // message.
        atualizaTextView("");



        // Only the string is kept here; the selection is reapplied in onCreateOptionsMenu, where
        // both the adapter and the menu needed by multSelectBar exist.
        if (savedInstanceState != null) {
            getSaveMultSelectedOrietacion = savedInstanceState.getString("multselect");
        }

    }


    @Override
    public void finish() {
        super.finish();
        //Exibir anuncio intersticial
        exibirIntersticialShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }


    /**
     * Carregar o anúncio intersticial
     */
    public void carregarIntersticialOnResume() {


        // Does nothing when ads are off. Otherwise it creates the interstitial manager on the
        // first call and, on later calls, asks for a new ad only if none is loaded; the banner
        // manager is created once.
        if (Adkey.showAnuncio) {
            // Carregar o intersticial
            if (interstitialManager == null) {
                if (Adkey.debug)
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug)
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }

            // Carregar o banner
            if(adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", this.getClass().getSimpleName());
            }
        }
    }

    /**
     * Exibir anuncio intersticial
     */
    public void exibirIntersticialShow() {
        // Only shows an ad that is already loaded; it never starts loading one.
        if (Adkey.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado())
                    interstitialManager.showAnuncio();

            }
        }
    }


    //Criar adapter ---------------------------------------------------------------
    public void addRecyclerView() {
        // A null filter returns every stored notification in orderBy order.
        notificacaoList = notificacaoDAO.list(null, orderBy);

        // Define a forma de exibição
        // Escolher o numero de colunas para a lista pode ser usado o StaggeredGridLayoutManager
        // ou o GridLayoutManager
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // One vertical column, so the staggered grid behaves as a plain list.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new NotificacaoListRecyclerViewAdapter(this, notificacaoList);

        adapter.setmOnItemClickListenerLinerLayout(new NotificacaoListRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            // Click curto
            @Override
            public void onItemClick(View view, int position) {
                final Notificacao cv = notificacaoList.get(position);

                // A short click opens the notification only when nothing is selected; in selection
                // mode it toggles the row instead.
                if (adapter.getSelectedItemCount() == 0) {

                    // Copies the stored fields into a NotifictionFireBase sent under
                    // NOTIFICACAO_OBJETO, always marked successful via setFl_success(true).
                    Intent intent = new Intent(context, NotificacaoActivity.class);
                    NotifictionFireBase n = new NotifictionFireBase();
                    n.setCategoria(cv.getCategoria());
                    n.setTitle(cv.getTitle());
                    n.setMessage(cv.getMessage());
                    n.setImageUrl(cv.getImageUrl());
                    n.setTimestamp(cv.getTimestamp());
                    n.setUrl(cv.getUrl());
                    n.setOpen(cv.getOpen());

                    n.setFl_success(true);

                    intent.putExtra("NOTIFICACAO_OBJETO",n);

                    startActivity(intent);

                    exibirIntersticialShow();

                } else {
                    adapter.toggleSelection(position);
                    multSelectBar();
                }

            }

            @Override
            public boolean onItemLongClicked(int position) {
                // A long press enters or changes selection mode, with an 80 ms vibration, and
                // returns false.
                adapter.toggleSelection(position);
                multSelectBar();
                mVibrator.vibrate(80);
                return false;


            }
        });

        recyclerView.setAdapter(adapter);
    }


    //Atualizar a lista ao digitar do pesquisar
    public void updateList(String defaultString) {
        // Null means no filter; any other string, including whitespace, is passed to the DAO as
        // the search text.
        if (defaultString == null) {
            notificacaoList = notificacaoDAO.list(null, orderBy);

        } else {
            notificacaoList = notificacaoDAO.list(defaultString, orderBy);

        }

        // The adapter gets the new list before the full refresh, so click positions and
        // notificacaoList stay aligned.
        adapter.updateList(notificacaoList);

        adapter.notifyDataSetChanged();

        atualizaTextView("");
    }

    //Text view vazio --------------------------------------------
    public void atualizaTextView(String defaultString) {
        // Three cases. With no stored records it shows the no-records text and title. When records
        // exist but the current list is empty, it shows the no-match text with the query in bold.
        // Otherwise it hides the empty views and returns early. Example: 5 stored, search "abc"
        // returns 0, so the text becomes the prefix plus "<br><b> 'abc'</b>".
        String naoExistemNotificacaoConfigurado = getString(R.string.notificacao_list_sem_registro);
        if (notificacaoDAO.getTotal() == 0) {
            textViewVazio.setText(naoExistemNotificacaoConfigurado);
            textViewNotificacaoVazioTitulo.setVisibility(View.VISIBLE);
        } else {
            textViewNotificacaoVazioTitulo.setVisibility(View.GONE);
            if (notificacaoList.size() == 0) {
                String naoExiste = getString(R.string.notificacao_list_sem_filtro_para) +
                        "<br><b> '" + defaultString + "'</b>";
                // The Html.fromHtml overload with flags exists only from API 24 (N); older
                // versions use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textViewVazio.setText(Html.fromHtml(naoExiste, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textViewVazio.setText(Html.fromHtml(naoExiste));
                }
            } else {
                linearLayoutVazio.setVisibility(View.GONE);
                textViewVazio.setVisibility(View.GONE);
                return;
            }
        }
        // Reached only by the two empty cases, which fade the container back in.
        Util.fadeInAnimation(linearLayoutVazio);
        textViewVazio.setVisibility(View.VISIBLE);
    }




    //SEARCH VIEW ------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_list_notificacao, menu);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_notificacao_list_seach));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("pesquisar", "SearchOnQueryTextSubmit: " + query);
                updateList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("pesquisar", "SearchOnQueryTextChanged: " + newText);
                // Blank or whitespace-only text resets to the full list. Other text filters the
                // list and then calls atualizaTextView again with the query, because updateList
                // itself passes "" and the no-match message would lose the search term.
                if (newText.trim().equals("")) {
                    updateList(null);
                } else {
                    updateList(newText);
                    atualizaTextView(newText);
                }
                return false;
            }
        });


        //Gira a tela com os selecionados fica da mesma forma
        if (!getSaveMultSelectedOrietacion.equals("")) {
            String separar[] = null;
            separar = getSaveMultSelectedOrietacion.split("-");
            for (int x = 0; x < separar.length; x++) {
                int valorPosicaoInt = Integer.parseInt(separar[x]);
                adapter.toggleSelection(valorPosicaoInt);
            }
            multSelectBar();
        }
        //Gira a tela com os selecionados fica da mesma forma fim----------------------------

        return true;
    }



    //Menu----------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent it = null;
        switch (id) {
            case android.R.id.home: {
                //Variação de menu para quando estiver multiselecao
                if (adapter.getSelectedItemCount() == 0) {
                    finish();
                } else {
                    adapter.clearSelection();
                    multSelectBar();
                }
                break;
            }
            case R.id.action_activity_excluir_sel: {
                // Positions are read and deleted against the current list before clearSelection
                // and updateList, which replaces notificacaoList and would invalidate them.
                List<Integer> selectedItemPositions = adapter.getSelectedItems();
                for (Integer i : selectedItemPositions) {
                    Notificacao interna = notificacaoList.get(i);
                    NotificacaoDAO.getInstance(context).delete(interna);

                }
                adapter.clearSelection();
                multSelectBar();
                updateList(null);

                break;
            }

            case R.id.action_notificacao_list_excluir_todos_re: {
                // Removes every stored notification, then reloads so the empty-state message
                // appears.
                NotificacaoDAO.getInstance(context).deleteAll();

                updateList(null);
                break;
            }
            case R.id.action_notificacao_list_setting: {
                // Opens the settings screen with only the notification section flag set.
                it = new Intent(context, SettingsActivity.class);
                it.putExtra("KEY_NOTIFICACAO", true);
                it.putExtra("KEY_GERAL", false);
                it.putExtra("KEY_TEMA", false);
                startActivity(it);
                break;
            }
        }

        // Every branch falls through to the superclass after handling the item.
        return super.onOptionsItemSelected(item);
    }


    //Retorno --------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Same rule as home: a selection is cleared first, and only an empty selection lets the
        // activity close.
        if (adapter.getSelectedItemCount() == 0) {
            super.onBackPressed();
        } else {
            adapter.clearSelection();
            multSelectBar();
        }
    }


    // Depois de uma Intent startActivityForResult()
    //Recebe o resultado
    public void addActivityResult() {
        updateListLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On RESULT_OK the full unfiltered list is reloaded and the empty state
                    // refreshed, whatever search text is showing.
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        result.getData().getStringExtra("result");
                        notificacaoList = notificacaoDAO.list(null, orderBy);
                        adapter.updateList(notificacaoList);
                        adapter.notifyDataSetChanged();
                        atualizaTextView("");
                    }
                });

    }



    //Menu ------------------



    private void menuHideOption(int id) {
        menu.findItem(id).setVisible(false);
    }

    private void menuShowOption(int id) {
        menu.findItem(id).setVisible(true);
    }

    /**
     * Switches between two modes. With a selection, the title becomes the count, the toolbar, app
     * bar and status bar take the selection color, and only the delete-selected item stays
     * visible. Without one, the default title and purple_500 return, delete-selected is hidden and
     * all other items are shown. Each call redraws all rows so their selected state updates.
     */
    public void multSelectBar() {
        if (adapter.getSelectedItemCount() > 0) {
            adapter.notifyDataSetChanged();
            //Alertar que esta existe itens selecionados
            this.setTitle(adapter.getSelectedItemCount() + "");
            collapsingToolbarLayout.setTitle(adapter.getSelectedItemCount() + "");

            toolbar.setBackgroundResource(R.color.cor_multiselect_toolbar);

            collapsingToolbarLayout.setBackgroundResource(R.color.cor_multiselect_toolbar);
            appBarLayout.setBackgroundResource(R.color.cor_multiselect_toolbar);


            //Cor da barra superior ------------------------
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //SETAMOS COM A COR DE SELEÇÃO
            window.setStatusBarColor(getResources().getColor(R.color.cor_multiselect_toolbar));

            //Cor da barra superior fim ----------------


            if (menu == null) {
                // The menu can still be null before onCreateOptionsMenu runs; the colors change
                // anyway, and only item visibility is skipped.
                return;
            }
            for (int x = 0; x < menu.size(); x++) {
                // Holds the only item kept visible in selection mode.
                int[] itensDesabilitados = {R.id.action_activity_excluir_sel};
                if (ArrayUtils.contains(itensDesabilitados, menu.getItem(x).getItemId())) {
                    menuShowOption(menu.getItem(x).getItemId());
                } else {
                    menuHideOption(menu.getItem(x).getItemId());
                }
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            adapter.notifyDataSetChanged();
            this.setTitle(getString(R.string.notificacao_list_titulo));

            collapsingToolbarLayout.setTitle(getString(R.string.notificacao_list_titulo));

            toolbar.setBackgroundResource(R.color.purple_500);

            collapsingToolbarLayout.setBackgroundResource(R.color.purple_500);
            appBarLayout.setBackgroundResource(R.color.purple_500);


            //Cor da barra superior ------------------------
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //SETAMOS COM A COR PADRÃO
            window.setStatusBarColor(getResources().getColor(R.color.purple_500));

            //Cor da barra superior fim ----------------

            for (int x = 0; x < menu.size(); x++) {
                int[] itensDesabilitados = {R.id.action_activity_excluir_sel};
                if (ArrayUtils.contains(itensDesabilitados, menu.getItem(x).getItemId())) {
                    menuHideOption(menu.getItem(x).getItemId());
                } else {
                    menuShowOption(menu.getItem(x).getItemId());
                }
            }
        }

    }



    //Menu fim --------------------


    //Adiciona linha divisora==============================================================
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Draws line_divider under every visible child, from the fixed left inset up to 10 px
         * before the right padding.
         */
        private Drawable mDivider;
        private int left;

        public SimpleDividerItemDecoration(Context context, int left) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
            this.left = left;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = this.left;    //Linha divisoria
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider sits just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height. Child bottom 300, margin 0 and intrinsic height 2
                // give bounds from 300 to 302.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }
    //Adiciona linha divisora fim================================================================




}
