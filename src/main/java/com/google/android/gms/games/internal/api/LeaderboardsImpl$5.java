/*
 * Uses the same five fields and argument order as LeaderboardsImpl$4, but calls the games client's
 * b method instead of a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$5 extends LeaderboardsImpl.LoadScoresImpl {
   String a;
   int b;
   int c;
   int d;
   boolean e;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.b(this, this.a, this.b, this.c, this.d, this.e);
   }
}
