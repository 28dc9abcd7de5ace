/*
 * Receives one load's adaptor callbacks for an AdaptorController and acts on only the first
 * outcome. Construction starts a watchdog. The first didLoad or failedToLoad cancels it and
 * forwards to onAdReady, or to addFailedAd followed by handleFailure. If neither arrives in time,
 * the watchdog task reports a timeout failure instead. Show, hide, expand and collapse events go
 * to the controller's view listener, and clicks go to the controller's init.
 */
package com.rentavik.lib.component;

import android.os.Handler;

import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;

class AdaptorListener implements IRentavikAdaptorListener {

    static final LoggerExt logger = LoggerExt.getInstance();

    private final AdaptorController controller;
    private final Handler handler;

    private boolean failureReported;
    private boolean requestCompleted;
    private boolean released;

    boolean timedOut;

    /**
     * Computed once, when the class loads, from Constants.globalAdaptorTimeout and 35000 ms.
     */
    private static final int watchdogTimeout = Utils.getIntValue(
            Constants.globalAdaptorTimeout, 35000);
    private final Runnable watchdogTask;

    AdaptorListener(final AdaptorController controller) {
        this.controller = controller;
        // The no-argument Handler binds to the calling thread's Looper, so this listener must be
        // built on a thread that has one; the watchdog runs there.
        handler = new Handler();

        WeakReference<AdaptorController> controllerRef = new WeakReference<AdaptorController>(
                controller);

        watchdogTask = new AdaptorListener$1(this, controllerRef, controller);
        
        logger.info(controller.tag, "Starting global watchdog with {0} ms timeout...", watchdogTimeout);
        handler.postDelayed(watchdogTask, watchdogTimeout);
    }

    private boolean isFinished() {
        // True after a timeout, or after release once a load succeeded; a released listener still
        // accepts a first didLoad.
        return timedOut || (released && requestCompleted);
    }

    private void cancelWatchdog() {
        handler.removeCallbacks(watchdogTask);
        logger.debug(controller.tag, "Released global adaptor watchdog.");
    }

    final void release() {
        cancelWatchdog();
        released = true;
    }

    @Override
    public final void onCollapse(String ignored) {
        AdaptorController controller = this.controller;
        logger.debug(controller.tag, "Adaptor was collapsed");
        controller.getView().onCollapse2();
    }

    @Override
    public final void didLoad(String ignored, boolean interstitial) {
        AdaptorController controller = this.controller;
        if (!isFinished()) {
            if (!requestCompleted) {
                cancelWatchdog();
                // Stored before onAdReady because completeShow and refresh read the flag.
                controller.interstitial = interstitial;
                controller.onAdReady();
                requestCompleted = true;
            } else {
                // A repeated success only sends the show tracking request again.
                controller.startTrackRequest();
            }
        }
    }

    @Override
    public final void failedToLoad(String ignored, boolean interstitial,
            String messageDetails) {
        AdaptorController controller = this.controller;
        // Failures are dropped after a timeout or release, and only the first is forwarded; a null
        // or empty message is not logged.
        if (!timedOut && !released) {
            if (!failureReported) { // double failed callback
                cancelWatchdog();
                if (messageDetails != null && !messageDetails.equals("")) {
                    logger.warn(controller.tag, messageDetails);
                }
                controller.interstitial = interstitial;
                controller.addFailedAd();
                // false marks a live load failure, so the failed ad ids are reported through
                // onAdsLoaded.
                controller.handleFailure(false);
                failureReported = true;
            } else {
                logger.warn(controller.tag,
                        "Double failed callback, skipped.");
            }
        }
    }

    @Override
    public final void onShow(String ignored) {
        AdaptorController controller = this.controller;
        logger.debug(controller.tag, "Adaptor was shown");
        controller.getView().onShow2();
    }

    @Override
    public final void adWasClicked(String ignored, boolean extra) {
        AdaptorController controller = this.controller;
        logger.debug(controller.tag, "Adaptor was clicked");
        controller.init();
    }

    @Override
    public final void onHide(String ignored) {
        AdaptorController controller = this.controller;
        logger.debug(controller.tag, "Adaptor was hidden");
        controller.getView().onHide2();
    }

    @Override
    public final void onExpand(String ignored, boolean flagValue) {
        AdaptorController controller = this.controller;
        logger.debug(controller.tag,
                "Adaptor was expanded (isFullscreen {0})", flagValue);

        controller.getView().onExpand2(flagValue);
    }

}
