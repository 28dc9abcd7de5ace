/*
 * Posts one fixed Runnable to a Handler bound to the main looper after a fixed delay in
 * milliseconds, and can cancel it. Because of that handler, the callback runs on the UI thread
 * whichever thread calls execute.
 */
package com.rentavik.lib.component.networkcomponent;

import android.os.Handler;
import android.os.Looper;

public final class DelayedCallbackExecutor {

    // ***********************************
    // Member variables
    // ***********************************
    private final long mDelay;
    private final Runnable mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // ***********************************
    // Construction
    // ***********************************
    public DelayedCallbackExecutor(long delay, final Runnable callback) {
        mDelay = delay;
        mCallback = callback;
    }

    public DelayedCallbackExecutor(final Runnable callback) {
        this(0, callback);
    }


    // ***********************************
    // Public methods
    // ***********************************
    public final void clear() {
        // Removes every pending post of this callback, including those from repeated execute
        // calls; a callback already running is not stopped.
        mHandler.removeCallbacks(mCallback);
    }


    public final void execute() {
        // Each call queues another post, so two calls before it fires run the callback twice.
        mHandler.postDelayed(mCallback, mDelay);
    }
}
