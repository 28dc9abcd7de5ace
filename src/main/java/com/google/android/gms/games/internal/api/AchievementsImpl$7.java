/*
 * Update request made by AchievementsImpl's three-argument a method. When run, it calls impl.a
 * with itself, the captured id and the captured amount.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$7
  extends AchievementsImpl.UpdateImpl
{
  final AchievementsImpl c;
  final String a;
  final int b;
  
  /**
   * The amount is stored unchanged, with no range check here; for a(client, "x", 3) the fields
   * become a = "x" and b = 3.
   */
  AchievementsImpl$7(AchievementsImpl outer, String achievementId, GoogleApiClient client, String capturedId, int capturedAmount)
  {
    super(achievementId, client);
    c = outer;
    a = capturedId;
    b = capturedAmount;
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.a(this, a, b);
  }
}
