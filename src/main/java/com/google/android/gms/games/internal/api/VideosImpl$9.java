/*
 * Status request that calls the client's a with itself, a null configuration and a null callback.
 * Casting this to zzpm.zzb and typing each null choose the three-argument overload this call uses.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.video.VideoConfiguration;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.internal.zzpm;

class VideosImpl$9 extends Games.StatusImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.a((zzpm.zzb) this, (VideoConfiguration) null, (Videos.CaptureRuntimeErrorCallback) null);
    }
}
