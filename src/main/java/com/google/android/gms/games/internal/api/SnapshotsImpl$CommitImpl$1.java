/*
 * Wraps one Status as a commit-snapshot result, so the Status given to the constructor is the only
 * value this result ever reports to callers.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots$CommitSnapshotResult;

class SnapshotsImpl$CommitImpl$1
  implements Snapshots$CommitSnapshotResult
{
  final SnapshotsImpl$CommitImpl b;
  final Status a;

  SnapshotsImpl$CommitImpl$1(SnapshotsImpl$CommitImpl owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }

  @Override
  public Status a()
  {
    return this.a;
  }
}
