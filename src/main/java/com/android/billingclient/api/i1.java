/*
 * Empty public abstract class that declares no members of its own.
 */
package com.android.billingclient.api;

public abstract class i1 {
}
