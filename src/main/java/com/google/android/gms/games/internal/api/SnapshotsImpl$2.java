/*
 * Call object for opening a snapshot; it passes title, createIfMissing and conflictPolicy to
 * client.a, an order that differs from the field declarations.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SnapshotsImpl$2 extends SnapshotsImpl.OpenImpl {
    int conflictPolicy;
    boolean createIfMissing;
    String title;

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, title, createIfMissing, conflictPolicy);
    }
}
