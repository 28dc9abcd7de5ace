/*
 * Pairs a CookieHolder with an absolute expiry time in epoch milliseconds, which storages compare
 * against the clock to drop stale cookies. Equality and hashing delegate to the wrapped cookie, so
 * wrappers match by cookie name.
 */
package com.rentavik.lib.network.beans.cookie;

import java.util.Date;

public final class CookieHolderWrapper {

    private final CookieHolder cookie;
    private long expirationTime;

    CookieHolderWrapper(final CookieHolder cookie) {
        // Expiry is derived from the cookie's max age at construction time: maxAge 3600 created at
        // time T gives T + 3,600,000 ms. The Integer is unboxed, so a null max age throws
        // NullPointerException.
        this(cookie, extendLifetime(cookie.getMaxAge()));
    }

    CookieHolderWrapper(final CookieHolder cookie, final long expirationTime) {
        this.cookie = cookie;
        this.expirationTime = expirationTime;
    }

    @SuppressWarnings("unused")
    private void refreshLifetime(final int timeToLiveInSeconds) {
        cookie.setMaxAge(timeToLiveInSeconds);
        expirationTime = extendLifetime(timeToLiveInSeconds);
    }

    private static long extendLifetime(long timeToLiveInSeconds) {
        // The parameter is long, so the seconds-to-milliseconds multiplication is done in long
        // arithmetic and cannot overflow int.
        return System.currentTimeMillis() + timeToLiveInSeconds * 1000;
    }

    public final CookieHolder getCookie() {
        return cookie;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CookieHolderWrapper other = (CookieHolderWrapper) obj;
        if (cookie == null) {
            return other.cookie == null;
        }
        return cookie.equals(other.cookie);
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int tmp = 1;
        return prime * tmp + (cookie == null ? 0 : cookie.hashCode());
    }

    @Override
    public final String toString() {
        return "CookieHolderWrapper [cookie=" + cookie + ", expirationTime=" + new Date(expirationTime) + "]";
    }
}
