/*
 * Events load request that passes itself, the flag a and the string array b to impl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class EventsImpl$1
  extends EventsImpl.LoadImpl
{
  boolean a;
  String[] b;
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.a(this, a, b);
  }
}
