/* Stand-in for Play Games Services v2 (not on Maven Central): a loaded value (get() gives it). */
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
