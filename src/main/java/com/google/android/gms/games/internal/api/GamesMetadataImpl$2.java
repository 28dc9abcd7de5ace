/*
 * Game-instances load request that calls impl.j with itself and null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$2
  extends GamesMetadataImpl.LoadGameInstancesImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.j(this, null);
  }
}
