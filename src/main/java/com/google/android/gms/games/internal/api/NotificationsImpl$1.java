/*
 * Request whose result type is GameMuteStatusChangeResult. The generic client hook casts the
 * client to GamesClientImpl and then calls its e method with this request, null and true. The
 * b(Status) hook routes through a(Status), which wraps only the status in a NotificationsImpl$1$1.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;
import com.google.android.gms.games.internal.GamesClientImpl;

class NotificationsImpl$1 extends Games.BaseGamesApiMethodImpl {
   public Notifications.GameMuteStatusChangeResult a(Status status) {
      return new NotificationsImpl$1$1(this, status);
   }

   // Narrows the connected client to the games client before running the request.
   @Override
   protected void a(Api.zzb client) {
      a((GamesClientImpl) client);
   }

   protected void a(GamesClientImpl gamesClient) {
      // This is the only difference from NotificationsImpl$2, which passes false here.
      gamesClient.e(this, null, true);
   }

   @Override
   public Result b(Status status) {
      return a(status);
   }

   protected NotificationsImpl$1() {
      super(null);
   }
}
