package com.rentavik.lib.component.networkcomponent;

/**
 * Runnable posted to the UI thread which executes a success
 * or failure callback of the adaptor.
 */
abstract class LifecycleCallback implements Runnable {

    /** Adaptor we're acting on behalf of. */
    final AbstractLifecycleAdaptor adaptor;

    /** Used to indicate which mode is used, success or failure. */
    private final boolean success;

    /**
     * Default constructor.
     *
     * @param inAdaptor adaptor which will be notified
     * @param isSuccess is this is method for success
     */
    LifecycleCallback(final AbstractLifecycleAdaptor inAdaptor,
                      final boolean isSuccess) {
        adaptor = inAdaptor;
        success = isSuccess;
    }

    /**
     * Concrete execution of callback runnable.
     */
    abstract void runCallback();

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // success only selects the log wording; runCallback decides which handler runs.
        AbstractLifecycleAdaptor.LOGGER.debug(adaptor.tag, "Handling {0} in UI thread...",
                     success ? "success handler" : "failed handler");

        // An exception here skips the finishing log and the removal below.
        runCallback();

        AbstractLifecycleAdaptor.LOGGER.debug(adaptor.tag, "Handling of {0} in UI thread has been finished",
                     success ? "success handler" : "failed handler");

        // Removes any further queued posts of this same runnable from the main handler.
        adaptor.mainHandler.removeCallbacks(this);
    }
}
