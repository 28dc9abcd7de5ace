/*
 * Call object for loading snapshots; it passes only forceReload to client.f, and the field is
 * false if left unset.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SnapshotsImpl$1 extends SnapshotsImpl.LoadImpl {
    boolean forceReload;

    @Override
    protected void a(GamesClientImpl client) {
        client.f(this, forceReload);
    }
}
