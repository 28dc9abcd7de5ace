/* Stand-in for Play Games Services v2 (not on Maven Central): the text of a status code. */
package com.google.android.gms.games;

public final class GamesClientStatusCodes {
    private GamesClientStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        return "status code " + statusCode;
    }
}
