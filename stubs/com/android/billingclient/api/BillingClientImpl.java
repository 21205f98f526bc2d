// Stand-in for the Play Billing library (com.android.billingclient), a billing service that is not
// rebuilt here: the client that BillingClient.Builder builds. It answers as the store would for a
// user who has paid nothing, every answer posted on the main looper:
// - startConnection: OK (isReady() is true from then on);
// - queryPurchasesAsync: OK with the purchases in ownedPurchases, which is empty: nothing in the
//   app fills it, only a test adds Purchase objects to it (and must clear it after, it is static);
// - queryProductDetailsAsync: OK with the requested products found in the data file, read on each
//   call from the path in System property "billing.products", else from "stubs/billing-products.json"
//   relative to the working directory (runs and tests start in the project root); products it does
//   not list are left out. If the file cannot be read the answer is ERROR (6);
// - launchBillingFlow: returns OK, then reports USER_CANCELED with a null list to the
//   PurchasesUpdatedListener: no purchase is ever completed;
// - acknowledgePurchase: OK.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BillingClientImpl extends BillingClient {

    private static final String TAG = "BillingStandIn";
    private static final String PRODUCTS_PROPERTY = "billing.products";
    private static final String PRODUCTS_DEFAULT_PATH = "stubs/billing-products.json";
    private static final int ERROR = 6;

    /** Purchases the user owns; empty unless a test adds to it. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(ok());
            }
        });
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>(ownedPurchases);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(ok(), purchases);
            }
        });
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        BillingResult result;
        final List<ProductDetails> found = new ArrayList<>();
        try {
            List<ProductDetails> catalogue = loadProducts();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (ProductDetails details : catalogue) {
                    if (details.getProductId().equals(product.getProductId())
                            && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    }
                }
            }
            result = ok();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read the billing products file", e);
            result = new BillingResult(ERROR, "Cannot read the billing products file: " + e);
        }
        final BillingResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(answer, found);
            }
        });
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled (billing stand-in)."), null);
            }
        });
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(ok());
            }
        });
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static List<ProductDetails> loadProducts() throws IOException, JSONException {
        String path = System.getProperty(PRODUCTS_PROPERTY, PRODUCTS_DEFAULT_PATH);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        JSONArray products = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                .getJSONArray("products");
        List<ProductDetails> list = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            list.add(new ProductDetails(products.getJSONObject(i).toString()));
        }
        return list;
    }
}
