package com.rentavik.lib.ui;

import com.rentavik.lib.component.ComponentFactory;
import com.rentavik.lib.component.ComponentQueueElement;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.request.EmptyRequestListener;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * <p>
 * Delegate of response from web server with ads meta information.
 * <br/>
 * Handle this response in order to show ads.
 * </p>
 */
public final class AdRequestCallback extends EmptyRequestListener {
    private final boolean refreshEnabled;
    private final WeakReference<RentavikView> viewRef;
    private Collection<ComponentQueueElement> components;

    /**
     * Callback instance constructor. Keeps weak reference on the calling view.
     *
     * @param view The view to keep reference on.
     */
    AdRequestCallback(RentavikView view) {
        viewRef = new WeakReference<RentavikView>(view);

        refreshEnabled = view.isPrecaching();
    }

    /**
     * Create required component instances and store strong reference on them.
     *
     * @param responseBean the response from the request for application components.
     */
    private void handleResponse(ResponseBean responseBean) {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            components = ComponentFactory.getComponents(view.getContext(), view.getViewId(), responseBean, view.getRequestData());

            /*
             * Store received session cookies
             */
            CookieManager.saveCookies(responseBean.getCookies());
        }
    }

    /**
     * Propagate instantiated components into the view instance.
     */
    private void deliverAds() {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            view.setPrecaching(refreshEnabled);
            view.handleServerResponse(components, true);
        }
    }

    /**
     * Handle receiving incorrect response from server.
     */
    private void handleMalformedResponse() {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            RentavikView.logger.error(view.getViewId(), "Malformed server response!");
            view.resumeRefresh();
        }
    }

    /**
     * @return Components instantiated for the response.
     */
    private Collection<ComponentQueueElement> getComponents() {
        return components;
    }

    /**
     * Log a message stating that the view instance has been garbage collected
     * and no ad will be displayed and no further action will be taken.
     */
    private static void logGarbageCollected() {
        final String msg = "Rentavik view instance has been garbage collected. " +
            "Skip response processing.";
        RentavikView.logger.error(AdRequestCallback.class.getSimpleName(), msg);
    }

    /**
     * @see com.rentavik.lib.network.request.EmptyRequestListener#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            view.setPrecaching(refreshEnabled);
            view.handleServerResponse(components, true);
        }
    }

    /**
     * @see com.rentavik.lib.network.request.EmptyRequestListener#onNoConnection()
     */
    @Override
    public final void onNoConnection() {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            view.requestScheduler.onFailedToLoad("No network connection");
        }
    }

    /**
     * @see com.rentavik.lib.network.request.EmptyRequestListener#onError(java.lang.Object)
     */
    @Override
    public final void onError(Object data) {
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            RentavikView.logger.error(view.getViewId(), "Malformed server response!");
            view.resumeRefresh();
        }
    }

    /**
     * @see com.rentavik.lib.network.request.EmptyRequestListener#onResponse(Object)
     */
    @Override
    public final void onCached(Object response) {
        final ResponseBean responseBean = (ResponseBean) response;
        final RentavikView view = viewRef.get();

        if (null == view) {
            logGarbageCollected();
        } else {
            components = ComponentFactory.getComponents(view.getContext(), view.getViewId(), responseBean, view.getRequestData());

            /*
             * Store received session cookies
             */
            CookieManager.saveCookies(responseBean.getCookies());
        }
    }
}
