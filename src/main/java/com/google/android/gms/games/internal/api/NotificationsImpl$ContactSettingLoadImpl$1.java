/*
 * Result object that ContactSettingLoadImpl.a(Status) builds. It stores the owning request in b
 * and reports only the given status through a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Notifications;

class NotificationsImpl$ContactSettingLoadImpl$1 implements Notifications.ContactSettingLoadResult {
   final NotificationsImpl.ContactSettingLoadImpl b;
   final Status a;

   NotificationsImpl$ContactSettingLoadImpl$1(NotificationsImpl.ContactSettingLoadImpl owner, Status status) {
      this.b=owner;
      this.a=status;
   }

   @Override
   public Status a() {
      return this.a;
   }
}
