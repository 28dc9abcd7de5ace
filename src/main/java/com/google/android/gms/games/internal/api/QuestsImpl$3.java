/*
 * Call object for loading quests; it passes selectors, sortOrder and forceReload to client.a, an
 * order that differs from the field declarations.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class QuestsImpl$3 extends QuestsImpl.LoadsImpl {
    boolean forceReload;
    int[] selectors;
    int sortOrder;

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, selectors, sortOrder, forceReload);
    }
}
