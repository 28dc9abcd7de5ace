/*
 * Abstract base for the player load requests in this package: the b(Status) hook hands off to
 * a(Status), which wraps the Status in a new LoadPlayersImpl$1.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.Players$LoadPlayersResult;

abstract class PlayersImpl$LoadPlayersImpl extends Games$BaseGamesApiMethodImpl
{
  public Players$LoadPlayersResult a(Status paramStatus)
  {
    return new PlayersImpl$LoadPlayersImpl$1(this, paramStatus);
  }

  @Override
  public Result b(Status paramStatus)
  {
    // Routing through a keeps one place that builds the result, so the Result returned here is
    // always a Players$LoadPlayersResult.
    return a(paramStatus);
  }

  protected PlayersImpl$LoadPlayersImpl()
  {
    super(null);
  }
}
