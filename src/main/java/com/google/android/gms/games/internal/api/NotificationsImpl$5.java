/*
 * Contact setting update request that calls the games client's a method with itself, false, false
 * and null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$5 extends NotificationsImpl.ContactSettingUpdateImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.a(this, false, false, null);
   }
}
