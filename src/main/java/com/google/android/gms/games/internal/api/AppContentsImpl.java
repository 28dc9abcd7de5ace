/*
 * Holds the base request type for app-content loads, and its subclasses supply the
 * a(GamesClientImpl) step.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.appcontent.AppContents;

public final class AppContentsImpl
  implements AppContents
{
  /**
   * Passes null to its base; b(Status) forwards to a(Status), so both build the same status-only
   * result.
   */
  static abstract class LoadsImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public AppContents.LoadAppContentResult a(Status status)
    {
      return new AppContentsImpl$LoadsImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadsImpl()
    {
      super(null);
    }
  }
}
