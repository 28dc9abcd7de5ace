/*
 * Receives player load replies as a DataHolder through either the e or the f override. Both
 * complete the same stored holder with a GamesClientImpl$LoadPlayersResultImpl wrapping the data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.Players$LoadPlayersResult;

final class GamesClientImpl$PlayersLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Players$LoadPlayersResult> callback;

   GamesClientImpl$PlayersLoadedBinderCallback(zza$zzb<Players$LoadPlayersResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void e(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadPlayersResultImpl(dataHolder));
   }

   /**
    * f takes exactly the same path as e. The two entry points cannot be told apart by the result
    * they produce.
    */
   @Override
   public void f(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadPlayersResultImpl(dataHolder));
   }
}
