/*
 * Runnable that writes a batch of cookies to a CookieStorage on the manager's save executor.
 */
package com.rentavik.lib.network.beans.cookie;

import java.util.List;

final class CookieSaveTask implements Runnable {

    private final List<CookieHolder> cookies;
    private final CookieStorage storage;

    CookieSaveTask(final List<CookieHolder> cookies, final CookieStorage storage) {
        this.cookies = cookies;
        this.storage = storage;
    }

    @Override
    public final void run() {
        try {
            this.storage.saveCookies(cookies);
        } catch (Exception e) {
            CookieManager.LOG.error(CookieManager.TAG,
                "Exception during saving new cookies: {0}",
                e.getMessage());
        }
    }
}
