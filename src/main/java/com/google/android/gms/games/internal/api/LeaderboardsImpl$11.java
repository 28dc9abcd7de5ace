/*
 * Same argument list as LeaderboardsImpl$10, but the call goes to the games client's b method
 * instead of a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$11 extends LeaderboardsImpl.LoadScoresImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.b(this, null, null, 0, 0, 0, false);
   }
}
