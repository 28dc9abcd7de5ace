/*
 * Request whose a method passes itself, int field a, then true and false to GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$5 extends PlayersImpl$LoadPlayersImpl
{
  int a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, this.a, true, false);
  }
}
