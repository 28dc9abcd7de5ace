package com.rentavik.lib.ui;

import java.lang.ref.WeakReference;

/**
 * <p>
 * This worker is responsible for refreshing RentavikView ads.
 * </p>
 */
final class AutoRefreshTask implements Runnable {
    private int interval;
    private final WeakReference<RentavikView> viewRef;

    /**
     * The constructor. Keep weak reference on the RentavikView instance.
     * @param view The instance to keep reference on.
     */
    AutoRefreshTask(RentavikView view) {
        this.viewRef = new WeakReference<RentavikView>(view);
    }

    /**
     * @return the interval between subsequent refresh requests submission.
     */
    final int getInterval() {
        return interval;
    }

    /**
     * Set the interval between subsequent refresh requests submission.
     * @param interval Refresh rate interval
     */
    final void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Sends a new ad request if the view is still alive.
     */
    @Override
    public final void run() {
        final RentavikView view = viewRef.get();

        if (null != view) {
            RentavikView.logger.info(view.viewId, "Sending autorefresh request...");

            // drop scheduled request
            view.cancelScheduledRequest();

            view.sendAdRequest();
        }
    }
}
