/*
 * Call object for loading quests; it passes forceReload before questIds to client.b, so questIds
 * must be set before a runs.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class QuestsImpl$4 extends QuestsImpl.LoadsImpl {
    boolean forceReload;
    String[] questIds;

    @Override
    protected void a(GamesClientImpl client) {
        client.b(this, forceReload, questIds);
    }
}
