/*
 * Single-method interface that receives a BillingResult together with one string.
 */
package com.android.billingclient.api;

public interface j_2 {
    void f(BillingResult result, String str);
}
