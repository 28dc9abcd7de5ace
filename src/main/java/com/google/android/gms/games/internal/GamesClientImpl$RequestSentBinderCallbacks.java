/*
 * Receives a request-sent reply as a DataHolder through the E override. It completes the stored
 * holder with a GamesClientImpl$SendRequestResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.request.Requests$SendRequestResult;

final class GamesClientImpl$RequestSentBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Requests$SendRequestResult> callback;

   /**
    * The holder goes through zzx.zzb with a not-null message before it is kept in the final field.
    */
   public GamesClientImpl$RequestSentBinderCallbacks(zza$zzb<Requests$SendRequestResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void E(DataHolder data) {
      this.callback.a(new GamesClientImpl$SendRequestResultImpl(data));
   }
}
