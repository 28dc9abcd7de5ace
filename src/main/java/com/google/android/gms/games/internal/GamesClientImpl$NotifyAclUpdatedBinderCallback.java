/*
 * Turns an ACL update reply, given as an int status code, into a Status. It passes that Status to
 * the result holder fixed at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.GamesStatusCodes;

final class GamesClientImpl$NotifyAclUpdatedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Status> callback;

   GamesClientImpl$NotifyAclUpdatedBinderCallback(zza$zzb<Status> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * GamesStatusCodes.zzgc maps the raw int to the Status type that the holder expects.
    */
   @Override
   public void a(int statusCode) {
      this.callback.a(GamesStatusCodes.zzgc(statusCode));
   }
}
