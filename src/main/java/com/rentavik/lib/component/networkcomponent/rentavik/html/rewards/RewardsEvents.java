/*
 * Event names as string constants. One group covers view state and lifecycle: state change, video
 * and browser open and close, background, foreground, and failures to open the browser or an
 * external URL. The other covers video playback: start, pause, unpause, end, time update,
 * precache, and failures to play, load, precache or seek.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Holds only constants; the private constructor stops instances.
 */
final class RewardsEvents {

    private RewardsEvents() {
    }

    static final String STATE_CHANGED = "stateChanged";

    static final String VIDEO_OPENED = "videoOpened";

    static final String VIDEO_CLOSED = "videoClosed";

    static final String BROWSER_OPENED = "browserOpened";

    static final String BROWSER_CLOSED = "browserClosed";

    static final String BACKGROUNDED = "backgrounded";

    static final String FOREGROUNDED = "foregrounded";

    static final String BROWSER_COULD_NOT_BE_OPENED = "browserCouldNotBeOpened";

    static final String EXTERNAL_URL_COULD_NOT_BE_OPENED = "externalUrlCouldNotBeOpened";

    static final String BROWSER_WAS_NOT_OPENED = "browserWasNotOpened";

    static final String STARTED = "started";

    static final String UNPAUSED = "unpaused";

    static final String PAUSED = "paused";

    static final String ENDED = "ended";

    static final String TIME_UPDATE = "timeUpdate";

    static final String PRECACHED = "precached";

    static final String COULD_NOT_PLAY_VIDEO = "couldNotPlayVideo";

    static final String VIDEO_NOT_LOADED = "videoNotLoaded";

    static final String PRECACHE_FAILED = "precachedFailed";

    static final String COULD_NOT_SET_TIME = "couldNotSetTime";

}
