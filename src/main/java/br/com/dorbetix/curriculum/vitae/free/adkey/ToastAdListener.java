/*
 * Receives ad lifecycle callbacks and records, in static fields shared across the app, when a
 * full-screen ad opened or a banner was opened. For full-screen ads, onAdOpened must run before
 * onAdClosed, because the close handler measures the time from the stored open moment. It shows a
 * short thank-you toast only when the ad stayed open at least Adkey.tempoCloseAnuncioInterstitial
 * seconds and ServerPreference.isOkShow() returns false.
 */
package br.com.dorbetix.curriculum.vitae.free.adkey;

import android.content.Context;
import android.widget.Toast;

import br.com.dorbetix.curriculum.vitae.free.InicioActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class ToastAdListener extends AdListener {

    public static boolean isShowDialogInfoAnunTelaCheia = false;
    private Context mContext;
    private int tipo_ad = 1; //1=banner 2=full tela
    /**
     * Static and shared by every instance; it starts from Adkey.tempoShowAnuncioSeconds1, and
     * nothing in this class changes it.
     */
    public static int tempoShowAnuncioSeconds = Adkey.tempoShowAnuncioSeconds1;
    public static Date dateShowAnuncio;
    public static Date dateControllerAnuncioFullScreen;


    public ToastAdListener(Context context) {
        mContext = context;
    }

    public ToastAdListener(Context context, int tipo_ad) {
        mContext = context;
        this.tipo_ad = tipo_ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        adError.getCode();
    }

    @Override
    public void onAdLoaded() {
    }


    @Override
    public void onAdOpened() {                    //LOGICA PARA TELA CHEIA FULL
        if (tipo_ad == 1) {
            // A banner open only sets InicioActivity's static flag. Any tipo_ad other than 1 or 2
            // does nothing in these callbacks.
            InicioActivity.CLICOU_ANUNCIO = true;
        } else if (tipo_ad == 2) {
            dateControllerAnuncioFullScreen = new Date();
            dateShowAnuncio = new Date();
        }
    }

    @Override
    public void onAdClosed() {
        if (tipo_ad == 1) {

        } else if (tipo_ad == 2) {
            // Seconds from the open time, as computed by Util.diffSegundos. dateShowAnuncio is
            // only set in onAdOpened.
            long tempoDiffSeconds = Util.diffSegundos(dateShowAnuncio, new Date());
            if (tempoDiffSeconds >= Adkey.tempoCloseAnuncioInterstitial) { //caso usuario fecho na mão depois do tempo minimo
                ServerPreference serverPreference = new ServerPreference(mContext);
                if (!serverPreference.isOkShow()) {
                    Toast.makeText(mContext, "Thank you!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
