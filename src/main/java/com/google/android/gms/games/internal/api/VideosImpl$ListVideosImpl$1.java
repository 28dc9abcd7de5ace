/*
 * List-videos result that stores its request in b and its Status in a. It exposes only that Status
 * and holds no list.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

class VideosImpl$ListVideosImpl$1 implements Videos.ListVideosResult {
    final VideosImpl.ListVideosImpl b;
    final Status a;

    VideosImpl$ListVideosImpl$1(VideosImpl.ListVideosImpl owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status getStatus() {
        return this.a;
    }
}
