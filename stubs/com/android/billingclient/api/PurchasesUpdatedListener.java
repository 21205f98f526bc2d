// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: told how a purchase flow ended (the stand-in always reports USER_CANCELED with a null
// list).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
