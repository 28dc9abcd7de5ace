/*
 * Implements Players by taking the object Games.zzh returns for the given GoogleApiClient: a
 * yields that object's a(true) String, and b yields its i() Player.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;

public final class PlayersImpl
  implements Players
{
  @Override
  public String a(GoogleApiClient paramGoogleApiClient)
  {
    return Games.zzh(paramGoogleApiClient).a(true);
  }

  @Override
  public Player b(GoogleApiClient paramGoogleApiClient)
  {
    return Games.zzh(paramGoogleApiClient).i();
  }
}
