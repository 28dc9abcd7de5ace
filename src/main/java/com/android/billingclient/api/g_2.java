/*
 * Interface of two callbacks: one takes a BillingResult, the other takes nothing.
 */
package com.android.billingclient.api;

public interface g_2 {
    void b(BillingResult result);

    void c();
}
