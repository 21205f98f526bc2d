// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt here,
// so every ad load answers "no fill" (LoadAdError code 3, "No fill.") through the caller's own
// failure callback, posted on the main looper as the real library delivers it.
// This class: the banner listener the app subclasses; every method is an overridable no-op.
// Only onAdFailedToLoad is ever called by this stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
