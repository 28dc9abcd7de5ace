/*
 * Metadata load request that passes its string field a and boolean field b, in that order and
 * after itself, to the games client's b method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$2 extends LeaderboardsImpl.LoadMetadataImpl {
   String a;
   boolean b;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.b(this, this.a, this.b);
   }
}
