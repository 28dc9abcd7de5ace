/*
 * Receives a player leaderboard score reply as a DataHolder through the C override. It completes
 * the stored result holder with a GamesClientImpl$LoadPlayerScoreResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadPlayerScoreResult;

final class GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Leaderboards$LoadPlayerScoreResult> callback;

   GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback(zza$zzb<Leaderboards$LoadPlayerScoreResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * The DataHolder goes into the result object as is. Nothing here reads or releases it.
    */
   @Override
   public void C(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadPlayerScoreResultImpl(dataHolder));
   }
}
