// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: receives the store details of the requested products (the stand-in reads them from
// stubs/billing-products.json).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
