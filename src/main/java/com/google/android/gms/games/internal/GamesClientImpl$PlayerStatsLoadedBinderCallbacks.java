/*
 * Receives a player stats reply as a DataHolder through the P override. It completes the stored
 * holder with a GamesClientImpl$LoadPlayerStatsResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.stats.Stats$LoadPlayerStatsResult;

final class GamesClientImpl$PlayerStatsLoadedBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Stats$LoadPlayerStatsResult> callback;

   /**
    * The holder goes through zzx.zzb with a not-null message before it is kept in the final field.
    */
   public GamesClientImpl$PlayerStatsLoadedBinderCallbacks(zza$zzb<Stats$LoadPlayerStatsResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void P(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadPlayerStatsResultImpl(dataHolder));
   }
}
