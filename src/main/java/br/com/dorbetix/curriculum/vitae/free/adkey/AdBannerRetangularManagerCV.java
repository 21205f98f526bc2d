/*
 * Runs the same three-step fallback as AdBannerManagerCV, but on three AdViews that already sit in
 * the activity's layout instead of views built in code. The constructor hides all three and starts
 * at slot 1. A false Adkey.flBannerCarregarN flag or a failed load moves on to the next slot. A
 * successful load shows that view and hides the other two. The listeners extend ToastAdListener,
 * and each overridden callback first calls its super method.
 */
package br.com.dorbetix.curriculum.vitae.free.adkey;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdBannerRetangularManagerCV {

    private Activity activity;
    private String TAG;
    private String NOME_ACTIVITY;
    private AdView adView1;
    private AdView adView2;
    private AdView adView3;


    public AdBannerRetangularManagerCV(Activity activity, String tag, String nameActivity)
    {

        this.activity = activity;
        this.TAG = tag;
        this.NOME_ACTIVITY = nameActivity;

        // These views must exist in the current content view; if an id is missing, the result is
        // null and the next lines throw NullPointerException.
        adView1 = activity.findViewById(R.id.adViewRetangular1);
        adView2 = activity.findViewById(R.id.adViewRetangular2);
        adView3 = activity.findViewById(R.id.adViewRetangular3);

        // All three start hidden, so a view is made visible only after its own ad has loaded.
        adView1.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        adView3.setVisibility(View.GONE);

        this.carregarAdView1();

    }


    private void log(String mensagem){
        if( Adkey.debug ){
            Log.i(Adkey.TAG, NOME_ACTIVITY +"::" + getClass().getSimpleName() + ": "+mensagem );
        }
    }

    public void carregarAdView1() {

        if( Adkey.flBannerCarregar1 == false){
            log("Adkey.flBannerCarregar1 está: "+ Adkey.flBannerCarregar1);
            log("Então tentar carregar o carregarAdView2()");
            this.carregarAdView2();
            return;
        }

        // This class sets neither an ad unit ID nor an ad size, so both have to come with the
        // views from the layout.
        adView1.loadAd(new AdRequest.Builder().build());
        adView1.setAdListener(new ToastAdListener(this.activity) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView1.setVisibility(View.VISIBLE);

                if ( adView2 != null) {
                    adView2.setVisibility(View.GONE);
                }

                if( adView3 != null) {
                    adView3.setVisibility(View.GONE);
                }

                log("Carregou o alto");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                log("falhou o alto");
                // When slot 1 fails, control passes to slot 2, which repeats the flag check.
                carregarAdView2();
            }

        }
        );

    } //()



    public void carregarAdView2() {

        if( Adkey.flBannerCarregar2 == false){
            log("Adkey.flBannerCarregar2 está: "+ Adkey.flBannerCarregar2);
            log("Então tentar carregar o carregarAdView3()");
            this.carregarAdView3();
            return;
        }

        adView2.loadAd(new AdRequest.Builder().build());
        adView2.setAdListener(new ToastAdListener(this.activity) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView2.setVisibility(View.VISIBLE);

                log("Carregou o medio");

                if( adView1 != null) {
                    adView1.setVisibility(View.GONE);
                }

                if( adView3 != null) {
                    adView3.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                // On failure, slot 2 falls back to slot 3 without writing a log line.
                carregarAdView3();
            }

        }
        );


    } //()


    public void carregarAdView3() {

        // This is the last slot; when it is reached through the earlier steps and is disabled, the
        // chain stops with all three views still GONE.
        if( Adkey.flBannerCarregar3 == false){
            log("Adkey.flBannerCarregar3 está: "+ Adkey.flBannerCarregar3);
            log("Então não vai exibir o banner");
            return;
        }

        adView3.loadAd(new AdRequest.Builder().build());
        adView3.setAdListener(new ToastAdListener(this.activity) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView3.setVisibility(View.VISIBLE);

                if( adView1 != null) {
                    adView1.setVisibility(View.GONE);
                }

                if( adView2 != null) {
                    adView2.setVisibility(View.GONE);
                }


                log("Carregou o baixo");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failure of the last slot runs only the superclass handler; no further slot is
                // tried, and the view stays hidden.
                super.onAdFailedToLoad(adError);
            }

        }
        );

    } //()


} //<---- END
