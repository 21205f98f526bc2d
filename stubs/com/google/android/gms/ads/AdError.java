// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt here,
// so every ad load answers "no fill" (LoadAdError code 3, "No fill.") through the caller's own
// failure callback, posted on the main looper as the real library delivers it.
// This class: the error handed to the ad callbacks, a code, a message and a domain.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
