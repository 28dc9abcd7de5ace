/*
 * Result object that LoadPlayerScoreImpl.a(Status) builds. It stores the owning request and
 * returns the given status from a(); it carries no other data.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardsImpl$LoadPlayerScoreImpl$1 implements Leaderboards.LoadPlayerScoreResult {
   final LeaderboardsImpl.LoadPlayerScoreImpl b;
   final Status a;

   LeaderboardsImpl$LoadPlayerScoreImpl$1(LeaderboardsImpl.LoadPlayerScoreImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }
}
