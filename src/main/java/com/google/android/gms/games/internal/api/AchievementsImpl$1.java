/*
 * Load request that hands itself and the flag a to impl.c when run.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$1
  extends AchievementsImpl.LoadImpl
{
  boolean a;
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.c(this, a);
  }
}
