/*
 * Stand-in for ARCore (not on Maven Central): the device's camera in a frame, held at HEIGHT above the floor
 * (y = 0) and looking straight down, with a 60 degree vertical field of view over the display's geometry.
 */
package com.google.ar.core;

import android.opengl.Matrix;

public class Camera {
    static final float HEIGHT = 1.5f;

    private final TrackingState trackingState;
    final int width;
    final int height;
    private final float[] view = new float[16];

    Camera(TrackingState trackingState, int width, int height) {
        this.trackingState = trackingState;
        this.width = width;
        this.height = height;
        Matrix.setLookAtM(view, 0, 0, HEIGHT, 0, 0, 0, 0, 0, 0, -1);
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public void getViewMatrix(float[] dest, int offset) {
        System.arraycopy(view, 0, dest, offset, 16);
    }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        Matrix.perspectiveM(dest, offset, 60, (float) width / height, near, far);
    }

    public Pose getDisplayOrientedPose() {
        float[] pose = new float[16];
        Matrix.invertM(pose, 0, view, 0);
        return new Pose(pose);
    }
}
