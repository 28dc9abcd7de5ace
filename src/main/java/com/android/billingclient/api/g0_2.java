/*
 * Empty public interface that declares no methods or constants.
 */
package com.android.billingclient.api;

public interface g0_2 {};
