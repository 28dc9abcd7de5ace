/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package com.android.billingclient.api;

public abstract class f_2 {
    public f_2()
    {
    };
}
