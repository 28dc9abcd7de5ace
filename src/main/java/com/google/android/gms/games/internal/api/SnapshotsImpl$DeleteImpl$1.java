/*
 * Wraps one Status as a delete-snapshot result, so the Status given to the constructor is the only
 * value this result ever reports to callers.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots$DeleteSnapshotResult;

class SnapshotsImpl$DeleteImpl$1
  implements Snapshots$DeleteSnapshotResult
{
  final SnapshotsImpl$DeleteImpl b;
  final Status a;

  SnapshotsImpl$DeleteImpl$1(SnapshotsImpl$DeleteImpl owner, Status status)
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
