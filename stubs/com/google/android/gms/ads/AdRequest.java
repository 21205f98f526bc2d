// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt here,
// so every ad load answers "no fill" (LoadAdError code 3, "No fill.") through the caller's own
// failure callback, posted on the main looper as the real library delivers it.
// This class: an ad request, made by new AdRequest.Builder().build(); it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
