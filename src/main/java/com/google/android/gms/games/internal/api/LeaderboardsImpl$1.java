/*
 * Metadata load request that passes itself and its boolean field a to the games client's
 * two-argument b method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$1 extends LeaderboardsImpl.LoadMetadataImpl {
   boolean a;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.b(this, this.a);
   }
}
