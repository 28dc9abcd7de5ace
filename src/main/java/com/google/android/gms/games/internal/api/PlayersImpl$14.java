/*
 * Request whose a method passes itself, int field a, then true and false to GamesClientImpl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$14 extends PlayersImpl$LoadPlayersImpl
{
  int a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.b(this, this.a, true, false);
  }
}
