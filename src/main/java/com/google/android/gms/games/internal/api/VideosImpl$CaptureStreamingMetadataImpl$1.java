/*
 * Streaming-metadata result that stores the request that created it in b and the given Status in
 * a. getStatus returns that stored Status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$CaptureStreamingMetadataImpl$1 implements Videos.CaptureStreamingMetadataResult {
    final VideosImpl.CaptureStreamingMetadataImpl b;
    final Status a;

    VideosImpl$CaptureStreamingMetadataImpl$1(VideosImpl.CaptureStreamingMetadataImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
