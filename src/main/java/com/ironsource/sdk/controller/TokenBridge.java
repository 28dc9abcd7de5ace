/*
 * Exposes the TokenManager's token to JavaScript through getTokenForMessaging, and later calls
 * answer with an empty string.
 */
package com.ironsource.sdk.controller;

import android.webkit.JavascriptInterface;

class TokenBridge {
    /**
     * Flips to true on the first call and is never reset.
     */
    private boolean tokenRequested = false;
    private TokenManager tokenManager;

    // The token is handed out only on the first request
    @JavascriptInterface
    public String getTokenForMessaging() {
        String token = "";
        if (!tokenRequested) {
            tokenRequested = true;
            token = tokenManager.getToken();
        }

        return token;
    }

    TokenBridge(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }
}
