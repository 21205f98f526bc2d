/*
 * Launches the app. On open it reads the subscription state to decide whether ads show, starts the
 * configuration service if it is not running, and schedules a periodic worker. Without ads it goes
 * straight to startMainActivity. With ads it hides the system bars, schedules a start button to
 * appear after 10 seconds, and loads a first app-open ad. It falls back to a second ad unit when
 * the first fails to load or show, and to startMainActivity when the second fails. The
 * interstitialCanceled flag, set on every pause, links the lifecycle and the ad callbacks: a
 * full-screen ad covers and pauses the activity, so the next resume moves on, and an ad that
 * finishes loading after a pause is not shown.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.billingv6.AssinaturaPreference;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.NotifictionFireBase;
import br.com.dorbetix.curriculum.vitae.free.services.LoadingConfigsService;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.worker.MySentimosSuaFalta4Worker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Locale;

public class SplashActitivty extends AppCompatActivity {

    private static final String TAG = "AdmobAnuncio";
    /**
     * Set once startMainActivity has launched the next screens. Later calls then only finish this
     * activity, so reaching it from several paths (start button, onResume, ad failure) never
     * launches the screens twice.
     */
    boolean mJaChamouIntent = false;
    /**
     * Set on every onPause and never cleared in this class. Once true, onResume proceeds to the
     * main screens and both ad load callbacks skip showing.
     */
    boolean interstitialCanceled = false;

    private Context context = this;
    private View mContentView;
    private View mControlsView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so mHideRunnable can safely touch views.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Each holds a loaded ad only until it shows, fails to show or is dismissed. Every
     * FullScreenContentCallback path resets it to null.
     */
    private AppOpenAd appOpenAdSplash1;
    private AppOpenAd appOpenAdSplash2;

    /**
     * Runs when the delay set by delayedHide expires. It reveals the start button so the user can
     * continue even if no ad has moved the splash on.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {

            ImageButton buttonStartApp = (ImageButton) findViewById(R.id.buttonStartApp);
            buttonStartApp.setVisibility(View.VISIBLE);


            buttonStartApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startMainActivity starts TopicoUsuarioListActivity, sets mJaChamouIntent
                    // and finishes.
                    startMainActivity();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_welcome);


        mControlsView = findViewById(R.id.fullscreen_content_controls);
        mContentView = findViewById(R.id.fullscreen_content);


        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);

        // Ads are shown only to users without an active subscription. The result is kept in the
        // static Adkey field, so it outlives this activity.
        Adkey.showAnuncio = !assinaturaPreference.isAssinatura();
        Log.i("admobAnuncio", "IS PREMIUM  : " + assinaturaPreference.isAssinatura());
        Log.i("admobAnuncio", "SHOW ANUNCI0: " + Adkey.showAnuncio);


        // The configuration service is started only when it is not already running. A failure to
        // start is reported through Util.enviarEmailServidor instead of crashing the splash.
        if(!Util.isMyServiceRunning(context, LoadingConfigsService.class)){
            try {
                Intent intentLoadingService = new Intent(context, LoadingConfigsService.class);
                startService(intentLoadingService);
            } catch (Exception e) {
                Util.enviarEmailServidor(this,"Erro ao chamar LoadingConfigsService.class", "Nao foi possivel chamar LoadingConfigsService.class");
            }
        }



        // Scheduled on every launch, whether or not ads are shown.
        MySentimosSuaFalta4Worker.startSchedulePeriodicWork(context);


        // With ads: hide the system bars, reveal the start button after 10000 ms, and begin the ad
        // chain. Without ads: continue immediately.
        if(Adkey.showAnuncio){
            hide();
            delayedHide(10000);

            showAnuncioInterstitial1();
        }else{
            startMainActivity();
        }

    }


    @Override
    protected void onPause() {
        // Any pause, including the one caused by an ad covering the screen, marks the splash as
        // interrupted.
        interstitialCanceled = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After an ad is dismissed or the user returns from elsewhere, the splash moves on. On the
        // first resume after onCreate the flag is still false, so nothing happens.
        if(interstitialCanceled){
            startMainActivity();
        }
    }

    private void hide() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // API 30 and above use WindowInsetsController. Older versions use the system UI flags,
        // where IMMERSIVE_STICKY makes bars that are swiped in hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContentView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            mContentView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
        }

    }


    /**
     * Schedules showing the start button after delayMillis milliseconds,
     * canceling any previously scheduled call.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }




    public void startMainActivity(){

        // A repeated call, for example onResume after an ad failure already ran this method, only
        // closes this activity.
        if(mJaChamouIntent){
            finish();
            return;
        }


        // Both screens are started in sequence: first the subscription screen with
        // validar_assinatura set to true, then the topic list.
        Intent intent = new Intent(context, MainSubscribeActivity.class);
        intent.putExtra("validar_assinatura",true);
        startActivity(intent);

        intent = new Intent(this, TopicoUsuarioListActivity.class);
        startActivity(intent);

        // The helper is built from the Intent that opened the splash, so data from a notification
        // is acted on and stored here before finish.
        NotifictionFireBase notifictionFireBase = new NotifictionFireBase(getIntent());
        notifictionFireBase.execUrl(this);
        notifictionFireBase.saveLocalNotificacao(getApplicationContext());

        Log.i("MARONEFIRE2", notifictionFireBase.toString());
        mJaChamouIntent = true;
        finish();
    }


    /**
     * Carrega e exibe o primeiro anúncio de abertura; se falhar, tenta o segundo.
     */
    public void showAnuncioInterstitial1() {

        AdRequest adRequest = new AdRequest.Builder().build();

        String keyAdkey = Adkey.key_splash_open_ads_1;

        AppOpenAd.load(this, keyAdkey, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // The user left while the ad was loading. The ad is dropped, since onResume has
                // already moved on or will.
                if (interstitialCanceled) {
                    return;
                }
                appOpenAdSplash1 = appOpenAd;
                appOpenAdSplash1.setImmersiveMode(true);
                appOpenAdSplash1.show(SplashActitivty.this);

                appOpenAdSplash1.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        appOpenAdSplash1 = null;

                        Log.i(TAG, "Splash: O anúncio não foi exibido. mInterstitial1");
                        // A failure to show falls back to the second ad unit.
                        showAnuncioInterstitial2();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        appOpenAdSplash1 = null;
                        Log.i(TAG, "Splash: O anúncio foi exibido o alto.");

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        appOpenAdSplash1 = null;
                        Log.i(TAG, "Splash: O anúncio foi descartado. appOpenAdSplash1");
                        // Both timestamps are refreshed when the first ad closes, while dismissing
                        // the second ad refreshes only dateShowAnuncio1.
                        Adkey.dateShowAnuncio1 = new Date();
                        Adkey.dateShowAnuncio2 = new Date();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.i(TAG, "Splash: Clicou no anuncio Alto.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Error details are toasted and logged only when Adkey.debug is on; the fallback
                // to the second ad runs either way.
                if (Adkey.debug) {
                    Toast.makeText(SplashActitivty.this,"Falhou alto",Toast.LENGTH_SHORT).show();
                    Log.i(TAG, loadAdError.getMessage());

                    String error =
                            String.format(
                                    Locale.getDefault(),
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(),  loadAdError.getCode(), loadAdError.getMessage());
                    Toast.makeText(
                            SplashActitivty.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                            .show();
                }

                appOpenAdSplash1 = null;
                showAnuncioInterstitial2();
            }

        });

    }


    public void showAnuncioInterstitial2() {
        AdRequest adRequest = new AdRequest.Builder().build();

        String keyAdkey = Adkey.key_splash_open_ads_2;
        AppOpenAd.load(this, keyAdkey, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {

                // Same guard as for the first ad: a pause during loading leaves this ad unshown.
                if (!interstitialCanceled) {
                    appOpenAdSplash2 = appOpenAd;
                    appOpenAdSplash2.setImmersiveMode(true);
                    appOpenAdSplash2.show(SplashActitivty.this);

                    appOpenAdSplash2.setFullScreenContentCallback(new FullScreenContentCallback(){

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            appOpenAdSplash2 = null;
                            Log.i(TAG, "Splash: O anúncio não foi exibido. appOpenAdSplash2");
                            // End of the chain: with no ad left to try, continue to the main
                            // screens.
                            startMainActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            appOpenAdSplash2 = null;
                            Log.i(TAG, "Splash: O anúncio foi exibido o baixo.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            appOpenAdSplash2 = null;
                            Log.i(TAG, "Splash: O anúncio foi descartado. appOpenAdSplash2");
                            Adkey.dateShowAnuncio1 = new Date();

                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.i(TAG, "Clicou no anuncio Alto.");
                        }
                    });

                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                if (Adkey.debug) {
                    Log.i(TAG, loadAdError.getMessage());
                    Toast.makeText(SplashActitivty.this,"Falhou",Toast.LENGTH_SHORT).show();
                    String error =
                            String.format(
                                    Locale.getDefault(),
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(),  loadAdError.getCode(), loadAdError.getMessage());
                    Toast.makeText(
                            SplashActitivty.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                            .show();
                }


                // The second ad failed to load as well, so the splash continues to the main
                // screens.
                appOpenAdSplash2 = null;
                startMainActivity();
            }
        });
    }

}
