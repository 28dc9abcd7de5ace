/*
 * Request whose a method passes itself, int field a, false and boolean field b to
 * GamesClientImpl.c.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$15 extends PlayersImpl$LoadPlayersImpl
{
  int a;
  boolean b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.c(this, this.a, false, this.b);
  }
}
