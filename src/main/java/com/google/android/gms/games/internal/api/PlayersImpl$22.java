/*
 * Request whose a method passes itself, strings a and b, int c, then true and false to
 * GamesClientImpl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$22 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  String b;
  int c;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.b(this, this.a, this.b, this.c, true, false);
  }
}
