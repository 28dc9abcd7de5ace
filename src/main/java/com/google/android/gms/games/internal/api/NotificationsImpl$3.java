/*
 * Request whose result type is GameMuteStatusLoadResult. The generic client hook casts the client
 * to GamesClientImpl and calls its two-argument n method with this request and null. The b(Status)
 * hook routes through a(Status), which wraps only the status in a NotificationsImpl$3$1.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$3 extends Games.BaseGamesApiMethodImpl {
   public Notifications.GameMuteStatusLoadResult a(Status status) {
      return new NotificationsImpl$3$1(this, status);
   }

   // Narrows the connected client to the games client before running the request.
   @Override
   protected void a(Api.zzb client) {
      a((GamesClientImpl) client);
   }

   protected void a(GamesClientImpl gamesClient) {
      gamesClient.n(this, null);
   }

   @Override
   public Result b(Status status) {
      return a(status);
   }

   protected NotificationsImpl$3() {
      super(null);
   }
}
