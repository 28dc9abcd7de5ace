/*
 * Update request built with a null id and client; when run, it passes null and the string a to
 * impl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$2
  extends AchievementsImpl.UpdateImpl
{
  String a;
  
  protected AchievementsImpl$2()
  {
    super(null, null);
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.a(null, a);
  }
}
