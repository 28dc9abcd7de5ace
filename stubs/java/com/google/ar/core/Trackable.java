/* Stand-in for ARCore (not on Maven Central): something the session tracks in the world. */
package com.google.ar.core;

public interface Trackable {
    TrackingState getTrackingState();

    Anchor createAnchor(Pose pose);
}
