// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt here,
// so every ad load answers "no fill" (LoadAdError code 3, "No fill.") through the caller's own
// failure callback, posted on the main looper as the real library delivers it.
// This class: a banner view, a real FrameLayout (it is also inflated from layout XML) that keeps
// its ad unit id and size; loadAd reports no fill, on the main looper, to the AdListener set at
// delivery time (the app sets the listener just after calling loadAd). It never shows anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }
}
