/*
 * Request built on LoadProfileSettingsResultImpl whose a method passes itself and boolean field a
 * to GamesClientImpl.g.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$26 extends PlayersImpl$LoadProfileSettingsResultImpl
{
  boolean a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.g(this, this.a);
  }
}
