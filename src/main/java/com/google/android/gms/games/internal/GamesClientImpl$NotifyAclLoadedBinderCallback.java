/*
 * Receives an ACL load reply as a DataHolder through the A override. It completes the stored
 * result holder with a GamesClientImpl$LoadAclResultImpl built around that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.internal.game.Acls$LoadAclResult;

final class GamesClientImpl$NotifyAclLoadedBinderCallback extends AbstractGamesCallbacks {
   private final zza$zzb<Acls$LoadAclResult> callback;

   GamesClientImpl$NotifyAclLoadedBinderCallback(zza$zzb<Acls$LoadAclResult> holder) {
      // The holder goes through zzx.zzb with a not-null message before it is kept. The final field
      // then serves every later reply.
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   @Override
   public void A(DataHolder dataHolder) {
      this.callback.a(new GamesClientImpl$LoadAclResultImpl(dataHolder));
   }
}
