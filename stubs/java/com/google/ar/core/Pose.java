/* Stand-in for ARCore (not on Maven Central): a place and orientation in the world, as a 4x4 column-major matrix. */
package com.google.ar.core;

public class Pose {
    private final float[] matrix;

    Pose(float[] matrix) {
        this.matrix = matrix.clone();
    }

    public static Pose makeTranslation(float x, float y, float z) {
        float[] m = new float[16];
        android.opengl.Matrix.setIdentityM(m, 0);
        m[12] = x;
        m[13] = y;
        m[14] = z;
        return new Pose(m);
    }

    public float tx() {
        return matrix[12];
    }

    public float ty() {
        return matrix[13];
    }

    public float tz() {
        return matrix[14];
    }

    public void toMatrix(float[] dest, int offset) {
        System.arraycopy(matrix, 0, dest, offset, 16);
    }
}
