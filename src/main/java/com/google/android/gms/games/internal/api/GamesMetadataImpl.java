/*
 * Holds three base request types for game metadata loads, which follow one pattern. Each passes
 * null to its base constructor and leaves the a(GamesClientImpl) step to subclasses. Its b(Status)
 * override forwards to a typed a(Status), which wraps the status in a matching result that holds
 * nothing else.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesMetadata;

public final class GamesMetadataImpl
  implements GamesMetadata
{
  /**
   * Its result type is GamesMetadata.LoadGameInstancesResult; GamesMetadataImpl$2 is the shown
   * subclass.
   */
  static abstract class LoadGameInstancesImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public GamesMetadata.LoadGameInstancesResult a(Status status)
    {
      return new GamesMetadataImpl$LoadGameInstancesImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadGameInstancesImpl()
    {
      super(null);
    }
  }
  
  /**
   * Its result type is GamesMetadata.LoadGameSearchSuggestionsResult; GamesMetadataImpl$3 is the
   * shown subclass.
   */
  static abstract class LoadGameSearchSuggestionsImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public GamesMetadata.LoadGameSearchSuggestionsResult a(Status status)
    {
      return new GamesMetadataImpl$LoadGameSearchSuggestionsImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadGameSearchSuggestionsImpl()
    {
      super(null);
    }
  }
  
  /**
   * Its result type is GamesMetadata.LoadGamesResult; GamesMetadataImpl$1 is the shown subclass.
   */
  static abstract class LoadGamesImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public GamesMetadata.LoadGamesResult a(Status status)
    {
      return new GamesMetadataImpl$LoadGamesImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadGamesImpl()
    {
      super(null);
    }
  }
}
