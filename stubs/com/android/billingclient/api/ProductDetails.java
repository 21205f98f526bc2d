// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: the store details of one subscription product, made by BillingClientImpl from an
// entry of stubs/billing-products.json (productId, type, name, title, description and
// subscriptionOfferDetails: basePlanId, offerToken and pricingPhases with formattedPrice,
// priceAmountMicros, priceCurrencyCode, billingPeriod). Only the getters the app reads are public;
// toString shows the whole entry.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private final String jsonString;
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String jsonString) throws JSONException {
        this.jsonString = jsonString;
        JSONObject json = new JSONObject(jsonString);
        this.productId = json.getString("productId");
        this.productType = json.optString("type", BillingClient.ProductType.SUBS);
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        // With no "subscriptionOfferDetails" entry, this stub keeps an empty list, while the real
        // getSubscriptionOfferDetails() returns null.
        if (offers != null) {
            for (int i = 0; i < offers.length(); i++) {
                list.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        }
        this.subscriptionOfferDetails = Collections.unmodifiableList(list);
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Package-private in this stub, while the real ProductDetails.getProductType() is public.
     */
    String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + jsonString + "'}";
    }

    public static final class SubscriptionOfferDetails {

        private final String offerToken;
        private final PricingPhases pricingPhases;

        /**
         * Only offerToken and pricingPhases are read here, while the real SubscriptionOfferDetails
         * also exposes the base plan id, offer id and offer tags.
         */
        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            this.offerToken = json.getString("offerToken");
            this.pricingPhases = new PricingPhases(json.getJSONArray("pricingPhases"));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(JSONArray json) throws JSONException {
            List<PricingPhase> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                list.add(new PricingPhase(json.getJSONObject(i)));
            }
            this.pricingPhaseList = Collections.unmodifiableList(list);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {

        private final String formattedPrice;
        private final long priceAmountMicros;

        /**
         * Only formattedPrice and priceAmountMicros are kept here, while the real PricingPhase
         * also gives the currency code, billing period, billing cycle count and recurrence mode.
         */
        PricingPhase(JSONObject json) throws JSONException {
            this.formattedPrice = json.getString("formattedPrice");
            this.priceAmountMicros = json.getLong("priceAmountMicros");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
