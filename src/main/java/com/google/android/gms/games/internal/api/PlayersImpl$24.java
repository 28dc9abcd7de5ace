/*
 * Request built on LoadXpStreamResultImpl whose a method passes itself, string a and int b to
 * GamesClientImpl.c.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$24 extends PlayersImpl$LoadXpStreamResultImpl
{
  String a;
  int b;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.c(this, this.a, this.b);
  }
}
