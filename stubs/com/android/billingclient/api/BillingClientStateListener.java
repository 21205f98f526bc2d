// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: told when BillingClient.startConnection has finished (the stand-in always answers OK
// and never disconnects).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
