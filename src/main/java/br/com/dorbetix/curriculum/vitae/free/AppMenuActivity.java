/*
 * Builds the app's menu screen: a one-column list of menu entries in a RecyclerView, plus a
 * highlighted "menu" button in a bottom bar and a promo strip. The list is rebuilt in onCreate, on
 * every onResume and when the messages screen returns, so labels, the subscription entry and the
 * unread badge stay current. Taps are routed by each entry's icon resource id to other screens,
 * dialogs, a store link or a share intent. An interstitial ad is loaded on resume and shown on
 * finish or when the bottom-bar start button is pressed. Each resume also records this screen as
 * the last selected tab in the default shared preferences.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.activity.PoliticaTermosActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.SobreActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.adapter.MenuAppRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.MensagemTabActivity;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemDoDiaFragment;
import br.com.dorbetix.curriculum.vitae.free.billingv6.AssinaturaPreference;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.NotificacaoListActivity;
import br.com.dorbetix.curriculum.vitae.free.object.MenuItemApp;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.services.InformacaoApps;
import br.com.dorbetix.curriculum.vitae.free.sheetdialog.FeedBackBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class AppMenuActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener{

    public static final String TAG = "AppMenuActivity";
    /**
     * Request code for the messages screen; onActivityResult matches it to know the list must be
     * rebuilt.
     */
    public static final int REQ_CODE_BACk_MSG = 1240;
    private InterstitialManagerCv interstitialManager;
    /**
     * Set to this when the instance is constructed, so it is the activity itself; the nested
     * divider decoration and the click handlers use it as their Context.
     */
    private   Context context = this;
    /**
     * Replaced with a new list on every addListaMenu call; the click handler reads entries by
     * adapter position, so it must be the same list handed to the adapter.
     */
    private List<MenuItemApp> menuItemList ;
    private RecyclerView recyclerView;
    private MenuAppRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmenu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.appmenu_titulo_actitivy));

        // On a first start the list is built here and again in onResume, which runs right after
        // onCreate.
        addListaMenu();
        addMenuAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an ad consumed by an earlier show gets reloaded
        // and the badge and subscription entry are refreshed.
        carregarIntersticialOnResume();
        addMeuAnuncio();
        addListaMenu();

        //ATUALIZAR ABA QUE SE ENCONTRA
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the fully qualified class name of this screen under the key as spelled, so
        // whoever reads the key can tell which tab was last shown.
        editor.putString("aba_altima_selecionada_activty", "br.com.dorbetix.curriculum.vitae.free.AppMenuActivity");
        editor.apply();

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the ad is shown over the screen that is closing; nothing
        // is shown if no ad has finished loading.
        exibirIntersticialShow();

    }

    /**
     * Does nothing unless ads are enabled. With no manager yet it creates one, and construction
     * starts the load; with a manager but no loaded ad it asks for another load; with a loaded ad
     * waiting it leaves it alone.
     */
    public void carregarIntersticialOnResume(){
        if(Adkey.showAnuncio){
            if(interstitialManager==null){
                if(Adkey.debug){
                    Log.i("admobAnuncio","OnReume interstitialManager é null entao carregar... "+getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio",getClass().getSimpleName(),this);//carrega
            } else if(!interstitialManager.existAnuncioCarregado()){
                if(Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                }
                interstitialManager.carregarAnuncioInterstitial();//carrega
            }



        }

    }

    /**
     * Shows only an ad that is already loaded, so calling it before loading finishes, or with ads
     * disabled, is a no-op.
     */
    public void exibirIntersticialShow(){
        if(Adkey.showAnuncio) {
            if(interstitialManager!=null && interstitialManager.existAnuncioCarregado()){
                interstitialManager.showAnuncio();
            }
        }
    }


    /**
     * Hands the promo strip's views to InformacaoApps; the instance is not kept, so any setup it
     * does must happen in its constructor.
     */
    public void addMeuAnuncio(){
        LinearLayout linearLayoutInformacaoApps = (LinearLayout) findViewById(R.id.linearLayoutInformacaoApps);
        LinearLayout  layoutLayoutClose = (LinearLayout) findViewById(R.id.layoutLayoutClose);
        TextView textViewInfoAppTexto = (TextView) findViewById(R.id.textViewInfoAppTexto);
        ImageView imageViewInfoAppIcon = (ImageView) findViewById(R.id.imageViewInfoAppIcon);

        new InformacaoApps(context,linearLayoutInformacaoApps
                ,layoutLayoutClose,textViewInfoAppTexto,imageViewInfoAppIcon);
    }


    public void addListaMenu(){
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view_appmenu_menu);



        // The badge starts at 1 when this check returns true and adds the unseen message count
        // when positive: true with 3 unseen gives 4, false with 0 unseen gives 0.
        boolean flMensagemDoDiaoVisualizadoBadge = MensagemDoDiaFragment.isMensagemDoDiaVisualizada(context,false);
        int badgeCount = flMensagemDoDiaoVisualizadoBadge?1:0;
        int totlMensagensNaoVisto = MensagemDAO.getInstance(context).getTotlMensagensNaoVisto();
        if(totlMensagensNaoVisto>0)
            badgeCount +=totlMensagensNaoVisto;

        menuItemList = new ArrayList<>();
        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);
        // Subscribers see a fixed "Premium" label and others see the purchase string, but both use
        // the diamond icon, so a tap on either opens the subscription screen.
        if(assinaturaPreference.isAssinatura()){
            menuItemList.add(new MenuItemApp(R.drawable.ic_diamond_300_24px,"Premium",R.drawable.ic_chevron_right_300_20px,"Menu",0));
        } else{
            menuItemList.add(new MenuItemApp(R.drawable.ic_diamond_300_24px,getString(R.string.comprar_menu),R.drawable.ic_chevron_right_300_20px,"Menu",0));
        }

        menuItemList.add(new MenuItemApp(R.drawable.ic_edit_document_300_24px,getString(R.string.appmenu_inicio),R.drawable.ic_chevron_right_300_20px,"",0));
        menuItemList.add(new MenuItemApp(R.drawable.ic_switch_account_300_24px,getString(R.string.appmenu_meus_curriculos),R.drawable.ic_chevron_right_300_20px,"",0));

        // These entries appear only when the locale-qualified "pais" string resolves to
        // "values-pt-rBR"; notifications and messages are further gated by Adkey flags, and the
        // driving-test entry always carries a badge of 1.
        if(getString(R.string.pais).equals("values-pt-rBR")){
            if(Adkey.flMenuShowNotification){
                menuItemList.add(new MenuItemApp(R.drawable.ic_notifications_300_24px,getString(R.string.appmenu_notificacoes),R.drawable.ic_chevron_right_300_20px,"",0));
            }

            if(Adkey.flMenuShowMensagem){
                // The only entry given the computed badge count.
                menuItemList.add(new MenuItemApp(R.drawable.imagesmode_300_24px,"Mensagens",R.drawable.ic_chevron_right_300_20px,"",badgeCount));
            }

            menuItemList.add(new MenuItemApp(R.drawable.ic_cnh,"Simulado CNH: 2025 - AD",R.drawable.ic_chevron_right_300_20px,"",1));
        }



        if(getString(R.string.pais).equals("values-pt-rBR")){
        }




        menuItemList.add(new MenuItemApp(R.drawable.ic_share_300_24px,getString(R.string.appmenu_compartilhar_app),R.drawable.ic_chevron_right_300_20px,getString(R.string.appmenu_configuracoes),0));


        if(Adkey.flMenuShowFeedback){
            menuItemList.add(new MenuItemApp(R.drawable.ic_thumbs_up_down_300_24px,getString(R.string.appmenu_seu_feedback),R.drawable.ic_chevron_right_300_20px,"",0));
        }

        if(Adkey.flMenuShowAvaliarApp){
            menuItemList.add(new MenuItemApp(R.drawable.ic_star_300_24px,getString(R.string.appmenu_avaliar_app),R.drawable.ic_chevron_right_300_20px,"",0));
        }
        menuItemList.add(new MenuItemApp(R.drawable.ic_shield_lock_300_24px,getString(R.string.appmenu_politica_e_termo),R.drawable.ic_chevron_right_300_20px,"",0));
        menuItemList.add(new MenuItemApp(R.drawable.settings_24px,getString(R.string.appmenu_configuracoes),R.drawable.ic_chevron_right_300_20px,"",0));
        menuItemList.add(new MenuItemApp(R.drawable.ic_info_300_24px,getString(R.string.appmenu_sobre),R.drawable.ic_chevron_right_300_20px,"",0));

        // One span with orientation 1 (vertical) gives a plain single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Draws the inset divider lines defined by the inner class below between rows.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        adapter = new MenuAppRecyclerViewAdapter(this, menuItemList);
        adapter.setmOnItemClickListenerLinerLayout(new MenuAppRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View itemView, int position) {
                MenuItemApp menuItemApp = menuItemList.get(position);
                FragmentManager fragmentManager = getSupportFragmentManager();

                // Dispatch is by icon, not position, so entries can be reordered or hidden by
                // flags without breaking the mapping; every icon must be unique in the list, and
                // an icon without a case makes its tap do nothing.
                switch (menuItemApp.getIcon()) {
                    case R.drawable.ic_info_300_24px:
                        Intent intent = new Intent(AppMenuActivity.this,SobreActivity.class);
                        startActivity(intent);
                        break;

                    case R.drawable.ic_edit_document_300_24px:
                        intent = new Intent(AppMenuActivity.this,TopicoUsuarioListActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_cnh:
                        // First targets the store app's package; if starting it throws, the same
                        // URL is retried with no package so any handler can open it, and if that
                        // also throws a toast is shown.
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=br.com.simuladotransitobrasil.simuladotransitobrasil"));
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                        } catch (Exception e) {
                            // Se o Google Play não estiver instalado, abre o link normalmente
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=br.com.simuladotransitobrasil.simuladotransitobrasil"));
                                startActivity(intent);
                            } catch (Exception ex) {
                                Toast.makeText(context, "Não foi possível abrir o link. Verifique sua conexão.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.drawable.ic_share_300_24px:
                        compartilharAppWhats(context);
                        break;

                    case R.drawable.ic_thumbs_up_down_300_24px:
                        FeedBackBottomSheetDialog dialog = FeedBackBottomSheetDialog.newInstance(0,getString(R.string.feed_back_subtitulo));
                        dialog.show(fragmentManager, "fragment_alert");
                        break;

                    case R.drawable.ic_star_300_24px:
                        AvaliacaoDialogFragment dialogAva = AvaliacaoDialogFragment.newInstance("");
                        dialogAva.show(fragmentManager, "fragment_alert");
                        break;
                    case R.drawable.ic_diamond_300_24px:
                        intent = new Intent(context,MainSubscribeActivity.class);
                        // Passes false for "validar_assinatura" when the subscription screen is
                        // opened from the menu.
                        intent.putExtra("validar_assinatura",false);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_switch_account_300_24px:
                        intent = new Intent(AppMenuActivity.this,UsuarioListActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_instagram_grey600_24dp:
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://instagram.com/example_profile"));
                        startActivity(intent);
                        break;
                    case R.drawable.ic_notifications_300_24px:
                        intent = new Intent(AppMenuActivity.this,NotificacaoListActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_shield_lock_300_24px:
                        intent = new Intent(AppMenuActivity.this, PoliticaTermosActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.settings_24px:
                        intent = new Intent(AppMenuActivity.this, SettingsActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.imagesmode_300_24px:
                        intent = new Intent(AppMenuActivity.this,MensagemTabActivity.class);
                        // Started for a result so that coming back from the messages screen
                        // triggers onActivityResult and a rebuild that refreshes the badge.
                        startActivityForResult(intent, REQ_CODE_BACk_MSG);
                        break;

                }


            }
        });
        recyclerView.setAdapter(adapter);


    }
    public void addMenuAction(){
        ImageView imageViewMenuMenu = (ImageView) findViewById(R.id.imageViewMenuMenu);
        // Marks the menu button of the bottom bar as the selected tab by tinting its icon and text
        // with the selected color and giving the icon the rounded background.
        imageViewMenuMenu.setColorFilter(ContextCompat.getColor(context,R.color.color_icon_menu_sel), PorterDuff.Mode.SRC_IN);

        TextView textViewMenuMenu = (TextView) findViewById(R.id.textViewMenuMenu);
        textViewMenuMenu.setTextColor(context.getResources().getColor(R.color.color_icon_menu_sel));
        imageViewMenuMenu.setBackground(getResources().getDrawable(R.drawable.border_arrendondadas_menu));

        LinearLayout linearButtonMenuInicio = (LinearLayout) findViewById(R.id.linearButtonMenuInicio);
        linearButtonMenuInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TopicoUsuarioListActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the start screen forward instead
                // of stacking a new one; a loaded interstitial is then shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                exibirIntersticialShow();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilds on any result code, since the user may have read messages whatever way the
        // screen was closed.
        if(requestCode==REQ_CODE_BACk_MSG){
            addListaMenu();
        }
    }

    @Override
    public void onFragmentInteractionAvaliar(String text) {

    }

    /**
     * Builds a plain-text send intent whose text is the share message, a space and newline, then
     * the store URL for this app's own package name, restricts it to the package set below and
     * wraps it in a chooser. Returns true when startActivity did not throw and false on any
     * exception; the menu's call ignores the result.
     */
    public static boolean compartilharAppWhats(Context context){
        try
        {


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareMessage = context.getString(R.string.appmenu_mensagem_compartilhar_app) +" \n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Exibir o diálogo para ele escolher como compartilhar
            context.startActivity(Intent.createChooser(intent, "Share with"));
            return true;
        }catch (Exception e){
            return false;
        }
    }




    /**
     * A non-static inner class, so onDrawOver can call the activity's getResources() directly.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context){
            // Loaded once per decoration; its intrinsic height sets the thickness of every line
            // drawn.
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The line's left edge is a fixed 90dp from the list's left edge and its right edge is
            // 20dp inside the right padding. At density 2 on a 1080px-wide list with no padding, a
            // line runs from x=180 to x=1040.
            int aEsquerda =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            int aDireita =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            right = right-aDireita;

            int childCount = parent.getChildCount();
            // Only children attached at draw time are visited, so lines follow the rows currently
            // on screen.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each line starts just under its row's bottom margin; onDrawOver runs after the
                // rows are drawn, so the line is painted on top of them.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(aEsquerda, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
