/* Stand-in for ARCore (not on Maven Central): a place in the world that the session keeps until it is detached. */
package com.google.ar.core;

public class Anchor {
    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    /** Nothing in this stand-in keeps anchors, so there is nothing to let go of. */
    public void detach() {
    }
}
