package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.quest.Quests$ClaimMilestoneResult;

final class GamesClientImpl$QuestMilestoneClaimBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Quests$ClaimMilestoneResult> callback;
   private final String milestoneId;

   /**
    * Both arguments go through zzx.zzb with not-null messages. The milestone id is kept so each
    * reply is tied to the milestone the caller named.
    */
   public GamesClientImpl$QuestMilestoneClaimBinderCallbacks(zza$zzb<Quests$ClaimMilestoneResult> holder, String milestoneId) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
      this.milestoneId = zzx.zzb(milestoneId, "MilestoneId must not be null");
   }

   @Override
   public void I(DataHolder quests) {
      this.callback.a(new GamesClientImpl$ClaimMilestoneResultImpl(quests, this.milestoneId));
   }
}
