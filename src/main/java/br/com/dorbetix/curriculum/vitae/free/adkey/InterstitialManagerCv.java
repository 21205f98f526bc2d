/*
 * Loads and shows full-screen interstitials from a preferred unit (interstitial_1, "alto") and a
 * fallback unit (interstitial_2, "baixo"). The constructor starts loading: unit 1 is requested
 * when it is enabled and its interval since the last dismissal has passed, and unit 2 only when
 * unit 1 is disabled or fails to load. showAnuncio later shows a loaded ad whose interval allows
 * it, preferring unit 1. Flags, dates and the click count are static Adkey fields shared by all
 * instances, and the full-screen callbacks update them and clear the references.
 */
package br.com.dorbetix.curriculum.vitae.free.adkey;

import android.app.Activity;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialManagerCv {

    /**
     * A non-null value means a loaded ad is ready to show. The load callbacks set these
     * references, and the full-screen callbacks reset them to null.
     */
    private InterstitialAd interstitial_1, interstitial_2;

    private Activity activity;
    private String TAG;

    private String NAME_ACTIVITY;

    /**
     * This constructor leaves NAME_ACTIVITY null, so log lines start with "null::".
     */
    public InterstitialManagerCv(Activity activity) {

        this.TAG = "InterstitialManager";
        this.activity = activity;

        // Loading is asynchronous, so an ad is usually ready some time after construction, not
        // right away.
        carregarAnuncioInterstitial();

    } // ()


    public InterstitialManagerCv(String tag, String nameActivity, Activity activity) {
        this.TAG = tag;
        this.activity = activity;
        this.NAME_ACTIVITY = nameActivity;
        carregarAnuncioInterstitial();
    }



    /**
     * Se tiver anuncio carregado retorna true
     */
    public boolean existAnuncioCarregado() {
        boolean flRetorno = false;

        // Returns true as soon as either unit holds an ad. The display intervals are not checked,
        // so showAnuncio may still show nothing.
        if (interstitial_1 != null || interstitial_2 != null) {
            flRetorno = true;
        }

        return flRetorno;

    } // ()





    /**
     * Shows at most one interstitial per call and never starts a new load.
     */
    public void showAnuncio() {

        // Counts how many of the two references are empty; a count of 2 means neither unit has a
        // loaded ad.
        int flSemAnuncio = 0;

        if (interstitial_1 == null) {
            flSemAnuncio++;
        }

        if (interstitial_2 == null) {
            flSemAnuncio++;
        }

        //Sem anucio, então retonar pra nao ocorrer erro mesmo antes de exibir anuncio
        if (flSemAnuncio == 2) {
            log( this.TAG +"showAnuncio() Sem Interstitial carregado, abortar missao;");
            return;
        }

        // Gives the seconds since unit 1 was last dismissed; a result of -1 passes the check
        // below, just like an elapsed interval.
        long diffSegundos1 = Util.diffSegundos( Adkey.dateShowAnuncio1, new java.util.Date() );
        log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO ALTO: "+ diffSegundos1 +" de "+ Adkey.tempoShowAnuncioSeconds1);
        boolean flPodeExibirAnuncioAlto = true;
        // Example with tempoShowAnuncioSeconds1 = 20: a gap of 15 s blocks unit 1, and 20 s or
        // more allows it.
        if( diffSegundos1 != -1 && diffSegundos1 < Adkey.tempoShowAnuncioSeconds1 ){
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO ALTO: "+ diffSegundos1 + " de "+Adkey.tempoShowAnuncioSeconds1);
            flPodeExibirAnuncioAlto = false;
        }

        long diffSegundos2 = Util.diffSegundos( Adkey.dateShowAnuncio2, new java.util.Date() );
        log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO BAIXO: "+ diffSegundos2);
        boolean flPodeExibirAnuncioBaixo = true;
        if( diffSegundos2 != -1 && diffSegundos2 < Adkey.tempoShowAnuncioSeconds2 ){
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO BAIXO: "+ diffSegundos2 + " de "+Adkey.tempoShowAnuncioSeconds2);
            flPodeExibirAnuncioBaixo = false;
        }

        // Unit 1 is used whenever it is loaded and allowed. Unit 2 is tried only otherwise, and
        // when neither qualifies the call shows nothing.
        if (interstitial_1 != null && flPodeExibirAnuncioAlto == true) {
            interstitial_1.show(activity);
            log(TAG + "Exibiu o alto");
        }
        else {

            if (interstitial_2 != null && flPodeExibirAnuncioBaixo == true) {
                interstitial_2.show(activity);
                log(TAG + "Baixo");
            }

        }

    }


    /**
     * Carrega o intersticial alto; se falhar ou estiver desativado, tenta o baixo
     */
    public void carregarAnuncioInterstitial() {

        log("Chamando carregarAnuncioInterstitial 1 ...");

        // A disabled unit 1 passes straight to unit 2 without checking unit 1's interval.
        if( Adkey.flInterstitial1 == false ){
            log("Anuncio intersticial1 ("+ Adkey.flInterstitial1 +") nao pode ser carregado. Tentar carregar o intersticial2");
            this.carregarAnuncioInterstitial2();
            return;
        }

        long diffSegundos = Util.diffSegundos( Adkey.dateShowAnuncio1, new java.util.Date() );
        log("TEMPO QUE EXIBIU O ANUNCIO ALTO: "+ diffSegundos +" de "+ Adkey.tempoShowAnuncioSeconds1);
        // Checks unit 1's interval: with 20 s configured and a dismissal 8 s ago, the load is
        // skipped, while at 20 s or -1 it goes ahead. When it is skipped, unit 2 is not tried
        // either, even if unit 2's own interval has passed.
        if( diffSegundos == -1 || diffSegundos >= Adkey.tempoShowAnuncioSeconds1 ) {

            log("carregarAnuncioInterstitial() - Tentar Carregar o alto: "+ diffSegundos);

            AdRequest adRequest = new AdRequest.Builder().build();

            try {

                // The callback runs later and fills interstitial_1, so a showAnuncio call right
                // after this returns usually finds nothing loaded yet.
                InterstitialAd.load(this.activity, Adkey.key_intersticial_1, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial_1 = interstitialAd;
                        // Immersive mode hides the system bars while the ad is on screen.
                        interstitial_1.setImmersiveMode(true);


                        log("Carregou o anuncio alto interstitial_1");

                        interstitial_1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitial_1 = null;
                                // The dismissal time restarts unit 1's interval, which both the
                                // load check and showAnuncio read.
                                Adkey.dateShowAnuncio1 = new java.util.Date();

                                log("O anúncio foi descartado. interstitial_x1");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time. Definir sua referencia null, faz
                                //assim que caso for chamado ele nao chamara DUAS vezes
                                interstitial_1 = null;
                                log("O anúncio não foi exibido. interstitial_x1");
                            }

                            // The reference is cleared as soon as the ad appears, so
                            // existAnuncioCarregado reports false during and after display and the
                            // same ad cannot be shown twice.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitial_1 = null;
                                log("O anúncio foi exibido o alto.");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();

                                log("Clicou no anuncio Alto.");
                                // The click counter is a static Adkey field, so both units and
                                // every instance add to the same total.
                                Adkey.anuncioTotalClique++;

                                //Apos o clique, o intervalo passa a ser o definido para apos clique
                                Adkey.tempoShowAnuncioSeconds1 = Adkey.tempoSegundosAumentarAposClique1;
                                // From the first click on, unit 1's interval becomes
                                // tempoSegundosAumentarAposClique1; with the declared defaults, 20
                                // s becomes 30 s.
                                log("Aumentou o tempo em de exibicao do auto para: " + Adkey.tempoShowAnuncioSeconds1);

                                // The test is strictly greater than 10, so the eleventh click,
                                // counted across both units, sets Adkey.showAnuncio to false.
                                if (Adkey.anuncioTotalClique > 10) {
                                    log("Já clicou " + Adkey.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                                    Adkey.showAnuncio = false;
                                }

                            }


                        }); //<< cb

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        log("onAdFailedToLoad alto: " + loadAdError.getMessage());

                        // A failed load clears unit 1 and falls back to unit 2, which applies its
                        // own flag and interval checks.
                        interstitial_1 = null;

                        //Tentar carregar o anuncio baixo
                        carregarAnuncioInterstitial2();

                    }
                });

            }
            catch (Exception e){
            }
        } //<< if
        else {
            // Reached when unit 1's interval has not yet passed; in that case this call loads
            // nothing at all.
            log("carregarAnuncioInterstitial() - Ainda não pode carregar o alto e nem o baixo");
        }

    } //<< ()


    /**
     * Carrega o intersticial baixo
     */
    public void carregarAnuncioInterstitial2() {

        // When unit 2 is disabled, the chain ends and this call loads no interstitial.
        if( Adkey.flInterstitial2 == false ){
            log("Anuncio intersticial2 ("+ Adkey.flInterstitial2 +") nao pode ser carregado. Entao nao vai exibir anuncio do tipo intersticial");
            return;
        }

        long diffSegundos = Util.diffSegundos( Adkey.dateShowAnuncio2, new java.util.Date() );
        log("carregarAnuncioInterstitial2() Tempo de ultima exibição do baixo: "+ diffSegundos);
        // Uses the same check as unit 1 but reads dateShowAnuncio2 and tempoShowAnuncioSeconds2;
        // -1 also passes.
        if( diffSegundos == -1 || diffSegundos >= Adkey.tempoShowAnuncioSeconds2 ) {

            log("carregarAnuncioInterstitial2() Carregar o baixo: "+ diffSegundos);

            //Carregar anucioInstercial
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, Adkey.key_intersticial_2, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    interstitial_2 = interstitialAd;
                    interstitial_2.setImmersiveMode(true);

                    log("Carregou o anuncio baixo interstitial_2");

                    interstitial_2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitial_2 = null;
                            // Dismissing unit 2 restarts both intervals, so neither unit loads or
                            // shows until its own interval passes again. Dismissing unit 1
                            // restarts only unit 1's interval.
                            Adkey.dateShowAnuncio2 = new java.util.Date();
                            //O tempo do alto tambem e reiniciado
                            Adkey.dateShowAnuncio1 = new java.util.Date();
                            log("O anúncio foi descartado. interstitial_2, foi resetado dateShowAnuncio2 e dateShowAnuncio1 ");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitial_2 = null;
                            log("O anúncio não foi exibido. interstitial_2");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // As with unit 1, the reference is dropped on display, so this ad is
                            // shown only once.
                            interstitial_2 = null;
                            log("O anúncio foi exibido o baixo.");
                        }

                        /**
                         * Desativa os anuncios caso ocorrer mais de 10 cliques
                         */
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            log("Clicou no anuncio baixo.");

                            // Uses the same shared counter and threshold as unit 1; each click
                            // sets unit 2's interval to tempoSegundosAumentarAposClique2.
                            Adkey.anuncioTotalClique++;

                            //Apos o clique, o intervalo passa a ser o definido para apos clique
                            Adkey.tempoShowAnuncioSeconds2 = Adkey.tempoSegundosAumentarAposClique2;
                            log("Aumentou o tempo em de exibicao do baixo para: " + Adkey.tempoShowAnuncioSeconds2);

                            if (Adkey.anuncioTotalClique > 10) {
                                log("Já clicou " + Adkey.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                                Adkey.showAnuncio = false;
                            }
                        }


                    }); //<<<<< CB

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // Unit 2 is the last fallback: a failed load leaves no interstitial and makes
                    // no further request.
                    interstitial_2 = null;

                }

            }); //<< Load - INTERSTITIALL

        } //<< if
        else {
            // Unit 2's interval has not passed, so nothing is loaded.
            log("carregarAnuncioInterstitial2() ainda não pode carregar o baixo: "+ diffSegundos);
        }


    } //<< ()



    /**
     * Logs only in debug mode, under Adkey.TAG; the TAG field appears only inside some message
     * texts, not as the log tag.
     */
    private void log(String mensagem){
        if( Adkey.debug ){
            Log.i(Adkey.TAG, this.NAME_ACTIVITY +"::" + this.getClass().getSimpleName() + ": "+ mensagem);
        }
    }


} // <--- END
