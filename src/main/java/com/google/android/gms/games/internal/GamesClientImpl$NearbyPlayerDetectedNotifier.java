/*
 * Holds one Player fixed at construction and hands it to whichever listener the zzq$zzb callback
 * is invoked with.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.OnNearbyPlayerDetectedListener;
import com.google.android.gms.games.Player;

/**
 * Passes the stored player to an OnNearbyPlayerDetectedListener. The no-argument a() does nothing.
 */
final class GamesClientImpl$NearbyPlayerDetectedNotifier implements zzq$zzb {
   /**
    * Set once, so every call delivers the same player.
    */
   private final Player player;

   GamesClientImpl$NearbyPlayerDetectedNotifier(Player player) {
      this.player = player;
   }

   @Override
   public void a() {
   }

   public void a(OnNearbyPlayerDetectedListener onNearbyPlayerDetectedListener) {
      onNearbyPlayerDetectedListener.a(this.player);
   }

   @Override
   public void a(Object x0) {
      // A non-listener argument fails this cast with ClassCastException before any listener is
      // called.
      this.a((OnNearbyPlayerDetectedListener)x0);
   }
}
