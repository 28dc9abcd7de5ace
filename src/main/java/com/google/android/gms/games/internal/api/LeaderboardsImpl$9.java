/*
 * Metadata load request that calls the games client's four-argument a method with itself, two
 * nulls and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$9 extends LeaderboardsImpl.LoadMetadataImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, null, null, false);
   }
}
