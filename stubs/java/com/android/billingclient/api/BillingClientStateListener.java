/* Stand-in for Play Billing's BillingClientStateListener (not on Maven Central): the connection's state. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
