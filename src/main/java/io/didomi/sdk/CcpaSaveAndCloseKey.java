/*
 * Holds one fixed key string and returns it through KeyProvider from a single shared instance that
 * is created once, when the class loads.
 */
package io.didomi.sdk;

public final class CcpaSaveAndCloseKey implements KeyProvider {
    private static final String SAVE_AND_CLOSE_KEY = "ccpa_save_and_close";
    public static final CcpaSaveAndCloseKey INSTANCE;
    private CcpaSaveAndCloseKey() { }
    static {
        INSTANCE = new CcpaSaveAndCloseKey();
    }

    @Override
    public String getKey() {
        return SAVE_AND_CLOSE_KEY;
    }
}
