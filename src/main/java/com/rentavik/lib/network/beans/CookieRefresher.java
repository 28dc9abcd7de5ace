/*
 * Keeps one CookieRequest, built with this listener, and on each sync callback overwrites that
 * request's cookies with CookieManager's current valid cookies.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.beans.cookie.CookieSyncListener;

public final class CookieRefresher implements CookieSyncListener {
    private CookieRequest cookieCache = new CookieRequest(this);

    /**
     * Returns the same instance every time, so a holder sees each later sync.
     */
    public final CookieRequest getCookieCache() {
        return cookieCache;
    }

    @Override
    public final void syncCookies() {
        cookieCache.cookies = CookieManager.getValidCookies();
    }
}
