/*
 * Call object for claiming a milestone; it forwards itself, questId and milestoneId, in that
 * order, to client.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class QuestsImpl$2 extends QuestsImpl.ClaimImpl {
    String questId;
    String milestoneId;

    @Override
    protected void a(GamesClientImpl client) {
        client.b(this, questId, milestoneId);
    }
}
