/*
 * Inbox count request that calls the games client's one-argument n method with itself.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$6 extends NotificationsImpl.InboxCountImpl {
   @Override
   protected void a(GamesClientImpl gamesClient) {
      gamesClient.n(this);
   }
}
