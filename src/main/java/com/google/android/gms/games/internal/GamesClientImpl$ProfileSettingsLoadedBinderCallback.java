/*
 * Receives a profile settings reply as a DataHolder through the O override. It completes the
 * stored holder with a GamesClientImpl$LoadProfileSettingsResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.Players$LoadProfileSettingsResult;

final class GamesClientImpl$ProfileSettingsLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Players$LoadProfileSettingsResult> callback;

   GamesClientImpl$ProfileSettingsLoadedBinderCallback(zza$zzb<Players$LoadProfileSettingsResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * The DataHolder goes into the result object unchanged. Nothing here reads or releases it.
    */
   @Override
   public void O(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadProfileSettingsResultImpl(dataHolder));
   }
}
