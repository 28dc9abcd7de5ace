/*
 * Wraps one RealTimeMessage so it can be delivered as a zzq$zzb. When invoked, the message stored
 * at construction is handed unchanged to the a method of a RealTimeMessageReceivedListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;

final class GamesClientImpl$MessageReceivedNotifier implements zzq$zzb {
   private final RealTimeMessage message;

   GamesClientImpl$MessageReceivedNotifier(RealTimeMessage rtm) {
      this.message = rtm;
   }

   @Override
   public void a() {
   }

   public void a(RealTimeMessageReceivedListener listener) {
      listener.a(this.message);
   }

   /**
    * Casts the untyped argument before dispatching. Any object that is not a
    * RealTimeMessageReceivedListener throws ClassCastException here.
    */
   @Override
   public void a(Object x0) {
      this.a((RealTimeMessageReceivedListener)x0);
   }
}
