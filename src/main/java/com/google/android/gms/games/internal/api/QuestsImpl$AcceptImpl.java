/*
 * Builds accept-quest results from a Status: the overridden b(Status) forwards to a(Status), which
 * wraps the status in a new QuestsImpl$AcceptImpl$1 linked to this call object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.quest.Quests$AcceptQuestResult;

abstract class QuestsImpl$AcceptImpl extends Games$BaseGamesApiMethodImpl
{
  public Quests$AcceptQuestResult a(Status status)
  {
    return new QuestsImpl$AcceptImpl$1(this, status);
  }

  @Override
  public Result b(Status status)
  {
    // Delegating keeps a single place that creates the result, so the untyped and typed paths
    // return the same object type.
    return a(status);
  }

  protected QuestsImpl$AcceptImpl()
  {
    super(null);
  }
}
