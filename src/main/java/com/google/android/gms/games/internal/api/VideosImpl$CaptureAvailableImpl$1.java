/*
 * Capture-available result that keeps the request that built it in b and the Status in a.
 * getStatus returns that stored Status as it was given.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$CaptureAvailableImpl$1 implements Videos.CaptureAvailableResult {
    final VideosImpl.CaptureAvailableImpl b;
    final Status a;

    VideosImpl$CaptureAvailableImpl$1(VideosImpl.CaptureAvailableImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
