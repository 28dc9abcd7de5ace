/*
 * Handles an XP-for-game-categories reply that arrives as an int status code plus a Bundle. It
 * converts the code to a Status, prepares the Bundle, and completes the stored holder with a
 * GamesClientImpl$LoadXpForGameCategoriesResultImpl holding both.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players$LoadXpForGameCategoriesResult;

final class GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Players$LoadXpForGameCategoriesResult> callback;

   GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback(zza$zzb<Players$LoadXpForGameCategoriesResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void d(int statusCode, Bundle data) {
      // The class loader is set before the Bundle is wrapped. Parcelable values inside can then be
      // unpacked with this class's loader when read later. A null Bundle would throw here.
      data.setClassLoader(this.getClass().getClassLoader());
      // GamesStatusCodes.zzgc maps the raw int to a Status.
      Status status = GamesStatusCodes.zzgc(statusCode);
      this.callback.a(new GamesClientImpl$LoadXpForGameCategoriesResultImpl(status, data));
   }
}
