/*
 * Request whose a method passes itself, the literal "nearby", fields a and b, then false twice to
 * GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$9 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  int b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, "nearby", this.a, this.b, false, false);
  }
}
