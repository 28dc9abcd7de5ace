/*
 * Request whose a method passes itself, the literal "played_with", fields a and b, then true and
 * false to GamesClientImpl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$12 extends PlayersImpl$LoadPlayersImpl
{
  String a;
  int b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.a(this, "played_with", this.a, this.b, true, false);
  }
}
