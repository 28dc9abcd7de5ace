/*
 * Single-method interface that receives a BillingResult with an h_2 country-code holder.
 */
package com.android.billingclient.api;

public interface i_2 {
    void a(BillingResult result, h_2 countryCodeInfo);
}
