package com.rentavik.lib.component.networkcomponent;

import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.util.LoggerExt;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Watchdog that monitors requests to third party SDK.
 * Schedules a timeout to make sure the request will finish
 * in finite time.
 *
 * @see WatchdogTimeoutTask
 */
final class RequestWatchdog {

    /**
     * Two threads serve the timeouts of every watchdog in the process.
     */
    private static final int POOL_SIZE = 2;

    /**
     * Static logger to reduce unnecessary instantiation.
     */
    static final LoggerExt LOGGER = LoggerExt.getInstance();

    /** Scheduled thread pool executor shared by all watchdogs. */
    private static final ScheduledExecutorService
            EXECUTOR = Executors.newScheduledThreadPool(POOL_SIZE);

    /**
     * Scheduled timeout task.
     */
    private ScheduledFuture<?> timeoutFuture;

    /** Name of this instance. Used for debugging. */
    String name = RequestWatchdog.class.getSimpleName();

    /**
     * Lock that guards access to the state of this watchdog.
     */
    final Object lock = this;

    /** Set when watchdog is released. */
    boolean released;

    /** Listener to notify with error. */
    final LifecycleListener<?> callback;

    /**
     * Initializes all internal states. Kick-starts listening.
     */
    RequestWatchdog(final LifecycleListener<?> inCallback,
                    final String requestName) {
        name = "Watchdog for " + requestName;
        callback = inCallback;
        // Watching begins at construction; no separate start call exists.
        scheduleTimeout();
    }

    /**
     * Start timer for request timeout callback.
     *
     * @see WatchdogTimeoutTask
     */
    private void scheduleTimeout() {
        // Twice the connect timeout, in milliseconds. A connect timeout of 10000 gives 20000 ms.
        final int timeout = TimeoutManager.getConnectTimeout() * 2;

        LOGGER.info(name, "Start watching the request... Timeout is {0} ms.",
                    timeout);

        timeoutFuture = EXECUTOR.schedule(
                new WatchdogTimeoutTask(this),
                timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Making sure the listener will not get double notification.
     *
     * @see WatchdogTimeoutTask#run()
     */
    final void release() {
        synchronized (lock) {
            // The released flag is read by the timeout task under the same lock, so a task that
            // has not taken the lock yet will skip onTimeout. Later calls do nothing.
            if (timeoutFuture != null) {
                if (!released) {
                    LOGGER.debug(name, "Letting go dog...");
                    released = true;
                    timeoutFuture.cancel(true);
                    LOGGER.debug(name, "Dog was let go.");
                }
            }
        }
    }
}
