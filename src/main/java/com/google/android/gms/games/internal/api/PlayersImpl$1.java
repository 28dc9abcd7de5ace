/*
 * Request whose a method passes itself, its string field a and false to GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$1 extends PlayersImpl$LoadPlayersImpl
{
  String a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, this.a, false);
  }
}
