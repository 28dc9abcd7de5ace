/*
 * Wraps one Status as a load-snapshots result, reporting only that status, and its b() does
 * nothing with it.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots$LoadSnapshotsResult;

class SnapshotsImpl$LoadImpl$1
  implements Snapshots$LoadSnapshotsResult
{
  final SnapshotsImpl$LoadImpl b;
  final Status a;

  SnapshotsImpl$LoadImpl$1(SnapshotsImpl$LoadImpl owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }

  @Override
  public Status a()
  {
    return this.a;
  }

  /**
   * Left empty, so calling it changes nothing and the stored status stays readable afterwards,
   * even if it is called repeatedly.
   */
  @Override
  public void b()
  {
  }
}
