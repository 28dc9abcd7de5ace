/*
 * Load request that, when run, calls impl.b with itself, two nulls and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$10
  extends AchievementsImpl.LoadImpl
{
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.b(this, null, null, false);
  }
}
