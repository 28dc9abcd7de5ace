/*
 * Metadata load request that calls the games client's d method with itself, a null and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$8 extends LeaderboardsImpl.LoadMetadataImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.d(this, null, false);
   }
}
