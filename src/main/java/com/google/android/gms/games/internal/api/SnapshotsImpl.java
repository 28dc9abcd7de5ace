/*
 * Holds four abstract call bases for saved-game operations: load, open, commit and delete. Each is
 * tied to one result type from the Snapshots interface. A concrete subclass sets its fields and
 * implements a(GamesClientImpl) to make the client call, and the base supplies b(Status), which
 * wraps a bare Status in the matching result. Each base passes null to its superclass constructor.
 * Two separate open calls share OpenImpl, so both report through the same result type.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotsImpl implements Snapshots {

    /**
     * Base for load calls, used both by the forceReload load and by the load with no fields.
     */
    static abstract class LoadImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createLoadSnapshotsResult(status);
        }

        /**
         * The anonymous result returns the captured status from a(), and its b() has an empty
         * body.
         */
        public Snapshots.LoadSnapshotsResult createLoadSnapshotsResult(final Status status) {
            return new Snapshots.LoadSnapshotsResult() {
                @Override
                public Status a() {
                    return status;
                }

                @Override
                public void b() {

                }
             };
        }

        protected LoadImpl() {
            super(null);
        }
    }

    /**
     * Base for open calls, whether they open by title or settle a conflict by id; both report an
     * OpenSnapshotResult.
     */
    static abstract class OpenImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createOpenSnapshotResult(status);
        }

        /**
         * The result exposes only the captured status.
         */
        public Snapshots.OpenSnapshotResult createOpenSnapshotResult(final Status status) {
            return new Snapshots.OpenSnapshotResult() {
                @Override
                public Status a() {
                    return status;
                }

            };
        }

        protected OpenImpl() {
            super(null);
        }
    }

    /**
     * Base for commit calls, which yield a CommitSnapshotResult holding only the status.
     */
    static abstract class CommitImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createCommitSnapshotResult(status);
        }

        public Snapshots.CommitSnapshotResult createCommitSnapshotResult(final Status status) {
            return new Snapshots.CommitSnapshotResult() {
                @Override
                public Status a() {
                    return status;
                }

            };
        }

        protected CommitImpl() {
            super(null);
        }
    }

    /**
     * Base for delete calls, which yield a DeleteSnapshotResult holding only the status.
     */
    static abstract class DeleteImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createDeleteSnapshotResult(status);
        }

        public Snapshots.DeleteSnapshotResult createDeleteSnapshotResult(final Status status) {
            return new Snapshots.DeleteSnapshotResult() {
                @Override
                public Status a() {
                    return status;
                }

            };
        }

        /**
         * Passes null to the superclass constructor, like the other bases in this class.
         */
        protected DeleteImpl() {
            super(null);
        }
    }
}
