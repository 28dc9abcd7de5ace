/*
 * Holds the countryCode value parsed from a JSON string. A missing key gives optString's default,
 * and malformed input rethrows the JSONException unchecked.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class h_2 {
    private final String a;

    h_2(String str) {
        try {
            this.a = new JSONObject(str).optString("countryCode");
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
