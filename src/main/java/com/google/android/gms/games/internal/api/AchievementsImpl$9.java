/*
 * Update request built with a null id and client; when run, it calls impl.b with itself, the
 * string a and the int b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$9
  extends AchievementsImpl.UpdateImpl
{
  String a;
  int b;
  
  protected AchievementsImpl$9()
  {
    super(null, null);
  }
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.b(this, a, b);
  }
}
