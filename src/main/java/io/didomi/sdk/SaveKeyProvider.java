/*
 * Single shared KeyProvider whose getKey returns one fixed string on every call.
 */
package io.didomi.sdk;

public final class SaveKeyProvider implements KeyProvider {

    public static final SaveKeyProvider INSTANCE = new SaveKeyProvider();

    private SaveKeyProvider() {
    }

    /**
     * Both parts are literals, so the concatenated key is a compile-time constant.
     */
    private static final String KEY = "save_" + "11a80ec3";

    @Override
    public String getKey() {
        return KEY;
    }
}
