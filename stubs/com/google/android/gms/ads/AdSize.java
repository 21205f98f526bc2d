// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt here,
// so every ad load answers "no fill" (LoadAdError code 3, "No fill.") through the caller's own
// failure callback, posted on the main looper as the real library delivers it.
// This class: a banner size. The anchored adaptive size keeps the asked width (in dp) with the
// standard 50 dp banner height; nothing is measured since no ad is ever drawn.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
