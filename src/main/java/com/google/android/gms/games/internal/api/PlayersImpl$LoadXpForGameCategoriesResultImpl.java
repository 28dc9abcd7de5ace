package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.Players$LoadXpForGameCategoriesResult;

/**
 * Abstract base for requests that yield a Players$LoadXpForGameCategoriesResult: b(Status) returns
 * a(Status), which wraps the Status in a new LoadXpForGameCategoriesResultImpl$1 holding this
 * request.
 */
abstract class PlayersImpl$LoadXpForGameCategoriesResultImpl extends Games$BaseGamesApiMethodImpl
{
  public Players$LoadXpForGameCategoriesResult a(Status paramStatus)
  {
    return new PlayersImpl$LoadXpForGameCategoriesResultImpl$1(this, paramStatus);
  }

  @Override
  public Result b(Status paramStatus)
  {
    return a(paramStatus);
  }

  protected PlayersImpl$LoadXpForGameCategoriesResultImpl()
  {
    super(null);
  }
}
