/*
 * Builds commit-snapshot results from a Status: the overridden b(Status) forwards to a(Status),
 * which wraps the status in a new SnapshotsImpl$CommitImpl$1 linked to this call object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.snapshot.Snapshots$CommitSnapshotResult;

abstract class SnapshotsImpl$CommitImpl extends Games$BaseGamesApiMethodImpl
{
  public Snapshots$CommitSnapshotResult a(Status status)
  {
    return new SnapshotsImpl$CommitImpl$1(this, status);
  }

  @Override
  public Result b(Status status)
  {
    // Delegating keeps a single place that creates the result, so the untyped and typed paths
    // return the same object type.
    return a(status);
  }

  protected SnapshotsImpl$CommitImpl()
  {
    super(null);
  }
}
