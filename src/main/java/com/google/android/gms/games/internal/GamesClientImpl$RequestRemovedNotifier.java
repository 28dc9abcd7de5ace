/*
 * Wraps one request id so it can be delivered as a zzq$zzb, and passes it to an
 * OnRequestReceivedListener when invoked.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.request.OnRequestReceivedListener;

final class GamesClientImpl$RequestRemovedNotifier implements zzq$zzb {
   private final String requestId;

   GamesClientImpl$RequestRemovedNotifier(String requestId) {
      this.requestId = requestId;
   }

   @Override
   public void a() {
   }

   /**
    * This uses the listener's String overload of a. GamesClientImpl$RequestReceivedNotifier uses
    * the GameRequest one.
    */
   public void a(OnRequestReceivedListener onRequestReceivedListener) {
      onRequestReceivedListener.a(this.requestId);
   }

   @Override
   public void a(Object x0) {
      this.a((OnRequestReceivedListener)x0);
   }
}
