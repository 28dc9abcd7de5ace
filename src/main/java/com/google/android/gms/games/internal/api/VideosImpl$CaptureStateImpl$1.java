/*
 * Capture-state result that stores the request that made it in b and the Status in a. getStatus
 * returns the stored Status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$CaptureStateImpl$1 implements Videos.CaptureStateResult {
    final VideosImpl.CaptureStateImpl b;
    final Status a;

    VideosImpl$CaptureStateImpl$1(VideosImpl.CaptureStateImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
