/*
 * Request whose a method passes itself, int field a, then true and false to GamesClientImpl.d.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$18 extends PlayersImpl$LoadPlayersImpl
{
  int a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.d(this, this.a, true, false);
  }
}
