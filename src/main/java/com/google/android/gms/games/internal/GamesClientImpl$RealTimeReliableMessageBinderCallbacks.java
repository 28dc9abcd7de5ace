/*
 * Forwards a reliable message send result by queuing a GamesClientImpl$RealTimeMessageSentNotifier
 * on the callbacks zzq field.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;

final class GamesClientImpl$RealTimeReliableMessageBinderCallbacks extends AbstractGamesCallbacks {
   zzq<RealTimeMultiplayer$ReliableMessageSentCallback> callbacks;

   @Override
   public void a(int statusCode, int tokenId, String pid) {
      // When callbacks is null, the result is dropped and nothing is queued.
      if(this.callbacks != null) {
         this.callbacks.a(new GamesClientImpl$RealTimeMessageSentNotifier(statusCode, tokenId, pid));
      }

   }
}
