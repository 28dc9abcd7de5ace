/*
 * Capture-capabilities result that holds its creating request in b and the Status in a. getStatus
 * returns that same Status object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$CaptureCapabilitiesImpl$1 implements Videos.CaptureCapabilitiesResult {
    final VideosImpl.CaptureCapabilitiesImpl b;
    final Status a;

    VideosImpl$CaptureCapabilitiesImpl$1(VideosImpl.CaptureCapabilitiesImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
