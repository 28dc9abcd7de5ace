/* Stand-in for ARCore (not on Maven Central): whether the camera or a trackable is tracked. */
package com.google.ar.core;

public enum TrackingState {
    TRACKING, PAUSED, STOPPED
}
