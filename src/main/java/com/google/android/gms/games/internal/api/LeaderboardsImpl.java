/*
 * Implements Leaderboards in two ways. The intent methods go straight to the object that Games.zzi
 * returns for the client. The score submission wraps its arguments in a LeaderboardsImpl$7 request
 * and hands that to the client, which returns a PendingResult. The four abstract request bases
 * share one pattern: the generic b(Status) delegates to a typed a(Status), which wraps the status
 * in that base's result class. Numbered subclasses supply only the games-client call.
 */
package com.google.android.gms.games.internal.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardsImpl
  implements Leaderboards
{
  @Override
  public Intent a(GoogleApiClient client)
  {
    return Games.zzi(client).z();
  }
  
  @Override
  public Intent a(GoogleApiClient client, String leaderboardId)
  {
    // The overloads fill missing arguments with -1. For example, a(client, "x") becomes a(client,
    // "x", -1), then a(client, "x", -1, -1), and finally Games.zzi(client).a("x", -1, -1).
    return a(client, leaderboardId, -1);
  }
  
  public Intent a(GoogleApiClient client, String leaderboardId, int timeSpan)
  {
    return a(client, leaderboardId, timeSpan, -1);
  }
  
  public Intent a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection)
  {
    return Games.zzi(client).a(leaderboardId, timeSpan, collection);
  }
  
  @Override
  public PendingResult<Leaderboards.SubmitScoreResult> a(GoogleApiClient client, String leaderboardId, long score)
  {
    // Leaves the tag as null and uses the four-argument overload.
    return a(client, leaderboardId, score, null);
  }
  
  public PendingResult<Leaderboards.SubmitScoreResult> a(GoogleApiClient client, String leaderboardId, long score, String scoreTag)
  {
    // The returned PendingResult is whatever client.b gives for this request object.
    return client.b(new LeaderboardsImpl$7(this, client, leaderboardId, score, scoreTag));
  }
  
  /**
   * Base for score submission requests. It is the only base here whose constructor forwards a real
   * client instead of null.
   */
  protected static abstract class SubmitScoreImpl
    extends Games.BaseGamesApiMethodImpl
  {
    protected SubmitScoreImpl(GoogleApiClient client)
    {
      super(client);
    }
    
    public Leaderboards.SubmitScoreResult a(Status status)
    {
      return new LeaderboardsImpl$SubmitScoreImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }
  
  static abstract class LoadScoresImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Leaderboards.LoadScoresResult a(Status status)
    {
      return new LeaderboardsImpl$LoadScoresImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadScoresImpl()
    {
      super(null);
    }
  }
  
  static abstract class LoadPlayerScoreImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Leaderboards.LoadPlayerScoreResult a(Status status)
    {
      return new LeaderboardsImpl$LoadPlayerScoreImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadPlayerScoreImpl()
    {
      super(null);
    }
  }
  
  static abstract class LoadMetadataImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Leaderboards.LeaderboardMetadataResult a(Status status)
    {
      return new LeaderboardsImpl$LoadMetadataImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadMetadataImpl()
    {
      super(null);
    }
  }
}
