/*
 * Request built on UpdateProfileSettingsResultImpl whose a method passes itself and boolean field
 * a to GamesClientImpl.h.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class PlayersImpl$27 extends PlayersImpl$UpdateProfileSettingsResultImpl
{
  boolean a;

  @Override
  protected void a(GamesClientImpl paramGamesClientImpl)
  {
    paramGamesClientImpl.h(this, this.a);
  }
}
