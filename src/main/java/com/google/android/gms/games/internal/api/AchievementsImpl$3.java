/*
 * Update request made by AchievementsImpl's two-argument a method. When run, it hands itself and
 * the captured id to impl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$3
  extends AchievementsImpl.UpdateImpl
{
  final AchievementsImpl b;
  final String a;
  
  /**
   * achievementId goes to the UpdateImpl base and capturedId is kept here; AchievementsImpl passes
   * the same string for both.
   */
  AchievementsImpl$3(AchievementsImpl outer, String achievementId, GoogleApiClient client, String capturedId)
  {
    super(achievementId, client);
    b = outer;
    a = capturedId;
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.a(this, a);
  }
}
