/*
 * Update request made by AchievementsImpl.b. When run, it hands itself and the captured id to
 * impl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$5
  extends AchievementsImpl.UpdateImpl
{
  final AchievementsImpl b;
  final String a;
  
  /**
   * achievementId goes to the UpdateImpl base and capturedId is kept here; AchievementsImpl passes
   * the same string for both.
   */
  AchievementsImpl$5(AchievementsImpl outer, String achievementId, GoogleApiClient client, String capturedId)
  {
    super(achievementId, client);
    b = outer;
    a = capturedId;
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.b(this, a);
  }
}
