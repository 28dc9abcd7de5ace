/*
 * Request whose a method passes itself and its string array field a to GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$3 extends PlayersImpl$LoadPlayersImpl
{
  String[] a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, this.a);
  }
}
