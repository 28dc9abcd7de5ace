/*
 * Callback with a single syncCookies method, implemented by CookieSyncer to pull the current
 * cookies.
 */
package com.rentavik.lib.network.beans.cookie;

public interface CookieSyncListener {

    void syncCookies();
}
