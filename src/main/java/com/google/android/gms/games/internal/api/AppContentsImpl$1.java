/*
 * Load request that, when run, calls impl.a with itself, zero, two nulls and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AppContentsImpl$1
  extends AppContentsImpl.LoadsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.a(this, 0, null, null, false);
  }
}
