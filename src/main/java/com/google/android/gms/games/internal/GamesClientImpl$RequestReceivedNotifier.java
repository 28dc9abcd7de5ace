/*
 * Wraps one GameRequest so it can be delivered as a zzq$zzb. When invoked, it passes the request
 * to the a method of an OnRequestReceivedListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;

final class GamesClientImpl$RequestReceivedNotifier implements zzq$zzb {
   private final GameRequest request;

   GamesClientImpl$RequestReceivedNotifier(GameRequest request) {
      this.request = request;
   }

   @Override
   public void a() {
   }

   public void a(OnRequestReceivedListener onRequestReceivedListener) {
      onRequestReceivedListener.a(this.request);
   }

   /**
    * Casts the untyped argument. Any object that is not an OnRequestReceivedListener throws
    * ClassCastException.
    */
   @Override
   public void a(Object x0) {
      this.a((OnRequestReceivedListener)x0);
   }
}
