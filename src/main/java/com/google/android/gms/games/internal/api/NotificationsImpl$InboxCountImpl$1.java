/*
 * Result object that InboxCountImpl.a(Status) builds. It keeps the owning request in b and returns
 * only the status it received.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Notifications;

class NotificationsImpl$InboxCountImpl$1 implements Notifications.InboxCountResult {
   final NotificationsImpl.InboxCountImpl b;
   final Status a;

   NotificationsImpl$InboxCountImpl$1(NotificationsImpl.InboxCountImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }
}
