/*
 * Implements Videos through eight abstract request types, one for each kind of result. Each type
 * pairs a typed factory a(Status) with an override b(Status) that delegates to it. Either call
 * therefore builds a new result wrapper that holds the request and the given Status. Concrete
 * subclasses add only the step that hands the request to GamesClientImpl. The outer class declares
 * no members of its own apart from these nested types.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.video.Videos;

public final class VideosImpl implements Videos {

    /**
     * Base for capture-available requests. Subclasses supply any int argument and the client call.
     */
    abstract static class CaptureAvailableImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureAvailableImpl() { super(null); }

        /**
         * Builds a new wrapper on each call, so two calls with the same Status give two distinct
         * objects.
         */
        public CaptureAvailableResult a(Status status) {
            return new VideosImpl$CaptureAvailableImpl$1(this, status);
        }

        /**
         * Exposes a's typed result as a plain Result. It adds nothing, so changing a also changes
         * what b returns.
         */
        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for capture-capabilities requests. Its a/b pair works the same way as in the class
     * above.
     */
    abstract static class CaptureCapabilitiesImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureCapabilitiesImpl() { super(null); }

        public CaptureCapabilitiesResult a(Status status) {
            return new VideosImpl$CaptureCapabilitiesImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for capture-state requests, with the same factory and delegate pattern.
     */
    abstract static class CaptureStateImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureStateImpl() { super(null); }

        public CaptureStateResult a(Status status) {
            return new VideosImpl$CaptureStateImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for capture-stop requests. Here a returns a CaptureStoppedResult.
     */
    abstract static class CaptureStopImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureStopImpl() { super(null); }

        public CaptureStoppedResult a(Status status) {
            return new VideosImpl$CaptureStopImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for streaming-availability requests, with the same pair of methods.
     */
    abstract static class CaptureStreamingAvailabilityImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureStreamingAvailabilityImpl() { super(null); }

        public CaptureStreamingAvailabilityResult a(Status status) {
            return new VideosImpl$CaptureStreamingAvailabilityImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for streaming-metadata requests, with the same pair of methods.
     */
    abstract static class CaptureStreamingMetadataImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureStreamingMetadataImpl() { super(null); }

        public CaptureStreamingMetadataResult a(Status status) {
            return new VideosImpl$CaptureStreamingMetadataImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for streaming-URL requests, with the same pair of methods.
     */
    abstract static class CaptureStreamingUrlImpl extends Games.BaseGamesApiMethodImpl {

        protected CaptureStreamingUrlImpl() { super(null); }

        public CaptureStreamingUrlResult a(Status status) {
            return new VideosImpl$CaptureStreamingUrlImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

    /**
     * Base for list-videos requests. Two concrete subclasses extend it, each calling a different
     * client method.
     */
    abstract static class ListVideosImpl extends Games.BaseGamesApiMethodImpl {

        protected ListVideosImpl() { super(null); }

        /**
         * The wrapper built here carries only the Status and no list of videos.
         */
        public ListVideosResult a(Status status) {
            return new VideosImpl$ListVideosImpl$1(this, status);
        }

        @Override
        public Result b(Status status) {
            return a(status);
        }

    }

}
