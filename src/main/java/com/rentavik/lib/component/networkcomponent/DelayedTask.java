package com.rentavik.lib.component.networkcomponent;

import android.os.Handler;
import android.os.Looper;

/**
 * Contains {@link Runnable} that will be scheduled on the
 * main thread after a particular time period.
 *
 * @see Handler
 */
public final class DelayedTask {

    /**
     * Time interval for firing this callback.
     */
    private final long delayMillis;

    /**
     * Callback method to be executed when time comes.
     *
     * @see Runnable
     */
    private final Runnable action;

    /** Delegates to timers mechanism. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Constructs a DelayedTask instance with a desired delay and a
     * {@link Runnable} to execute when the time expires.
     *
     * @param inDelayMillis the delay in millis
     * @param inAction the action to execute
     */
    public DelayedTask(final long inDelayMillis, final Runnable inAction) {
        delayMillis = inDelayMillis;
        action = inAction;
    }

    /**
     * Constructs a task that should be executed as soon as
     * possible.
     *
     * @param inAction the action to run
     */
    public DelayedTask(final Runnable inAction) {
        // A zero delay still queues the action on the main looper; it never runs inline.
        this(0, inAction);
    }

    /**
     * Revokes current task if it has not been executed yet.
     */
    private void cancel() {
        // Removes every pending post of action made through this handler.
        handler.removeCallbacks(action);
    }

    /**
     * Starts delayed execution of action.
     */
    public final void post() {
        // Each call queues the action again, so posting twice runs it twice. The handler uses the
        // main looper, so post may be called from any thread.
        handler.postDelayed(action, delayMillis);
    }
}
