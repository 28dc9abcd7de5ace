/*
 * Events load request that hands itself and the flag a to impl.d.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class EventsImpl$2
  extends EventsImpl.LoadImpl
{
  boolean a;
  
  @Override
  public void a(GamesClientImpl impl)
  {
    impl.d(this, a);
  }
}
