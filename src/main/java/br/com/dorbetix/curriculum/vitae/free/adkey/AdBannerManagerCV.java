/*
 * Shows one adaptive banner from three ad units, trying them in the fixed order 1, 2, 3 inside
 * three containers in the hosting activity's layout. The constructor hides every container and
 * starts the chain. Each carregarAdViewN moves on to the next step when its
 * Adkey.flBannerCarregarN flag is false or when its load fails. A banner that loads makes its
 * container visible and hides the other two. Banner width comes from getAdSize, and logging
 * depends on Adkey.debug.
 */
package br.com.dorbetix.curriculum.vitae.free.adkey;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdBannerManagerCV {

    private Activity activity;

    private String TAG;

    private String NOME_ACTIVITY;

    /**
     * Containers and AdViews are paired by number, and each AdView is added only to the container
     * with the same number.
     */
    private FrameLayout adContainerView1, adContainerView2, adContainerView3;
    private AdView adView1, adView2, adView3;

    public AdBannerManagerCV(Activity activity, String tag, String nameActivity)
    {
        this.activity = activity;
        this.TAG = tag;
        this.NOME_ACTIVITY = nameActivity;

        // These AdViews have no unit ID or size yet; both are set just before loading in each
        // carregarAdViewN.
        adView1 = new AdView( activity);
        adView2 = new AdView( activity);
        adView3 = new AdView(activity);

        // The activity's content view must already be set: a missing id returns null, and the
        // setVisibility calls below would then throw NullPointerException.
        adContainerView1 = activity.findViewById(R.id.ad_view_container_1);
        adContainerView2 = activity.findViewById(R.id.ad_view_container_2);
        adContainerView3 = activity.findViewById(R.id.ad_view_container_3);

        // Every slot starts hidden, so nothing takes space until a banner reports onAdLoaded.
        adContainerView1.setVisibility(View.GONE);
        adContainerView2.setVisibility(View.GONE);
        adContainerView3.setVisibility(View.GONE);

        log("");
        log("Iniciou  AdBannerManager");
        // Only step 1 is called here; steps 2 and 3 are reached through the flag checks or through
        // load failures.
        this.carregarAdView1();
    }

    public void carregarAdView1() {

        // A disabled slot 1 is skipped, not retried: control goes straight to slot 2, and
        // container 1 stays hidden.
        if( Adkey.flBannerCarregar1 == false){
            log("Adkey.flBannerCarregar1 está: "+ Adkey.flBannerCarregar1);
            log("Então tentar carregar o carregarAdView2()");
            this.carregarAdView2();
            return;
        }

        adView1.setAdUnitId(activity.getString(R.string.ad_banner_1));
        // A View can have only one parent, so a second call on the same instance makes addView
        // throw IllegalStateException; each step should run once.
        adContainerView1.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh size is computed from the current screen width and orientation for each slot.
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(adRequest);

        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                log("Carregou o banner 1");

                // The loaded slot is shown and the other two are forced back to GONE, which keeps
                // a single visible banner.
                adView1.setVisibility(View.VISIBLE);
                adContainerView1.setVisibility(View.VISIBLE);

                if( adContainerView2 != null ) {
                    adContainerView2.setVisibility(View.GONE);
                }

                if( adContainerView3 != null ) {
                    adContainerView3.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                log("Falha ao carregar banner 1");
                // When slot 1 fails, control moves to slot 2, which applies its own flag check.
                carregarAdView2();
            }

        });

    } // ()



    public void carregarAdView2() {

        if( Adkey.flBannerCarregar2 == false){
            log("Adkey.flBannerCarregar2 está: "+ Adkey.flBannerCarregar2);
            log("Então tentar carregar o carregarAdView3()");
            this.carregarAdView3();
            return;
        }

        adView2.setAdUnitId(activity.getString(R.string.ad_banner_2));
        adContainerView2.addView(adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView2.setAdSize(adSize);
        adView2.loadAd(adRequest);

        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                log("Carregou o banner 2");

                adView2.setVisibility(View.VISIBLE);
                adContainerView2.setVisibility(View.VISIBLE);

                if( adContainerView1 != null ) {
                    adContainerView1.setVisibility(View.GONE);
                }

                if( adContainerView3 != null ) {
                    adContainerView3.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                log("Falha ao carregar banner 2");
                carregarAdView3();
            }

        });

    } // ()


    public void carregarAdView3() {

        // This is the last step. When it is reached through the chain and its flag is false, no
        // banner is shown.
        if( Adkey.flBannerCarregar3 == false){
            log("Adkey.flBannerCarregar3 está: "+ Adkey.flBannerCarregar3);
            log("Então não vai exibir o banner");
            return;
        }

        adView3.setAdUnitId(activity.getString(R.string.ad_banner_3));
        adContainerView3.addView(adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView3.setAdSize(adSize);
        adView3.loadAd(adRequest);

        adView3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                log("Carregou o banner 3");

                adView3.setVisibility(View.VISIBLE);
                adContainerView3.setVisibility(View.VISIBLE);

                if( adContainerView1 != null ) {
                    adContainerView1.setVisibility(View.GONE);
                }

                if( adContainerView2 != null ) {
                    adContainerView2.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failure here ends the chain because no further slot exists, so the containers
                // stay GONE.
                super.onAdFailedToLoad(adError);

                if( Adkey.debug ) {
                }

            }

        });

    } // ()




    /**
     * Converts the screen width from pixels to density-independent pixels, then asks the SDK for
     * an anchored adaptive banner of that width in the current orientation.
     */
    private AdSize getAdSize() {

        // Primeiro determina a largura da visualização (do dispositivo):
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Dividing by density gives dp, and the cast truncates the result: for example, 1080 px at
        // density 2.625 gives 411.43, stored as 411.
        int adWidth = (int) (widthPixels / density);    // você também pode usar uma largura fixa, tal como 400 pixels

        // Depois obtém o tamanho adaptável ao modo do banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    } // ()



    /**
     * Writes only when Adkey.debug is true, under the shared Adkey.TAG, with the activity name and
     * this class's simple name as a prefix.
     */
    private void log(String mensagem){
        if( Adkey.debug ){
            Log.i(Adkey.TAG, NOME_ACTIVITY +"::" + getClass().getSimpleName() + ": "+mensagem );
        }
    }

} //<--- END
