/*
 * Database-backed cookie store built on CookieDatabaseHelper. If the helper cannot be created,
 * initialized stays false and every method becomes a no-op or returns an empty list. Loading
 * deletes expired rows and rebuilds wrappers from the stored JSON and expiry times. Saving
 * computes each expiry from the cookie's max age and inserts or updates its row, each batch inside
 * one transaction.
 */
package com.rentavik.lib.network.beans.cookie;

import android.content.Context;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SQLiteCookieStorage implements CookieStorage {

    private static final String TAG = "SQLiteCookieStorage";
    static final LoggerExt LOG = LoggerExt.getInstance();

    private CookieDatabaseHelper database;
    private volatile boolean initialized;

    public SQLiteCookieStorage(final Context context) {
        try {
            this.database = new CookieDatabaseHelper(context);
            this.initialized = true;
            LOG.debug(TAG, "Initialization completed.");
        } catch (Throwable e) {
            LOG.warn(TAG, "Exception during initialization sql database.");
            LOG.logException(TAG, e);
            database = null;
        }
    }

    private void deleteCookie(final String cookieName) {
        if (cookieName != null && initialized) {
            this.database.beginTransaction();
            this.database.deleteCookie(cookieName);
            this.database.commitTransaction();
        }
    }

    private void clearAll() {
        if (initialized) {
            this.database.beginTransaction();
            this.database.deleteAllCookies();
            this.database.commitTransaction();
        }
    }

    @Override
    public final Collection<CookieHolderWrapper> getValidCookies() {
        if (!initialized) {
            return Collections.emptyList();
        }
        final List<CookieRow> cookies = database.loadCookies();
        if (cookies == null || cookies.isEmpty()) {
            return Collections.emptyList();
        }
        final List<CookieHolderWrapper> result = new ArrayList<CookieHolderWrapper>();
        long expiration;
        long currentTime = System.currentTimeMillis();
        database.beginTransaction();
        // Expired rows are deleted inside the transaction opened before the loop, so the purge is
        // committed once at the end.
        for (final CookieRow cookie : cookies) {
            expiration = cookie.getExpiration();
            if (expiration < currentTime) {
                database.deleteCookie(cookie.getName());
                LOG.debug(TAG,
                    "Cookie expired: {0}. Expiration time: {1}",
                    cookie,
                    new Date(expiration));
                continue;
            }
            // The stored expiry is reused rather than recomputed from maxAge, so a cookie keeps
            // the deadline it was saved with across restarts.
            result.add(new CookieHolderWrapper(
                Utils.fromJson(cookie.getValue(), CookieHolder.class),
                cookie.getExpiration().longValue()));
        }
        database.commitTransaction();
        if (result.size() > 0) {
            return result;
        }
        return Collections.emptyList();
    }

    @Override
    public final void saveCookies(final Collection<CookieHolder> cookies) {
        if (cookies == null) {
            throw new IllegalArgumentException("Cannot process null-referenced list of cookies.");
        }
        if (!initialized || cookies.isEmpty()) {
            return;
        }
        boolean isNew;
        // The time is read once, so every cookie in the batch shares the same base.
        long currentTime = System.currentTimeMillis();
        long expTime;
        database.beginTransaction();
        for (final CookieHolder cookie : cookies) {
            if (cookie != null) {
                // hasCookie tells saveCookie whether to insert a new row or update the existing
                // row for this name.
                isNew = !database.hasCookie(cookie.getName());
                // 1000L forces long arithmetic: maxAge 86400 at time T gives T + 86,400,000 ms.
                // Because this runs later on the save thread, the stored expiry can be slightly
                // later than the one the memory storage computed.
                expTime = cookie.getMaxAge().intValue() * 1000L + currentTime;
                database.saveCookie(cookie, isNew, expTime);
                if (!isNew) {
                    LOG.debug(TAG,
                        "Cookie updated: {0}. Expiration time: {1}",
                        cookie,
                        new Date(expTime));
                } else {
                    LOG.debug(TAG,
                        "New cookie added: {0}. Expiration time: {1}",
                        cookie,
                        new Date(expTime));
                }
            }
        }
        database.commitTransaction();
    }
}
