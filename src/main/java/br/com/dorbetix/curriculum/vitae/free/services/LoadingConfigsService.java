/*
 * Fetches a remote JSON configuration on a worker thread each time the service is started and
 * copies its values into static fields on Adkey, which InformacaoApps reads. For users without a
 * subscription according to AssinaturaPreference, the ad timing values, the ad-type flags and the
 * bottom notification flag come from the JSON; menu flags are read for every user. A non-200
 * status or a parse error is logged and reported through Util.enviarEmailServidor, and the service
 * stops itself after either branch finishes.
 */
package br.com.dorbetix.curriculum.vitae.free.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.billingv6.AssinaturaPreference;
import br.com.dorbetix.curriculum.vitae.free.servidor.WebService;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingConfigsService extends Service {

    /**
     * Used as the log tag and passed to WebService as its second argument.
     */
    public final String TAG = "LoadingConfigsService";

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // onStartCommand runs on the main thread, where Android forbids network access, so the
        // request runs on a new thread; each start spawns another one.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //aqui faco a chamada na api para consultar as configuracoes do aplicativo
                WebService ws = new WebService("https://curriculo-api.example/apps/config/MeuCurriculoFreeConfig.json", TAG);
                ws.execute();
                if(ws.getCodeServer() == 200){
                    //o servidor executou tudo bem
                    String resultado = ws.getResultString();
                    try {

                        //faz o parse do json
                        JSONObject json = new JSONObject(resultado);
                        AssinaturaPreference preferences = new AssinaturaPreference(getApplicationContext());
                        // isAssinatura is checked twice below, once for the ad settings and once
                        // for the bottom notification flag.
                        if(preferences.isAssinatura() == false){
                            // getBoolean and getInt throw JSONException when a key is missing or
                            // cannot be converted, ending the whole block. For example, if
                            // tempoShowAnuncioSeconds1 were absent, showAnuncio would already be
                            // updated while every later field, menu flags included, would keep its
                            // previous value.
                            Adkey.showAnuncio = json.getBoolean("showAnuncio");
                            Adkey.tempoShowAnuncioSeconds1 = json.getInt("tempoShowAnuncioSeconds1");
                            Adkey.tempoShowAnuncioSeconds2 = json.getInt("tempoShowAnuncioSeconds2");
                            Adkey.tempoSegundosAumentarAposClique1 = json.getInt("tempoSegundosAumentarAposClique1");
                            Adkey.tempoSegundosAumentarAposClique2 = json.getInt("tempoSegundosAumentarAposClique2");

                            Adkey.flOpenAdSplash1 = json.getBoolean("flOpenAdSplash1");
                            Adkey.flOpenAdSplash2 = json.getBoolean("flOpenAdSplash2");
                            Adkey.flInterstitial1 = json.getBoolean("flInterstitial1");
                            Adkey.flInterstitial2 = json.getBoolean("flInterstitial2");
                            Adkey.flBannerCarregar1 = json.getBoolean("flBannerCarregar1");
                            Adkey.flBannerCarregar2 = json.getBoolean("flBannerCarregar2");
                            Adkey.flBannerCarregar3 = json.getBoolean("flBannerCarregar3");
                            Adkey.flVideoPremiadoNovoCurriculo = json.getBoolean("flVideoPremiadoNovoCurriculo");
                            Adkey.flVideoPremiadoParaGerarCurriculo = json.getBoolean("flVideoPremiadoParaGerarCurriculo");
                        }else{
                            //se o usuario é primium nao carrego dados para anuncios
                            Log.i(TAG, "Usuario é primium, não pode carregar dados de anuncios");
                        }

                        // optBoolean yields false for an absent or unconvertible key, so each
                        // successful fetch resets a menu flag missing from the JSON to false, for
                        // subscribers too.
                        Adkey.flMenuShowNotification = json.optBoolean("flMenuShowNotification", false);
                        Adkey.flMenuShowMensagem = json.optBoolean("flMenuShowMensagem", false);
                        Adkey.flMenuShowFeedback = json.optBoolean("flMenuShowFeedback", false);
                        Adkey.flMenuShowAvaliarApp = json.optBoolean("flMenuShowAvaliarApp", false);

                        // Subscribers keep whatever value the flag already had, and InformacaoApps
                        // shows its notice only when this flag is true.
                        if(preferences.isAssinatura() == false){
                            Adkey.flMenuBottonShowMinhaNotificacao = json.optBoolean("flMenuBottonShowMinhaNotificacao", false);
                        }
                        // Logging of the loaded values is gated by Adkey.debug.
                        if(Adkey.debug){
                            Log.i(TAG, "showAnuncio: "+Adkey.showAnuncio);
                            Log.i(TAG, "tempoShowAnuncioSeconds1: "+Adkey.tempoShowAnuncioSeconds1);
                            Log.i(TAG, "tempoShowAnuncioSeconds2: "+Adkey.tempoShowAnuncioSeconds2);
                            Log.i(TAG, "tempoSegundosAumentarAposClique1: "+Adkey.tempoSegundosAumentarAposClique1);
                            Log.i(TAG, "tempoSegundosAumentarAposClique2: "+Adkey.tempoSegundosAumentarAposClique2);

                            Log.i(TAG, "flOpenAdSplash1: "+Adkey.flOpenAdSplash1);
                            Log.i(TAG, "flOpenAdSplash2: "+Adkey.flOpenAdSplash2);
                            Log.i(TAG, "flInterstitial1: "+Adkey.flInterstitial1);
                            Log.i(TAG, "flInterstitial2: "+Adkey.flInterstitial2);
                            Log.i(TAG, "flBannerCarregar1: "+Adkey.flBannerCarregar1);
                            Log.i(TAG, "flBannerCarregar2: "+Adkey.flBannerCarregar2);
                            Log.i(TAG, "flBannerCarregar3: "+Adkey.flBannerCarregar3);
                            Log.i(TAG, "flVideoPremiadoNovoCurriculo: "+Adkey.flVideoPremiadoNovoCurriculo);
                            Log.i(TAG, "flVideoPremiadoParaGerarCurriculo: "+Adkey.flVideoPremiadoParaGerarCurriculo);
                            Log.i(TAG, "flMenuShowNotification: "+Adkey.flMenuShowNotification);
                            Log.i(TAG, "flMenuShowMensagem: "+Adkey.flMenuShowMensagem);
                            Log.i(TAG, "flMenuShowFeedback: "+Adkey.flMenuShowFeedback);
                            Log.i(TAG, "flMenuShowAvaliarApp: "+Adkey.flMenuShowAvaliarApp);
                            Log.i(TAG, "flMenuBottonShowMinhaNotificacao: "+Adkey.flMenuBottonShowMinhaNotificacao);
                        }

                    } catch (JSONException e) {
                        Log.i(TAG, "ERROR: "+e.getMessage());
                        // The report body joins the exception message and the WebService
                        // description with no separator.
                        Util.enviarEmailServidor(getApplicationContext(), "ERRO AO PARSE JSON - CONFIG APP CURRICULO PROFISSIONAL FREE", e.getMessage()+ws.toString());
                    }
                }else{
                    Log.i(TAG, "ERROR: SERVIDOR  INDISPONIVEL - CONFIG APP - CURRICULO PROFISSIONAL FREE");
                    Util.enviarEmailServidor(getApplicationContext(), "SERVIDOR  INDISPONIVEL - CONFIG APP - CURRICULO PROFISSIONAL FREE", ws.toString());
                }
                // stopSelf() without a start id stops the service even if a newer start is still
                // running its own thread; that thread carries on and can call it again.
                stopSelf();
            }
        });
        thread.start();
        // If the process is killed, the system may recreate the service and call onStartCommand
        // again with a null intent, which this method never reads.
        return 1; // START_STICKY
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding always fails, so the service can only be driven through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
