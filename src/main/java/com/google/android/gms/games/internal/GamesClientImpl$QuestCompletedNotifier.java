/*
 * Wraps one Quest so it can be delivered as a zzq$zzb. When invoked, it passes the quest to the a
 * method of a QuestUpdateListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq$zzb;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

final class GamesClientImpl$QuestCompletedNotifier implements zzq$zzb {
   private final Quest quest;

   GamesClientImpl$QuestCompletedNotifier(Quest quest) {
      this.quest = quest;
   }

   @Override
   public void a() {
   }

   public void a(QuestUpdateListener questUpdateListener) {
      questUpdateListener.a(this.quest);
   }

   /**
    * Casts the untyped argument. Any object that is not a QuestUpdateListener throws
    * ClassCastException.
    */
   @Override
   public void a(Object x0) {
      this.a((QuestUpdateListener)x0);
   }
}
