/*
 * Result object that LoadScoresImpl.a(Status) builds. It keeps its owning request in b and hands
 * back only the status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardsImpl$LoadScoresImpl$1 implements Leaderboards.LoadScoresResult {
   final LeaderboardsImpl.LoadScoresImpl b;
   final Status a;

   LeaderboardsImpl$LoadScoresImpl$1(LeaderboardsImpl.LoadScoresImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }

   /**
    * The body is empty, so calling this changes nothing.
    */
   @Override
   public void b() {
   }
}
