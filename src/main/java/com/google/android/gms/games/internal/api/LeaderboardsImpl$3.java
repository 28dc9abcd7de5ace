/*
 * Player score load request that calls the games client's a method with itself, a null, its string
 * a, and its ints b and c.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$3 extends LeaderboardsImpl.LoadPlayerScoreImpl {
   String a;
   int b;
   int c;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, null, this.a, this.b, this.c);
   }
}
