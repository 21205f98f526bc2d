// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: the answer of a billing call, a response code from BillingClient.BillingResponseCode
// plus a debug message that shows only in toString().
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
