/*
 * Call object for accepting a quest; it forwards itself and questId to client.h.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class QuestsImpl$1 extends QuestsImpl.AcceptImpl {
    String questId;

    @Override
    protected void a(GamesClientImpl client) {
        client.h(this, questId);
    }
}
