/*
 * Request whose a method passes itself, string a, int b, then true and false to the five-argument
 * GamesClientImpl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$20 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  int b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.b(this, this.a, this.b, true, false);
  }
}
