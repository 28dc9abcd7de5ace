/*
 * Receives a quest acceptance reply as a DataHolder through the J override. It completes the
 * stored holder with a GamesClientImpl$AcceptQuestResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.quest.Quests$AcceptQuestResult;

final class GamesClientImpl$QuestAcceptedBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Quests$AcceptQuestResult> callback;

   /**
    * The holder goes through zzx.zzb with a not-null message before it is kept in the final field.
    */
   public GamesClientImpl$QuestAcceptedBinderCallbacks(zza$zzb<Quests$AcceptQuestResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void J(DataHolder i) {
      this.callback.a(new GamesClientImpl$AcceptQuestResultImpl(i));
   }
}
