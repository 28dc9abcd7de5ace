/*
 * Abstract base for the profile settings update request; unlike the other bases here it builds no
 * wrapper, as a returns the given Status itself and b passes that through.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;

abstract class PlayersImpl$UpdateProfileSettingsResultImpl extends Games$BaseGamesApiMethodImpl
{
  protected Status a(Status paramStatus)
  {
    return paramStatus;
  }

  @Override
  protected Result b(Status paramStatus)
  {
    return a(paramStatus);
  }

  protected PlayersImpl$UpdateProfileSettingsResultImpl()
  {
    super(null);
  }
}
