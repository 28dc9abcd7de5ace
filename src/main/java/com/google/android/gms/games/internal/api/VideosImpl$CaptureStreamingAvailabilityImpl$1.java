/*
 * Streaming-availability result that holds the owning request in b and the Status passed in at
 * construction in a. getStatus returns that Status and nothing else.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$CaptureStreamingAvailabilityImpl$1 implements Videos.CaptureStreamingAvailabilityResult {
    final VideosImpl.CaptureStreamingAvailabilityImpl b;
    final Status a;

    VideosImpl$CaptureStreamingAvailabilityImpl$1(VideosImpl.CaptureStreamingAvailabilityImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
