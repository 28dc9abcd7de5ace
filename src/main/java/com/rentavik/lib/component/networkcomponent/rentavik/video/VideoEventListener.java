/*
 * Declares start, midpoint and end playback callbacks, each given an event-type string.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

/**
 * Callbacks for video playback events.
 */
public interface VideoEventListener {

    public void onVideoStarted(final String eventType);

    public void onVideoMiddle(final String eventType);

    public void onVideoEnded(final String eventType);
}
