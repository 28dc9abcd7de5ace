/*
 * Single-method interface that receives only a BillingResult.
 */
package com.android.billingclient.api;

public interface k_2 {
    void a(BillingResult result);
}
