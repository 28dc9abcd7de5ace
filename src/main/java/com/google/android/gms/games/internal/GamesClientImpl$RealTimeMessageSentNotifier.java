/*
 * Carries the status code, token id and participant id of a reliable message send. Invoked as a
 * zzq$zzb, it forwards all three, in that order, to a
 * RealTimeMultiplayer$ReliableMessageSentCallback.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;

final class GamesClientImpl$RealTimeMessageSentNotifier implements zzq$zzb {
   private final int statusCode;
   private final String participantId;
   private final int tokenId;

   /**
    * The constructor takes tokenId second and pid third, matching the order used when the callback
    * is invoked.
    */
   GamesClientImpl$RealTimeMessageSentNotifier(int statusCode, int tokenId, String pid) {
      this.statusCode = statusCode;
      this.tokenId = tokenId;
      this.participantId = pid;
   }

   @Override
   public void a() {
   }

   public void a(RealTimeMultiplayer$ReliableMessageSentCallback callback) {
      // A null callback is skipped, so invoking this notifier with null does nothing.
      if(callback != null) {
         callback.a(this.statusCode, this.tokenId, this.participantId);
      }

   }

   /**
    * Casts the untyped argument. A null passes the cast and reaches the null check above.
    */
   @Override
   public void a(Object x0) {
      this.a((RealTimeMultiplayer$ReliableMessageSentCallback)x0);
   }
}
