/*
 * Call object for committing a snapshot; it sends snapshot and then metadataChange to client.a.
 * Both fields are read only when a runs, so they must be assigned before dispatch.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

class SnapshotsImpl$3 extends SnapshotsImpl.CommitImpl {
    SnapshotMetadataChange metadataChange;
    Snapshot snapshot;

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, snapshot, metadataChange);
    }
}
