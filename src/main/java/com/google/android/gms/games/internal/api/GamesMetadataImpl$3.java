/*
 * Search-suggestions load request that calls impl.k with itself and null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$3
  extends GamesMetadataImpl.LoadGameSearchSuggestionsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.k(this, null);
  }
}
