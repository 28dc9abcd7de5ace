package com.rentavik.lib.component.networkcomponent;

import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Task executed after the watchdog timeout. If the {@link RequestWatchdog}
 * has not been released by then, its listener gets a timeout callback.
 *
 * @see RequestWatchdog
 */
final class WatchdogTimeoutTask implements Runnable {
    /** Reference to parent watchdog to avoid leaks. */
    private final WeakReference<RequestWatchdog> watchdogRef;

    /**
     * Name of watchdog, kept so the watchdog itself need not be
     * strongly referenced.
     */
    private final String watchdogName;

    /**
     * Holds a weak reference to the watchdog.
     *
     * @param inWatchdog watchdog reference
     */
    WatchdogTimeoutTask(final RequestWatchdog inWatchdog) {
        // A weak reference keeps the executor queue from holding the watchdog, and through its
        // callback the adaptor, until the timeout fires.
        watchdogRef = new WeakReference<RequestWatchdog>(inWatchdog);

        // Copied so logging still works after the watchdog is collected.
        watchdogName = inWatchdog.name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        final RequestWatchdog watchdog = watchdogRef.get();

        // A collected watchdog means nobody is notified.
        if (watchdog == null) {
            RequestWatchdog.LOGGER.debug(
                    watchdogName,
                    "Context has been garbage collected");
        } else {
            // Pool threads are reused, so the lowered priority and the name set below carry over
            // to later tasks.
            Utils.lowerCurrentThreadPriority();

            // thread name helps to follow SDK actions in the logs
            Thread.currentThread().setName(watchdogName);

            LOGGER_DEBUG_PLACEHOLDER:
            {
            }
            RequestWatchdog.LOGGER.debug(watchdogName, "Attempting to accuire dog lock...");
            // The check and onTimeout run under one lock with release. Either release wins and
            // this task skips, or onTimeout runs and its dispatch releases the watchdog.
            synchronized (watchdog.lock) {
                RequestWatchdog.LOGGER.debug(watchdogName, "Accuired dog lock.");
                // only notify if the watchdog has not been released meanwhile
                if (!watchdog.released) {
                    RequestWatchdog.LOGGER.warn(watchdogName, "Third parties request timed out!");
                    // Runs on the executor thread while holding the lock; the adaptor's dispatch
                    // re-enters the same monitor.
                    watchdog.callback.onTimeout();
                } else {
                    RequestWatchdog.LOGGER.debug(watchdogName, "Ignoring timeout callback because component was handled already.");
                }
            }
        }
    }
}
