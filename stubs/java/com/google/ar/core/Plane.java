/*
 * Stand-in for ARCore (not on Maven Central): a flat surface of the world, here a rectangle at height y around
 * (centerX, centerZ), extentX by extentZ; the session tracks it once a tracking frame has seen it.
 */
package com.google.ar.core;

public class Plane implements Trackable {
    public enum Type {
        HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING
    }

    private final Type type;
    private final float centerX;
    private final float y;
    private final float centerZ;
    private final float extentX;
    private final float extentZ;
    TrackingState trackingState = TrackingState.PAUSED;

    public Plane(Type type, float centerX, float y, float centerZ, float extentX, float extentZ) {
        this.type = type;
        this.centerX = centerX;
        this.y = y;
        this.centerZ = centerZ;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public Type getType() {
        return type;
    }

    float getY() {
        return y;
    }

    @Override
    public TrackingState getTrackingState() {
        return trackingState;
    }

    public Pose getCenterPose() {
        return Pose.makeTranslation(centerX, y, centerZ);
    }

    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx() - centerX) <= extentX / 2 && Math.abs(pose.tz() - centerZ) <= extentZ / 2;
    }

    @Override
    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }
}
