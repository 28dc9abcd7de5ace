/*
 * Call object for loading quests with no fields; it sends client.a three nulls, false and one more
 * null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class QuestsImpl$6 extends QuestsImpl.LoadsImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, null, null, false, null);
    }
}
