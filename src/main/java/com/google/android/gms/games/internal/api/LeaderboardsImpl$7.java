/*
 * Score submission request that LeaderboardsImpl.a builds with the leaderboard id, score and tag,
 * then forwards unchanged to the games client.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$7 extends LeaderboardsImpl.SubmitScoreImpl {
   final LeaderboardsImpl d;
   final String a;
   final long b;
   final String c;

   LeaderboardsImpl$7(LeaderboardsImpl owner, GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
      // The client goes to the SubmitScoreImpl constructor, which passes it on to the base
      // request.
      super(client);
      this.d=owner;
      this.a=leaderboardId;
      this.b=score;
      this.c=scoreTag;
   }

   @Override
   protected void a(GamesClientImpl gamesClient) {
      // The tag may be null when the three-argument submit overload was used.
      gamesClient.a(this, this.a, this.b, this.c);
   }
}
