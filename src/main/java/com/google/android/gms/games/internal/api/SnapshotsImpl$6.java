/*
 * Call object for loading snapshots with no fields; it hands client.c two nulls and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SnapshotsImpl$6 extends SnapshotsImpl.LoadImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.c(this, null, null, false);
    }
}
