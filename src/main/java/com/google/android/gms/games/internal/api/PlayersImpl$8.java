/*
 * Request whose a method passes itself and its boolean field a to the two-argument
 * GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$8 extends PlayersImpl$LoadPlayersImpl
{
  boolean a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, this.a);
  }
}
