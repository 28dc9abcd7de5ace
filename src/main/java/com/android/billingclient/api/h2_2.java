/*
 * Empty abstract class with no members beyond its implicit constructor.
 */
package com.android.billingclient.api;

public abstract class h2_2 {
}
