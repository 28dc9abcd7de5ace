/*
 * Receives a request summaries reply as a DataHolder through the F override. It completes the
 * stored holder with a GamesClientImpl$LoadRequestSummariesResultImpl wrapping that data.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.zza$zzb;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.games.request.Requests$LoadRequestSummariesResult;

final class GamesClientImpl$RequestSummariesLoadedBinderCallbacks extends AbstractGamesCallbacks {
   private final zza$zzb<Requests$LoadRequestSummariesResult> callback;

   public GamesClientImpl$RequestSummariesLoadedBinderCallbacks(zza$zzb<Requests$LoadRequestSummariesResult> holder) {
      this.callback = zzx.zzb(holder, "Holder must not be null");
   }

   /**
    * The DataHolder goes into the result object unchanged. Nothing here reads or releases it.
    */
   @Override
   public void F(DataHolder data) {
      this.callback.a(new GamesClientImpl$LoadRequestSummariesResultImpl(data));
   }
}
