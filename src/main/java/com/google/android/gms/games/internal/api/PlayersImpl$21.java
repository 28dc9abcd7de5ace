/*
 * Request whose a method passes itself, strings a and b, int c, false and boolean d to
 * GamesClientImpl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$21 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  String b;
  int c;
  boolean d;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.b(this, this.a, this.b, this.c, false, this.d);
  }
}
