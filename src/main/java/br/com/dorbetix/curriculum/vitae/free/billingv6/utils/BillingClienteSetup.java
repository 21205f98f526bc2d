package br.com.dorbetix.curriculum.vitae.free.billingv6.utils;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the billing client of the subscription screen.
 */
public class BillingClienteSetup {

    /**
     * Returns a new client on each call, so purchase updates go to the listener of the screen that
     * asked; the caller still has to call startConnection.
     */
    public static BillingClient getInstance(Context context, PurchasesUpdatedListener listener) {
        return BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }
}
