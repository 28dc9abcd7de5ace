/*
 * Wraps one participant id so it can be delivered as a zzq$zzb. When invoked, it passes the id to
 * the a method of a RoomStatusUpdateListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

final class GamesClientImpl$P2PConnectedNotifier implements zzq$zzb {
   private final String participantId;

   GamesClientImpl$P2PConnectedNotifier(String participantId) {
      this.participantId = participantId;
   }

   @Override
   public void a() {
   }

   public void a(RoomStatusUpdateListener roomStatusUpdateListener) {
      roomStatusUpdateListener.a(this.participantId);
   }

   /**
    * Casts the untyped argument. Any object that is not a RoomStatusUpdateListener throws
    * ClassCastException.
    */
   @Override
   public void a(Object x0) {
      this.a((RoomStatusUpdateListener)x0);
   }
}
