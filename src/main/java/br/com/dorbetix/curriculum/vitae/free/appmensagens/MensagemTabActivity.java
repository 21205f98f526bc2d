/*
 * Hosts three message tabs (daily message, all messages and favourites) in a ViewPager2 linked to
 * a TabLayout, with banner and interstitial ads managed on resume and finish. starTab builds the
 * pager, a page-change callback and the tab mediator. The mediator sets each tab's icon, text and
 * badge, and the callback updates the title, the first tab's icon opacity and its badge when the
 * page changes. The list fragment calls back through onFragmentInteractionMensagemListFragment so
 * the second tab's unseen-count badge can be refreshed. The static TAB_PAGEVIEW_SEL picks the page
 * shown once the tabs are built.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemDoDiaFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemFavoritasListFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemListFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MensagemTabActivity extends AppCompatActivity
        implements MensagemListFragment.OnFragmentInteractionListener
        , MensagemFavoritasListFragment.OnFragmentInteractionFavListener {

    private MensagemDoDiaFragment mensagemDoDiaListFragment;
    private MensagemListFragment mensagemTodasListFragment;
    private MensagemFavoritasListFragment mensagemFavoritasListFragment;

    /**
     * Filled with the three fragments in starTab. The adapter reads only its size, 3, as the page
     * count, while createFragment builds its own instances.
     */
    private List<Fragment> tabsFragments;

    private TabLayout tabLayout;
    private Context context = this;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private Menu menu;
    private ViewPager2 viewPager2;


    /**
     * Static, so other code can set it before this activity starts; starTab passes it to
     * setCurrentItem. ViewPager2 clamps values outside 0..2 to the nearest valid page.
     */
    public static int TAB_PAGEVIEW_SEL = 0;
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("multselect", "");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_mensagem);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mensagens");

        appBarLayout = (AppBarLayout) findViewById(R.id.toolbar_layout);

        starTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }


    //Intersticial
    @Override
    public void finish() {
        // The interstitial is attempted after super.finish and appears only if the manager exists
        // and reports a loaded ad.
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * The first resume with ads enabled creates the interstitial manager, and later resumes reload
     * only when no ad is loaded. The banner manager is created once, on the first resume with ads
     * enabled, and kept for the activity's lifetime.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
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
            //Banner
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", this.getClass().getSimpleName());
            }
        }
    }


    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }
    //FIM Intersticial


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.activity_tab_mensagem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through finish(), so the interstitial attempt there also runs.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void starTab() {
        tabsFragments = new ArrayList<>();
        mensagemDoDiaListFragment = MensagemDoDiaFragment.newInstance("Menu", "menu");
        mensagemTodasListFragment = MensagemListFragment.newInstance("Novo", "livroAll");
        mensagemFavoritasListFragment = MensagemFavoritasListFragment.newInstance("Menu", "menu");

        tabsFragments.add(mensagemDoDiaListFragment);
        tabsFragments.add(mensagemTodasListFragment);
        tabsFragments.add(mensagemFavoritasListFragment);

        viewPager2 = findViewById(R.id.view_pager2);
        final ScreenSlidePagerAdapter viewPager2Adapter = new ScreenSlidePagerAdapter(this);
        viewPager2.setAdapter(viewPager2Adapter);

        // onPageSelected reads tabLayout, which is only assigned further down in starTab. No page
        // may be selected before that assignment.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String mensagem_do_dia = getString(R.string.mensagens_tab_mensagem_do_dia);
                getString(R.string.mensagens_tab_mensagens_todas);
                String mensagens_tab_title = getString(R.string.mensagens_tab_title);
                // Page 0 sets the daily-message title and a fully opaque icon (alpha 255). Any
                // other page sets the general title and a half-opaque icon (128 of 255), and hides
                // the first tab's badge when isMensagemDoDiaVisualizada returns false.
                if (position == 0) {
                    setTitle(mensagem_do_dia);
                    tabLayout.getTabAt(0).getIcon().setAlpha(255);
                } else {
                    setTitle(mensagens_tab_title);
                    tabLayout.getTabAt(0).getIcon().setAlpha(128);
                    if (!MensagemDoDiaFragment.isMensagemDoDiaVisualizada(context, false)) {
                        TabLayout.Tab tab = tabLayout.getTabAt(0);
                        if (tab != null) {
                            BadgeDrawable badge = tab.getOrCreateBadge();
                            badge.setVisible(false);
                        }
                    }
                }
            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        getString(R.string.mensagens_tab_mensagem_do_dia);
        String mensagens_all = getString(R.string.mensagens_tab_mensagens_todas);
        String favoritos = getString(R.string.mensagens_tab_favoritos);

        // onConfigureTab runs for each position when attach() is called and again whenever the
        // mediator repopulates the tabs, so the badges reflect the DAO values at that moment.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String tittleTab = "";
                // Tab 0 has an icon and empty text, and its badge is visible only while
                // isMensagemDoDiaVisualizada returns true. For tab 1, 5 unseen messages give a
                // visible green badge reading 5, and 0 hides the badge. Tab 2 gets text only.
                if (position == 0) {
                    BadgeDrawable badge = tab.getOrCreateBadge();
                    if (MensagemDoDiaFragment.isMensagemDoDiaVisualizada(context, false)) {
                        badge.setVisible(true);
                    } else {
                        badge.setVisible(false);
                    }
                    tittleTab = "";
                    tab.setIcon(R.drawable.today_300_24px);
                } else if (position == 1) {
                    BadgeDrawable badge = tab.getOrCreateBadge();
                    int totalNaUanVisto = MensagemDAO.getInstance(context).getTotlMensagensNaoVisto();
                    if (totalNaUanVisto > 0) {
                        badge.setVisible(true);
                        badge.setNumber(totalNaUanVisto);
                        badge.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_verde));
                    } else {
                        badge.setVisible(false);
                    }
                    tittleTab = mensagens_all;
                } else if (position == 2) {
                    tittleTab = favoritos;
                }
                tab.setText(tittleTab);
            }
        }).attach();

        // "Extract" the tab from the tabLayout, and change it's weight
        LinearLayout view = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0);
        // Relies on TabLayout's internal view tree: its first child is the strip of tab views, and
        // that strip's first child is tab 0. A weight of 0.4 makes the icon-only first tab
        // narrower than the fill-weighted text tabs.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 0.4f;

        // Update the layout with the new value
        view.setLayoutParams(layoutParams);

        // Runs last, after tabLayout is assigned and the mediator is attached, so the page
        // callback this triggers finds tabLayout set.
        viewPager2.setCurrentItem(TAB_PAGEVIEW_SEL);
    }

    @Override
    public void onFragmentInteractionMensagemListFragment(String sTitulo) {
        // Recounts unseen messages from MensagemDAO each time the list fragment reports an
        // interaction. Unlike onConfigureTab, it leaves the badge colour unchanged, so the colour
        // set at attach time stays.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            int totalNaUanVisto = MensagemDAO.getInstance(context).getTotlMensagensNaoVisto();
            if (totalNaUanVisto > 0) {
                badge.setVisible(true);
                badge.setNumber(totalNaUanVisto);
            } else {
                badge.setVisible(false);
            }
        }
    }

    @Override
    public void onFragmentInteractionMensagemFavListFragment(Uri uri) {

    }


    /**
     * Creates a new fragment instance for each requested position, in the same order as
     * tabsFragments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStateAdapter {
        public ScreenSlidePagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        public ScreenSlidePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        public ScreenSlidePagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 gives the daily fragment and position 1 gives the full list. Every other
            // position, in practice 2, gets the favourites fragment.
            if (position == 0) {
                return MensagemDoDiaFragment.newInstance("Menu", "menu");
            } else if (position == 1) {
                return MensagemListFragment.newInstance("Novo", "livroAll");
            }
            return MensagemFavoritasListFragment.newInstance("Menu", "menu");
        }

        @Override
        public int getItemCount() {
            return tabsFragments.size();
        }
    }
}
