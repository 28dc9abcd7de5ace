/*
 * Request whose a method passes itself, string field a and boolean field b to the three-argument
 * GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$2 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  boolean b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, this.a, this.b);
  }
}
