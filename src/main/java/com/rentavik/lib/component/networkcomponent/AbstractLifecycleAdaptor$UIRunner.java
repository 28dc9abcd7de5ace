/*
 * Base for work run on the UI thread after a success or a failure. run logs which kind it is,
 * calls the subclass's doRun, logs that it finished, and then removes itself from the adaptor's
 * main handler.
 */
package com.rentavik.lib.component.networkcomponent;

abstract class AbstractLifecycleAdaptor$UIRunner implements Runnable {
    
    final AbstractLifecycleAdaptor mAdaptor;
    
    private final boolean mSuccess;

    AbstractLifecycleAdaptor$UIRunner(final AbstractLifecycleAdaptor adaptor, final boolean success) {
        mAdaptor = adaptor;
        this.mSuccess = success;
    }

    abstract void doRun();

    @Override
    public void run() {
        AbstractLifecycleAdaptor.LOGGER.debug(mAdaptor.tag, "Handling {0} in UI thread...", mSuccess ? "success handler" : "failed handler");
        doRun();
        AbstractLifecycleAdaptor.LOGGER.debug(mAdaptor.tag, "Handling of {0} in UI thread has been finished", mSuccess ? "success handler" : "failed handler");
        // Drops any copy of this same runnable that is still queued, so it does not run a second
        // time.
        mAdaptor.mainHandler.removeCallbacks(this);

    }

}
