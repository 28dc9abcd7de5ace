/*
 * Result object that NotificationsImpl$3.a(Status) builds. It keeps its owning request in b and
 * returns the given status from a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Notifications;

class NotificationsImpl$3$1 implements Notifications.GameMuteStatusLoadResult {
   final NotificationsImpl$3 b;
   final Status a;

   NotificationsImpl$3$1(NotificationsImpl$3 owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }
}
