/*
 * Stand-in for Play Billing's BillingClient (not on Maven Central): no store is reached. A purchase flow
 * answers unpaid (the user cancelled, no purchase) unless a test's own call sets nextResponseCode and
 * nextPurchases; the outcome goes to the client's PurchasesUpdatedListener, as the store's would.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The outcome of the next purchase flow: a test's own call may set it; it goes back to unpaid after. */
    public static int nextResponseCode = BillingResponseCode.USER_CANCELED;
    public static List<Purchase> nextPurchases = null;
    /** The purchases the store holds for the user: none unless a test's own call adds some. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
        }
        if (params.getSku() == null || params.getSku().isEmpty()) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product given");
        }
        BillingResult outcome = new BillingResult(nextResponseCode, "");
        List<Purchase> purchases = nextPurchases;
        nextResponseCode = BillingResponseCode.USER_CANCELED;
        nextPurchases = null;
        listener.onPurchasesUpdated(outcome, purchases);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected"),
                    new ArrayList<>());
            return;
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                new ArrayList<>(ownedPurchases));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null || listener == null || !pendingPurchases) {
                throw new IllegalArgumentException("A context, a listener and pending purchases are required");
            }
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }
}
