/*
 * Contract for cookie stores: return the unexpired cookies as wrappers, and save a batch.
 */
package com.rentavik.lib.network.beans.cookie;

import java.util.Collection;

public interface CookieStorage {

    Collection<CookieHolderWrapper> getValidCookies();

    void saveCookies(Collection<CookieHolder> cookies);
}
