/* Stand-in for Play services' Tasks (not on Maven Central): told when a task has completed. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
