/*
 * Implements Achievements by wrapping each update call in a request object. That object is an
 * UpdateImpl subclass carrying the achievement id; it is given to client.b, and whatever client.b
 * returns is handed back as the PendingResult. When run, each request calls its a(GamesClientImpl)
 * override against the client implementation. Its b(Status) override wraps a Status in a result
 * that holds only that status.
 */
package com.google.android.gms.games.internal.api;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsImpl
  implements Achievements
{
  /**
   * Builds no request; it returns whatever A() gives on the object Games.zzi returns for this
   * client.
   */
  @Override
  public Intent a(GoogleApiClient client)
  {
    return Games.zzi(client).A();
  }
  
  /**
   * Example: a(client, "x", 3) builds AchievementsImpl$7 with "x" as both base id and captured id,
   * so its run calls impl.a(request, "x", 3).
   */
  @Override
  public PendingResult<Achievements.UpdateAchievementResult> a(GoogleApiClient client, String achievementId, int amount)
  {
    return client.b(new AchievementsImpl$7(this, achievementId, client, achievementId, amount));
  }
  
  @Override
  public PendingResult<Achievements.UpdateAchievementResult> a(GoogleApiClient client, String achievementId)
  {
    return client.b(new AchievementsImpl$3(this, achievementId, client, achievementId));
  }
  
  @Override
  public PendingResult<Achievements.UpdateAchievementResult> b(GoogleApiClient client, String achievementId)
  {
    return client.b(new AchievementsImpl$5(this, achievementId, client, achievementId));
  }
  
  /**
   * Base for achievement loads; it gives its base a null client, and its b(Status) forwards to the
   * typed a(Status).
   */
  static abstract class LoadImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Achievements.LoadAchievementsResult a(Status status)
    {
      return new AchievementsImpl$LoadImpl$1(this, status);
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
   * Base for achievement updates, tied to the given client and id; b(Status) forwards to a(Status)
   * so both return the same status-only result.
   */
  abstract static class UpdateImpl
    extends Games.BaseGamesApiMethodImpl
  {
    private final String a;
    
    public UpdateImpl(String achievementId, GoogleApiClient client)
    {
      super(client);
      a = achievementId;
    }
    
    public Achievements.UpdateAchievementResult a(Status status)
    {
      return new AchievementsImpl$UpdateImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
  }
}
