/* Stand-in for Play services' Tasks (not on Maven Central): completed tasks. */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null, false);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception, false);
    }

    public static <T> Task<T> forCanceled() {
        return new Task<>(null, null, true);
    }
}
