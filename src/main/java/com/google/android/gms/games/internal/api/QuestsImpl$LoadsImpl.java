/*
 * Builds load-quests results from a Status: the overridden b(Status) forwards to a(Status), which
 * wraps the status in a new QuestsImpl$LoadsImpl$1 linked to this call object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.quest.Quests$LoadQuestsResult;

abstract class QuestsImpl$LoadsImpl extends Games$BaseGamesApiMethodImpl
{
  public Quests$LoadQuestsResult a(Status status)
  {
    return new QuestsImpl$LoadsImpl$1(this, status);
  }

  @Override
  public Result b(Status status)
  {
    // Delegating keeps a single place that creates the result, so both paths return the same
    // object type.
    return a(status);
  }

  protected QuestsImpl$LoadsImpl()
  {
    super(null);
  }
}
