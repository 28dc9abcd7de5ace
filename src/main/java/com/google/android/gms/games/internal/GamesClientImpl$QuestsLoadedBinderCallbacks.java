/*
 * Receives a quest list reply as a DataHolder through the M override. It completes the stored
 * holder with a GamesClientImpl$LoadQuestsResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.quest.Quests$LoadQuestsResult;

final class GamesClientImpl$QuestsLoadedBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Quests$LoadQuestsResult> callback;

   public GamesClientImpl$QuestsLoadedBinderCallbacks(zza$zzb<Quests$LoadQuestsResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * The DataHolder goes into the result object unchanged. Nothing here reads or releases it.
    */
   @Override
   public void M(DataHolder quests) {
      this.callback.a(new GamesClientImpl$LoadQuestsResultImpl(quests));
   }
}
