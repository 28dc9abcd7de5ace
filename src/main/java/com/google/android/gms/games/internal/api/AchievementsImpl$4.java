/*
 * Update request built with a null id and client; when run, it passes null and the string a to
 * impl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$4
  extends AchievementsImpl.UpdateImpl
{
  String a;
  
  protected AchievementsImpl$4()
  {
    super(null, null);
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.b(null, a);
  }
}
