/* Stand-in for ARCore (not on Maven Central): a place in the world kept until it is detached. */
package com.google.ar.core;

public class Anchor {
    private final Pose pose;
    private TrackingState trackingState = TrackingState.TRACKING;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public void detach() {
        trackingState = TrackingState.STOPPED;
    }
}
