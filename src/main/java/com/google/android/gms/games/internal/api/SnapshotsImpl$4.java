/*
 * Call object for deleting a snapshot; it passes metadata.d() to client.i. The metadata field must
 * be non-null when a runs, or the d() call throws NullPointerException.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

class SnapshotsImpl$4 extends SnapshotsImpl.DeleteImpl {
    SnapshotMetadata metadata;

    @Override
    protected void a(GamesClientImpl client) {
        client.i(this, metadata.d());
    }
}
