/*
 * Result object that LoadMetadataImpl.a(Status) builds. It keeps the owning request in b and
 * reports only the status it was given through a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardsImpl$LoadMetadataImpl$1 implements Leaderboards.LeaderboardMetadataResult {
   final LeaderboardsImpl.LoadMetadataImpl b;
   final Status a;

   LeaderboardsImpl$LoadMetadataImpl$1(LeaderboardsImpl.LoadMetadataImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }

   /**
    * The body is empty, so calling this has no effect on the wrapper.
    */
   @Override
   public void b() {
   }
}
