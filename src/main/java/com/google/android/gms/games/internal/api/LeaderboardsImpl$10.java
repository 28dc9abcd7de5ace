/*
 * Score load request that calls the games client's a method with itself, two nulls, three zeros
 * and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$10 extends LeaderboardsImpl.LoadScoresImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, null, null, 0, 0, 0, false);
   }
}
