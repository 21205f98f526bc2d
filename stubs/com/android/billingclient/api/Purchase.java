// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: a purchase as the store describes it, read from its JSON (fields productIds,
// purchaseState, purchaseToken, purchaseTime, acknowledged, autoRenewing) plus its signature. The
// stand-in client never makes one: only a test builds one with the public constructor and puts it in
// BillingClientImpl.ownedPurchases. As in the store's JSON, purchaseState 4 means pending and any
// other value (or none) means PurchaseState.PURCHASED; acknowledged defaults to true, autoRenewing to
// false. productIds is kept in the JSON only: the app never asks for it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    /** Value of getPurchaseState() for a purchase still waiting for payment. */
    private static final int PENDING = 2;

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.parsedJson = new JSONObject(originalJson);
    }

    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 0) == 4 ? PENDING : PurchaseState.PURCHASED;
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
