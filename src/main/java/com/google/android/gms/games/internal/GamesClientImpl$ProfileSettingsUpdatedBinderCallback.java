/*
 * Turns a profile settings update reply, given as an int status code, into a Status. It passes
 * that Status to the holder fixed at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.GamesStatusCodes;

final class GamesClientImpl$ProfileSettingsUpdatedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Status> callback;

   GamesClientImpl$ProfileSettingsUpdatedBinderCallback(zza$zzb<Status> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * GamesStatusCodes.zzgc maps the raw int to the Status the holder expects.
    */
   @Override
   public void c(int statusCode) {
      this.callback.a(GamesStatusCodes.zzgc(statusCode));
   }
}
