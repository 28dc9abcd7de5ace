/*
 * Result object that NotificationsImpl$2.a(Status) builds. It keeps its owning request in b and
 * returns the given status from a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Notifications;

class NotificationsImpl$2$1 implements Notifications.GameMuteStatusChangeResult {
   final NotificationsImpl$2 b;
   final Status a;

   NotificationsImpl$2$1(NotificationsImpl$2 owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }
}
