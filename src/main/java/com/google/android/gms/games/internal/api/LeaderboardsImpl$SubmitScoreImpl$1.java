/*
 * Result object that SubmitScoreImpl.a(Status) builds. It stores the owning request and returns
 * only the given status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardsImpl$SubmitScoreImpl$1 implements Leaderboards.SubmitScoreResult {
   final LeaderboardsImpl.SubmitScoreImpl b;
   final Status a;

   LeaderboardsImpl$SubmitScoreImpl$1(LeaderboardsImpl.SubmitScoreImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }

   /**
    * The body is empty, so calling this has no effect.
    */
   @Override
   public void b() {
   }
}
