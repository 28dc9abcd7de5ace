package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players$LoadXpForGameCategoriesResult;

/**
 * Players$LoadXpForGameCategoriesResult made by LoadXpForGameCategoriesResultImpl.a; it stores the
 * creating request and a Status, and its only method, a, returns that Status unchanged.
 */
class PlayersImpl$LoadXpForGameCategoriesResultImpl$1
  implements Players$LoadXpForGameCategoriesResult
{
  final PlayersImpl$LoadXpForGameCategoriesResultImpl b;
  final Status a;

  PlayersImpl$LoadXpForGameCategoriesResultImpl$1(PlayersImpl$LoadXpForGameCategoriesResultImpl paramLoadXpForGameCategoriesResultImpl, Status paramStatus)
  {
    this.b = paramLoadXpForGameCategoriesResultImpl;
    this.a = paramStatus;
  }

  @Override
  public Status a()
  {
    return this.a;
  }
}
