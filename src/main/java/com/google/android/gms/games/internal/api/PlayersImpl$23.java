/*
 * Request built on LoadXpForGameCategoriesResultImpl whose a method passes itself and string field
 * a to GamesClientImpl.l.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$23 extends PlayersImpl$LoadXpForGameCategoriesResultImpl
{
  String a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.l(this, this.a);
  }
}
