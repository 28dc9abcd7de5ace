/*
 * Receives an XP stream reply as a DataHolder through the N override. It completes the stored
 * result holder with a GamesClientImpl$LoadXpStreamResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.Players$LoadXpStreamResult;

final class GamesClientImpl$PlayerXpStreamLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Players$LoadXpStreamResult> callback;

   GamesClientImpl$PlayerXpStreamLoadedBinderCallback(zza$zzb<Players$LoadXpStreamResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * The DataHolder goes into the result object unchanged. Nothing here reads or releases it.
    */
   @Override
   public void N(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadXpStreamResultImpl(dataHolder));
   }
}
