package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players$LoadXpStreamResult;

/**
 * Players$LoadXpStreamResult made by LoadXpStreamResultImpl.a; it stores the creating request and
 * a Status, and its only method, a, returns that Status.
 */
class PlayersImpl$LoadXpStreamResultImpl$1
  implements Players$LoadXpStreamResult
{
  final PlayersImpl$LoadXpStreamResultImpl b;
  final Status a;

  PlayersImpl$LoadXpStreamResultImpl$1(PlayersImpl$LoadXpStreamResultImpl paramLoadXpStreamResultImpl, Status paramStatus)
  {
    this.b = paramLoadXpStreamResultImpl;
    this.a = paramStatus;
  }

  @Override
  public Status a()
  {
    return this.a;
  }
}
