/*
 * Offers a static helper, noop, whose empty body leaves all state unchanged.
 */
package io.didomi.sdk;

public abstract class Defaults {
    // Does nothing.
    public static void noop() {}
}
