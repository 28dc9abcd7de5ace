/*
 * Sits between ad components and the client's listener, which is held in the view's state field:
 * every callback logs, updates the owning RentavikView's bookkeeping, and then forwards the event
 * to that listener when one is set. Each forward is wrapped in a Throwable catch, so a failing
 * client listener is logged and never stops the SDK's own handling. Some events chain into others.
 * A failed display, a successful load and a precache each end by calling onRequestFinished, and a
 * cached load also fires onAdNetworkPresented. An exception handler is registered per load attempt
 * in onAttemptingToLoad and removed in onRequestFinished, so those two calls are expected to come
 * in pairs.
 */
package com.rentavik.lib.ui;

import com.rentavik.lib.exception.UiExceptionHandlerManager;
import com.rentavik.lib.exception.UnhandledExceptionDumpWrapper;

/**
 * <p>
 * Inner listener that intercepts all {@link RentavikAdListener} events
 * and forwards them to the client's listener.
 * </p>
 */
final class InnerListener implements RentavikAdListener {

    /**
     * Appended to the view id to form the log tag. The view-size, expand, hide, show and collapse
     * events log with the bare view id instead.
     */
    private static final String innerListenerTag = " INNER LISTENER";

    /**
     * Held strongly, so the view stays reachable for as long as this listener is referenced.
     */
    final RentavikView view;

    private InnerListener(RentavikView view) {
        this.view = view;
    }

    /** Package-level access to the private constructor. */
    InnerListener(RentavikView view, byte unused) {
        // The byte argument is ignored; only the view is stored.
        this(view);
    }

    /**
     * Writes an error line followed by the full stack trace, both tagged with the view id. The
     * exception is not rethrown.
     */
    private void reportException(final Throwable throwable) {
        RentavikView.logger.error(view.viewId, "Client`s IRentavikAdListener "
                + "has thrown an uncaught exception! Exception is: ");
        RentavikView.logger.logException(view.viewId, throwable);
    }

    /**
     * The ad failed to display after an ad load attempt.
     */
    @Override
    public final void onFailedToDisplay() {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "failedToDisplayAds()");
        // The pending timeout task is cancelled because the attempt has already ended, and
        // refreshing is resumed before the client hears of the failure.
        view.removeCallbacks(view.timeoutTask);
        // resume refresh
        view.resumeRefresh();
        if (view.state != null) {
            try {
                view.state.onFailedToDisplay();
            } catch (Throwable e) {
                reportException(e);
            }
        }
        // Called after forwarding, so the client receives onFailedToDisplay before
        // onRequestFinished. This also removes the handler injected in onAttemptingToLoad.
        onRequestFinished();
    }

    /**
     * A request was throttled.
     */
    @Override
    public final void onRequestThrottled(int throttleSeconds) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "requestThrottled({0})", throttleSeconds);

        // Throttling changes nothing on the view; the event is only logged and forwarded.
        if (view.state != null) {
            try {
                view.state.onRequestThrottled(throttleSeconds);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    @Override
    public final void onViewSizeChanged(final ViewSize newSize, final ViewSize oldSize) {
        // Both sizes are read for the log message, so neither may be null.
        RentavikView.logger.debug(
        view.viewId,
        "viewDidChangeSize(new - w:{0}, h: {1}, old - w:{2}, h: {3})",
        newSize.getWidth(),
        newSize.getHeight(),
        oldSize.getWidth(),
        oldSize.getHeight());

        if (view.state != null) {
            try {
                view.state.onViewSizeChanged(newSize, oldSize);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * The ad failed to load.
     *
     * @param cause The short reason string describing the reason of load fail.
     */
    @Override
    public final void onFailedToLoad(String cause) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "failedToLoad({0})", cause);

        if (view.state != null) {
            try {
                view.state.onFailedToLoad(cause);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    @Override
    public final void onDidLoad(String nwName, boolean fromCache) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "didLoad({0},{1})", nwName, fromCache);

        // Every successful load empties the view's component set before refresh resumes and the
        // timeout is cancelled.
        view.componentSet.clear();

        view.resumeRefresh();

        view.removeCallbacks(view.timeoutTask);

        if (view.state != null) {
            try {
                view.state.onDidLoad(nwName, fromCache);
            } catch (Throwable e) {
                reportException(e);
            }
        }

        // Order seen by the client: onDidLoad, then onRequestFinished, then, for a cached load
        // only, onAdNetworkPresented. That last call sets refreshTag to the network name and
        // needsReload to true.
        onRequestFinished();

        if (fromCache) {
            onAdNetworkPresented(nwName);
        }
    }

    /**
     * The ad expanded.
     *
     * @param interstitial If the ad expands to the fullscreen, indicate whether it is handled
     * by 3rd party interstitial (={@code true}).
     */
    @Override
    public final void onExpand2(boolean interstitial) {
        RentavikView.logger.debug(view.viewId, "onExpand({0})", interstitial);

        // Expanding hides the view first; onCollapse2 undoes this with view.onShow().
        view.onHide();

        if (view.state != null) {
            try {
                view.state.onExpand2(interstitial);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    @Override
    public final void onRequestFinished() {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "finishRequestToServer()");

        // Active unhandledExceptionDump wrapper will be removed
        UiExceptionHandlerManager.cleanUp();

        if (view.state != null) {
            try {
                view.state.onRequestFinished();
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * An ad network was clicked on.
     */
    @Override
    public final void onAdNetworkClicked(String nwName) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "adNetworkWasClicked({0})", nwName);

        if (view.state != null) {
            try {
                view.state.onAdNetworkClicked(nwName);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * A request to server was started.
     */
    @Override
    public final void onRequestStarted() {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "startRequestToServer()");

        if (view.state != null) {
            try {
                view.state.onRequestStarted();
            } catch (Throwable e) {
                reportException(e);
            }
        }

    }

    @Override
    public final void onAttemptingToLoad(String nwName) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "attemptingToLoad({0})", nwName);

        // Inject unhandledDump wrapper
        UiExceptionHandlerManager.registerHandler(new UnhandledExceptionDumpWrapper(
        view.currentBanner));

        if (view.state != null) {
            try {
                view.state.onAttemptingToLoad(nwName);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    @Override
    public final void onHide2() {
        RentavikView.logger.debug(view.viewId, "onHide()");

        if (view.state != null) {
            try {
                view.state.onHide2();
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * An ad is now precached and will be delivered on the next requested.
     */
    @Override
    public final void onPrecacheAd(String nwName) {
        RentavikView.logger.debug(view.viewId + innerListenerTag, "didPrecacheAd({0})", nwName);
        // Set before forwarding, so the client's onPrecacheAd already sees adLoaded as true.
        view.adLoaded = true;
        if (view.state != null) {
            try {
                view.state.onPrecacheAd(nwName);
            } catch (Throwable e) {
                reportException(e);
            }
        }
        onRequestFinished();
    }

    @Override
    public final void onShow2() {
        RentavikView.logger.debug(view.viewId, "onShow()");

        if (view.state != null) {
            try {
                view.state.onShow2();
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * An ad network has dismissed an ad for full-screen mode on a given <view>.
     */
    @Override
    public final void onAdNetworkDismissed(String nwName) {
        // Reverses what onAdNetworkPresented sets: needsReload becomes false and refreshTag is
        // cleared. Both are assigned before logging and forwarding.
        view.needsReload = false;
        view.refreshTag = "";
        RentavikView.logger.debug(view.viewId + innerListenerTag, "adNetworkDismissFullScreen({0})", nwName);

        if (view.state != null) {
            try {
                view.state.onAdNetworkDismissed(nwName);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * An ad collapsed from fullscreen.
     */
    @Override
    public final void onCollapse2() {
        RentavikView.logger.debug(view.viewId, "onCollapse()");

        // Collapsing shows the view again, mirroring the onHide call made in onExpand2.
        view.onShow();

        if (view.state != null) {
            try {
                view.state.onCollapse2();
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

    /**
     * An ad network is being presented full-screen on a given <view>.
     */
    @Override
    public final void onAdNetworkPresented(String nwName) {
        // Records which network is presented and flags the view for reload. onAdNetworkDismissed
        // later resets both fields.
        view.refreshTag = nwName;
        view.needsReload = true;
        RentavikView.logger.debug(view.viewId + innerListenerTag, "adNetworkPresentFullScreen({0})", nwName);

        if (view.state != null) {
            try {
                view.state.onAdNetworkPresented(nwName);
            } catch (Throwable e) {
                reportException(e);
            }
        }
    }

}
