/*
 * Single-method interface that accepts exactly one BillingResult argument.
 */
package com.android.billingclient.api;

public interface l_2 {
    void a(BillingResult billingResult);
}
