/*
 * Stand-in for ARCore (not on Maven Central): what one session update saw: the camera, the light, and the
 * tracked planes a ray from a screen point meets (nearest first).
 */
package com.google.ar.core;

import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class Frame {
    private final Camera camera;
    private final LightEstimate lightEstimate;
    private final List<Plane> planes;
    private final int displayRotation;

    Frame(Camera camera, LightEstimate lightEstimate, List<Plane> planes, int displayRotation) {
        this.camera = camera;
        this.lightEstimate = lightEstimate;
        this.planes = planes;
        this.displayRotation = displayRotation;
    }

    public Camera getCamera() {
        return camera;
    }

    public LightEstimate getLightEstimate() {
        return lightEstimate;
    }

    public List<HitResult> hitTest(float x, float y) {
        List<HitResult> hits = new ArrayList<>();
        if (camera.getTrackingState() != TrackingState.TRACKING) {
            return hits;
        }
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] viewProjection = new float[16];
        float[] inverse = new float[16];
        camera.getProjectionMatrix(projection, 0, 0.1f, 100f);
        camera.getViewMatrix(view, 0);
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
        Matrix.invertM(inverse, 0, viewProjection, 0);
        float ndcX = 2 * x / camera.width - 1;
        float ndcY = 1 - 2 * y / camera.height;
        float[] near = unproject(inverse, ndcX, ndcY, -1);
        float[] far = unproject(inverse, ndcX, ndcY, 1);
        // Only planes are tested here, while ARCore's hit test can also return feature points and
        // other kinds of trackable.
        for (Plane plane : planes) {
            float t = (plane.getY() - near[1]) / (far[1] - near[1]);
            if (plane.getTrackingState() == TrackingState.TRACKING && t >= 0 && t <= 1) {
                hits.add(new HitResult(plane, Pose.makeTranslation(near[0] + t * (far[0] - near[0]), plane.getY(),
                        near[2] + t * (far[2] - near[2]))));
            }
        }
        hits.sort((a, b) -> Float.compare(b.getHitPose().ty(), a.getHitPose().ty()));
        return hits;
    }

    private static float[] unproject(float[] inverse, float ndcX, float ndcY, float ndcZ) {
        float[] point = new float[4];
        Matrix.multiplyMV(point, 0, inverse, 0, new float[] {ndcX, ndcY, ndcZ, 1}, 0);
        return new float[] {point[0] / point[3], point[1] / point[3], point[2] / point[3]};
    }

    /** Turns (u, v) pairs of the display into the camera image's, which is landscape (rotation 1). */
    public void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer outUvCoords) {
        int quarterTurns = (displayRotation + 3) % 4;
        while (uvCoords.remaining() >= 2) {
            float u = uvCoords.get();
            float v = uvCoords.get();
            for (int i = 0; i < quarterTurns; i++) {
                float turned = u;
                u = 1 - v;
                v = turned;
            }
            outUvCoords.put(u).put(v);
        }
        outUvCoords.position(0);
    }
}
