/*
 * Declares four public String constants in an interface, each set to null.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

public interface Config {
    public static final String a = null;
    public static final String b = null;
    public static final String c = null;
    public static final String d = null;
}
