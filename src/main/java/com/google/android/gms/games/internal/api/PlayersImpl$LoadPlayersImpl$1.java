/*
 * Players$LoadPlayersResult made by LoadPlayersImpl.a that holds the creating request and a
 * Status; a returns that Status unchanged and b has an empty body.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players$LoadPlayersResult;

class PlayersImpl$LoadPlayersImpl$1
  implements Players$LoadPlayersResult
{
  final PlayersImpl$LoadPlayersImpl b;
  final Status a;

  PlayersImpl$LoadPlayersImpl$1(PlayersImpl$LoadPlayersImpl paramLoadPlayersImpl, Status paramStatus)
  {
    this.b = paramLoadPlayersImpl;
    this.a = paramStatus;
  }

  @Override
  public Status a()
  {
    return this.a;
  }

  @Override
  public void b()
  {
  }
}
