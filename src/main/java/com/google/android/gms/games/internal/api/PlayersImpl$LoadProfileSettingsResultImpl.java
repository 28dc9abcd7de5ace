/*
 * Abstract base for the profile settings load request; unlike the other bases here its a and b are
 * protected, and b returns a's LoadProfileSettingsResultImpl$1 wrapper around the Status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.Players$LoadProfileSettingsResult;

abstract class PlayersImpl$LoadProfileSettingsResultImpl extends Games$BaseGamesApiMethodImpl
{
  protected Players$LoadProfileSettingsResult a(Status paramStatus)
  {
    return new PlayersImpl$LoadProfileSettingsResultImpl$1(this, paramStatus);
  }

  @Override
  protected Result b(Status paramStatus)
  {
    return a(paramStatus);
  }

  protected PlayersImpl$LoadProfileSettingsResultImpl()
  {
    super(null);
  }
}
