/*
 * In-memory cookie store keyed by cookie name and guarded by a private lock object. Reads purge
 * expired entries and return a copy. Writes recompute each cookie's expiry from its max age at the
 * moment of saving and replace any earlier cookie with the same name.
 */
package com.rentavik.lib.network.beans.cookie;

import com.rentavik.lib.util.LoggerExt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MemoryCookieStorage implements CookieStorage {

    private static final String TAG = "MemoryCookieStorage";
    private static final LoggerExt LOG = LoggerExt.getInstance();

    private final Object lock = new Object();
    private final Map<String, CookieHolderWrapper> cookies;

    public MemoryCookieStorage(final Collection<CookieHolderWrapper> cookies) {
        // A later wrapper with the same cookie name overwrites an earlier one and null wrappers
        // are skipped; no lock is taken because no other thread can see the map yet.
        this.cookies = new HashMap<String, CookieHolderWrapper>(66);
        if (cookies != null && !cookies.isEmpty()) {
            for (final CookieHolderWrapper cookie : cookies) {
                if (cookie != null) {
                    this.cookies.put(cookie.getCookie().getName(), cookie);
                }
            }
        }
        LOG.debug(TAG, "Initialization completed.");
    }

    private void removeByName(final String name) {
        if (name != null) {
            synchronized (lock) {
                cookies.remove(name);
            }
        }
    }

    /**
     * Does no locking itself, so callers must hold lock, as getValidCookies does. An entry whose
     * expiry equals the current millisecond is kept, because the test is strictly less-than.
     */
    private void removeExpired() {
        final long currentTime = System.currentTimeMillis();
        if (!cookies.isEmpty()) {
            final Iterator<Map.Entry<String, CookieHolderWrapper>> iter = cookies.entrySet().iterator();
            Map.Entry<String, CookieHolderWrapper> entry;
            CookieHolderWrapper wrapper;
            while (iter.hasNext()) {
                entry = iter.next();
                wrapper = entry.getValue();
                if (wrapper.getExpirationTime() < currentTime) {
                    LOG.debug(TAG,
                        "Cookie expired: {0}. Expiration time: {1}",
                        wrapper.getCookie(),
                        new Date(wrapper.getExpirationTime()));
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the entry set.
                    iter.remove();
                }
            }
        }
    }

    private void clear() {
        synchronized (lock) {
            cookies.clear();
        }
    }

    @Override
    public final Collection<CookieHolderWrapper> getValidCookies() {
        synchronized (lock) {
            removeExpired();
            // Returns a new list, so callers can iterate it while other threads save; with no
            // entries it returns an immutable empty list.
            return !cookies.isEmpty() ? new ArrayList<CookieHolderWrapper>(cookies.values())
                    : Collections.<CookieHolderWrapper>emptyList();
        }
    }

    @Override
    public final void saveCookies(final Collection<CookieHolder> cookies) {
        if (cookies == null) {
            // A null batch is rejected, while null elements inside a batch are skipped.
            throw new IllegalArgumentException("Cannot process null-referenced list of cookies.");
        }
        if (cookies.isEmpty()) {
            return;
        }
        CookieHolderWrapper wrapper;
        CookieHolderWrapper oldValue;
        synchronized (lock) {
            for (final CookieHolder cookie : cookies) {
                if (cookie != null) {
                    // Each save restarts the expiry clock: a cookie with maxAge 60 saved at time T
                    // expires at T + 60,000 ms, even if it was already stored.
                    wrapper = new CookieHolderWrapper(cookie);
                    oldValue = this.cookies.put(cookie.getName(), wrapper);
                    if (oldValue != null) {
                        LOG.debug(TAG,
                            "Cookie updated: {0}. Expiration time: {1}",
                            cookie,
                            new Date(wrapper.getExpirationTime()));
                    } else {
                        LOG.debug(TAG,
                            "New cookie added: {0}. Expiration time: {1}",
                            cookie,
                            new Date(wrapper.getExpirationTime()));
                    }
                }
            }
        }
    }
}
