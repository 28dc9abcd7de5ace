/*
 * Score load request that passes itself, an existing LeaderboardScoreBuffer and two ints to the
 * games client's four-argument a method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

class LeaderboardsImpl$6 extends LeaderboardsImpl.LoadScoresImpl {
   /**
    * The buffer is forwarded as it is and is not read here.
    */
   LeaderboardScoreBuffer a;
   int b;
   int c;

   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, this.a, this.b, this.c);
   }
}
