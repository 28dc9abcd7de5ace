/*
 * Score load request that forwards its five fields a through e unchanged and in declaration order,
 * after itself, to the games client's a method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$4 extends LeaderboardsImpl.LoadScoresImpl {
   String a;
   int b;
   int c;
   int d;
   boolean e;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, this.a, this.b, this.c, this.d, this.e);
   }
}
