/*
 * Declares two callbacks, onStart2 and onStop, that every implementer must provide.
 */
package io.didomi.sdk;

public interface ViewLifecycle {
    public abstract void onStart2();

    public abstract void onStop();
}
