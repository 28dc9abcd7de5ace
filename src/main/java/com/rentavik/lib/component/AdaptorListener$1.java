/*
 * Times out one adaptor load. If the controller is still reachable, run logs, pauses the adaptor
 * and reports a failure through the listener. It then marks the listener as timed out.
 */
package com.rentavik.lib.component;

import java.lang.ref.WeakReference;

/**
 * Watchdog task that reports a failure when the adaptor request times out.
 */
final class AdaptorListener$1 implements Runnable {
    final AdaptorListener listener;
    final WeakReference<AdaptorController> controllerRef;
    final AdaptorController controller;

    AdaptorListener$1(AdaptorListener listener, WeakReference<AdaptorController> controllerRef,
            AdaptorController controller) {
        this.listener = listener;
        this.controllerRef = controllerRef;
        this.controller = controller;
    }

    @Override
    public final void run() {
        AdaptorController current = controllerRef.get();
        if (current != null) {
            AdaptorListener.logger.debug(current.tag, "Adaptor request timed out!");
            current.getAdaptor().onPause();
            listener.failedToLoad(current.getZoneId(), controller.interstitial,
                    "Request timed out!");
        }
        // Set after the failure call because failedToLoad ignores callbacks once timedOut is true;
        // set even when the controller is gone, it then blocks every later success or failure.
        listener.timedOut = true;
    }
}
