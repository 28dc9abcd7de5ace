/*
 * Wraps one Status as an open-snapshot result, so the Status given to the constructor is the only
 * value this result reports.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots$OpenSnapshotResult;

class SnapshotsImpl$OpenImpl$1
  implements Snapshots$OpenSnapshotResult
{
  final SnapshotsImpl$OpenImpl b;
  final Status a;

  SnapshotsImpl$OpenImpl$1(SnapshotsImpl$OpenImpl owner, Status status)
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
