/*
 * Call object for opening a snapshot; it sends title, conflictId, metadataChange and contents to
 * client.a in that order. Because it extends OpenImpl, a failure produces an OpenSnapshotResult,
 * just as the plain open call does.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

class SnapshotsImpl$5 extends SnapshotsImpl.OpenImpl {
    SnapshotContents contents;
    String conflictId;
    SnapshotMetadataChange metadataChange;
    String title;

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, title, conflictId, metadataChange, contents);
    }
}
