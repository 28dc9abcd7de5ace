/*
 * Turns a quest update reply into a listener notification. K reads the DataHolder through a
 * QuestBuffer and takes the first quest, if there is one. It then queues a
 * GamesClientImpl$QuestCompletedNotifier on the zzq given at construction. An empty reply produces
 * no notification.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zzq;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;

final class GamesClientImpl$QuestUpdateBinderCallback extends AbstractGamesCallbacks {
   private final zzq<QuestUpdateListener> listeners;

   GamesClientImpl$QuestUpdateBinderCallback(zzq<QuestUpdateListener> listeners) {
      this.listeners = listeners;
   }

   /**
    * Takes the first Quest in the buffer and calls its a(), all before the buffer's b() runs in
    * finally. An empty buffer, where c() is not above 0, yields null.
    */
   private Quest toQuest(DataHolder dataHolder) {
      QuestBuffer qb = new QuestBuffer(dataHolder);

      Quest quest;
      try {
         Object frozen;
         if(qb.c() > 0) {
            frozen = ((Quest)qb.a(0)).a();
         } else {
            frozen = null;
         }

         quest = (Quest)frozen;
      } finally {
         qb.b();
      }

      return quest;
   }

   @Override
   public void K(DataHolder dataHolder) {
      Quest quest = this.toQuest(dataHolder);
      // A null quest means the buffer was empty, so the listeners get nothing.
      if(quest != null) {
         this.listeners.a(new GamesClientImpl$QuestCompletedNotifier(quest));
      }

   }
}
