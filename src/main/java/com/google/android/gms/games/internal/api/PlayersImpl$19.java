/*
 * Request whose a method passes itself, string a, int b, false and boolean c to the five-argument
 * GamesClientImpl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$19 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  int b;
  boolean c;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.b(this, this.a, this.b, false, this.c);
  }
}
