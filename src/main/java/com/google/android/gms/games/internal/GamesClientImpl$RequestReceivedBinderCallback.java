/*
 * Turns game request events into listener notifications on the listeners zzq. b queues a
 * GamesClientImpl$RequestRemovedNotifier for a request id. m reads the first GameRequest from a
 * DataHolder and queues a GamesClientImpl$RequestReceivedNotifier for it.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;

final class GamesClientImpl$RequestReceivedBinderCallback extends AbstractGamesCallbacks {
   private zzq<OnRequestReceivedListener> listeners;

   @Override
   public void b(String requestId) {
      this.listeners.a(new GamesClientImpl$RequestRemovedNotifier(requestId));
   }

   @Override
   public void m(DataHolder dataHolder) {
      // Only the first request is used. Its a() result is taken before the buffer's b() runs in
      // finally.
      GameRequestBuffer gameRequestBuffer = new GameRequestBuffer(dataHolder);
      GameRequest request = null;

      try {
         if(gameRequestBuffer.c() > 0) {
            request = ((GameRequest)gameRequestBuffer.a(0)).a();
         }
      } finally {
         gameRequestBuffer.b();
      }

      // An empty buffer leaves request null, and then no notifier is queued.
      if(request != null) {
         this.listeners.a(new GamesClientImpl$RequestReceivedNotifier(request));
      }

   }
}
