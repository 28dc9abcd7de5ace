/*
 * Listener that, on each syncCookies call, copies CookieManager's valid cookies (or null when none
 * exist) into the CookieSyncState it creates at construction.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.beans.cookie.CookieSyncListener;

public final class CookieSyncer implements CookieSyncListener {

    private CookieSyncState state;

    public CookieSyncer() {
        state = new CookieSyncState(this);
    }

    public final CookieSyncState getState() {
        return state;
    }

    @Override
    public final void syncCookies() {
        state.setCookies(CookieManager.getValidCookies());
    }
}
