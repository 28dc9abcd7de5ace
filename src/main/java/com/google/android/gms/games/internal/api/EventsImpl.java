/*
 * Holds the two base request types for events. LoadImpl yields an Events-specific load result and
 * UpdateImpl a plain Result, each holding only the Status it is given.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Events;

public final class EventsImpl
  implements Events
{
  /**
   * Passes null to its base; b(Status) forwards to the typed a(Status).
   */
  static abstract class LoadImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Events.LoadEventsResult a(Status status)
    {
      return new EventsImpl$LoadImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadImpl()
    {
      super(null);
    }
  }
  
  /**
   * Unlike LoadImpl, builds its result directly in b(Status), as a plain Result rather than an
   * Events-specific type; its base also gets null.
   */
  static abstract class UpdateImpl
    extends Games.BaseGamesApiMethodImpl<Result>
  {
    @Override
    public Result b(Status status)
    {
      return new EventsImpl$UpdateImpl$1(this, status);
    }
    
    protected UpdateImpl()
    {
      super(null);
    }
  }
}
