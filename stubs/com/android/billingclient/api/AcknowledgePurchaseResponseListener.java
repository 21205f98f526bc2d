// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: told that a purchase was acknowledged (the stand-in always answers OK).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
