// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: receives the purchases the user owns (the stand-in answers OK with
// BillingClientImpl.ownedPurchases, empty unless a test fills it).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
