/*
 * Games load request that hands only itself to impl.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$1
  extends GamesMetadataImpl.LoadGamesImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.b(this);
  }
}
