/*
 * Events update request that, unlike the others here, passes only a and b to impl.a, without
 * itself.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class EventsImpl$3
  extends EventsImpl.UpdateImpl
{
  String a;
  int b;
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.a(a, b);
  }
}
