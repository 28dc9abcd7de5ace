/*
 * Abstract base for requests that yield a Players$LoadXpStreamResult: b(Status) returns a(Status),
 * which wraps the Status in a new LoadXpStreamResultImpl$1 that also holds this request.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.Players$LoadXpStreamResult;

abstract class PlayersImpl$LoadXpStreamResultImpl extends Games$BaseGamesApiMethodImpl
{
  public Players$LoadXpStreamResult a(Status paramStatus)
  {
    return new PlayersImpl$LoadXpStreamResultImpl$1(this, paramStatus);
  }

  @Override
  public Result b(Status paramStatus)
  {
    return a(paramStatus);
  }

  protected PlayersImpl$LoadXpStreamResultImpl()
  {
    super(null);
  }
}
