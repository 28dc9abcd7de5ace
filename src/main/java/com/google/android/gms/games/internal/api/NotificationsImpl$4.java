/*
 * Contact setting load request that calls the games client's l method with itself and false.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$4 extends NotificationsImpl.ContactSettingLoadImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.l(this, false);
   }
}
