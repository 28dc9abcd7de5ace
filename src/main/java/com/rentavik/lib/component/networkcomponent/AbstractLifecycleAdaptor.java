package com.rentavik.lib.component.networkcomponent;

import android.os.Handler;
import android.os.Looper;

import com.rentavik.lib.util.LoggerExt;

import java.security.SecureRandom;

/**
 * Abstract implementation of the {@link LifecycleListener}
 * which executes handling methods in UI thread.
 * Failure callbacks are ignored once {@link #cancel() cancelled}.
 *
 * @param <T> incoming data type
 *
 * @see #onSuccess(Object, Object...)
 * @see #onFailure(Object, Object...)
 * @see #handleSuccess(Object, Object...)
 * @see #handleFailure(Object, Object...)
 */
public abstract class AbstractLifecycleAdaptor<T> implements LifecycleListener<T> {

    /**
     * Instance of {@link SecureRandom RNG} used to
     * initialize uid of the particular instance.
     */
    protected static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /** Inner {@link RequestWatchdog timer} for any request from SDK. */
    private final RequestWatchdog watchdog;

    /** Instance of framework logger that can handle extra params. */
    protected static final LoggerExt LOGGER = LoggerExt.getInstance();

    /** Tag that allows to differentiate instances. */
    protected String tag = AbstractLifecycleAdaptor.class.getSimpleName();

    /** Handler is used to handle callbacks from SDK in UI thread. */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Contains current callback. */
    private LifecycleCallback pendingCallback;

    /**
     * Code used to distinguish instances between each other.
     * Is used for debug purposes only.
     */
    private final Integer instanceCode = SECURE_RANDOM.nextInt();

    /**
     * When true the callbacks to current instance must be ignored.
     *
     * @see #isCancelled()
     * @see #cancel()
     */
    private volatile boolean cancelled;

    private String timeoutScheduleMessage = "Scheduling failed callback in UI thread...";
    private String timeoutDoneMessage = "Failed callback execution is scheduled in UI thread...";

    /**
     * The watchdog schedules its timeout in its own constructor, so the timeout clock starts when
     * this adaptor is constructed.
     */
    public AbstractLifecycleAdaptor(final String networkName) {
        watchdog = new RequestWatchdog(this, networkName);
        // The random instance code tells the log lines of several adaptors for the same network
        // apart.
        tag = networkName + " instance code: " + instanceCode;
    }

    /**
     * Callback handler which handles success case in UI thread.
     *
     * @param data incoming data
     * @param reserve optional arbitrary data
     */
    protected abstract void handleSuccess(final T data,
                                          final Object... reserve);

    /**
     * Callback handler which handles failure case in UI thread.
     *
     * @param data incoming data
     * @param reserve optional arbitrary data
     */
    protected abstract void handleFailure(final T data,
                                          final Object... reserve);

    /**
     * Checks current cancel flag.
     *
     * @return true if current instance is
     * {@link #cancel() cancelled} false otherwise
     * @see #cancel()
     */
    public final boolean isCancelled() {
        if (cancelled) {
            LOGGER.debug(tag, "LCA is cancelled. Skip current action for it.");
        }

        return cancelled;
    }

    /**
     * Incapacitates current instance and removes the pending callback.
     */
    public final void cancel() {
        // cancelled is volatile, so the UI thread sees it when it runs a failure callback. Only
        // the most recently dispatched callback can be removed, because dispatch overwrites
        // pendingCallback.
        cancelled = true;
        if (pendingCallback != null) {
            mainHandler.removeCallbacks(pendingCallback);
        }
    }

    @Override
    public final void onFailure(final T data,
                                final Object... reserve) {
        dispatch(false, data, reserve);
    }

    @Override
    public final void onSuccess(final T data,
                                final Object... reserve) {
        dispatch(true, data, reserve);
    }

    @Override
    public final void onTimeout() {
        // The same failure path runs with null data; only the wording of the logged messages
        // changes.
        timeoutScheduleMessage = "Scheduling failed by timeout request callback in UI thread...";
        timeoutDoneMessage = "Failed by timeout request callback is scheduled in UI trhead.";
        dispatch(false, null);
    }

    /**
     * Post handler to UI thread.
     *
     * @param isSuccess is this is method for success
     * @param data incoming data
     * @param args optional arbitrary data
     */
    private void dispatch(final boolean isSuccess,
                          final T data,
                          final Object... args) {
        final String threadName = Thread.currentThread().getName();
        final String logTag = tag + " " + threadName;
        LOGGER.debug(logTag, "Current thread has dog lock - {0}", Thread.holdsLock(watchdog));
        LOGGER.debug(logTag, "Attempting to accuire dog lock...");
        // This is the same monitor as RequestWatchdog.lock and the timeout task's block. A timeout
        // check and a dispatch therefore never interleave. When reached from onTimeout, this
        // thread already holds the lock and re-enters it.
        synchronized (watchdog) {
            LOGGER.debug(logTag, "Accuired dog lock.");

            // Releasing first makes a timeout task still waiting for the lock skip onTimeout.
            // release does nothing after the first call, so repeated dispatches are harmless.
            cancelWatchdog();

            LOGGER.info(tag, isSuccess ? "Scheduling success callback in UI thread..." : timeoutScheduleMessage);

            pendingCallback = new LifecycleCallback(AbstractLifecycleAdaptor.this, isSuccess) {
                @Override
                void runCallback() {
                    // Success runs even after cancel; only failure consults the flag.
                    if (isSuccess) {
                        handleSuccess(data, args);
                    } else {
                        // Failure is skipped when the adaptor was cancelled.
                        if (!isCancelled()) {
                            handleFailure(data, args);
                        }
                    }
                }
            };

            // The handlers always run later on the main looper, never inline on the calling SDK
            // thread.
            mainHandler.post(pendingCallback);

            LOGGER.info(tag, isSuccess ? "Success callback is scheduled in UI trhead." : timeoutDoneMessage);

            LOGGER.debug(tag + " " + threadName, "Released dog lock.");
        }
    }

    private void cancelWatchdog() {
        watchdog.release();
    }
}
