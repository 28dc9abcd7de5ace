/* Stand-in for Play Billing's PurchasesUpdatedListener (not on Maven Central): a purchase flow's outcome. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
