/*
 * Forwards every ComponentHost call unchanged to the wrapped host, except reload. Before reloading
 * it checks RequestManager.isOnline(). When the check fails it logs a warning and reports failure
 * through the wrapped host's view, so no reload reaches the wrapped host. It keeps no state of its
 * own besides the wrapped reference.
 */
package com.rentavik.lib.component.networkcomponent;

import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rentavik.lib.component.AdListListener;
import com.rentavik.lib.component.ComponentHost;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikAdListener;
import com.rentavik.lib.util.LoggerExt;

import java.util.Map;

/**
 * Wraps the {@link ComponentHost} to check the
 * connectivity before reloading.
 */
public final class NetworkAwareControllerWrapper implements ComponentHost {
    /**
     * Wrapped component host.
     */
    private ComponentHost wrapped;

    /**
     * Static logger to reduce unnecessary instantiation.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    static final String RENTAVIK_NAME = "rentavik";

    /**
     * Wraps the host.
     *
     * @param inHost the {@link ComponentHost} to wrap
     */
    public NetworkAwareControllerWrapper(final ComponentHost inHost) {
        // No null check is made here, yet every method dereferences the wrapped host, so inHost
        // must be non-null.
        wrapped = inHost;
    }

    /**
     * @see ComponentHost#init()
     */
    @Override
    public void init() {
        wrapped.init();
    }

    /**
     * @see ComponentHost#initFromAttributes(AttributeSet)
     */
    @Override
    public void initFromAttributes(final AttributeSet attrSet) {
        wrapped.initFromAttributes(attrSet);
    }

    /**
     * @see ComponentHost#attachTo(ViewGroup)
     */
    @Override
    public void attachTo(final ViewGroup container) {
        wrapped.attachTo(container);
    }

    /**
     * @see ComponentHost#setAdListListener(AdListListener)
     */
    @Override
    public void setAdListListener(final AdListListener adListListener) {
        wrapped.setAdListListener(adListListener);
    }

    /**
     * @see ComponentHost#setResponseCallback(PersistentResponse)
     */
    @Override
    public void setResponseCallback(final PersistentResponse<ResponseBean> responseCallback) {
        wrapped.setResponseCallback(responseCallback);
    }

    /**
     * @see ComponentHost#setView(RentavikAdListener)
     */
    @Override
    public void setView(final RentavikAdListener componentListener) {
        wrapped.setView(componentListener);
    }

    /**
     * @see ComponentHost#setParameters(Map)
     */
    @Override
    public void setParameters(final Map<String, String> data) {
        wrapped.setParameters(data);
    }

    /**
     * @see ComponentHost#setPrefetchMode(boolean)
     */
    @Override
    public void setPrefetchMode(final boolean enabled) {
        wrapped.setPrefetchMode(enabled);
    }

    /**
     * @see ComponentHost#getAdaptor()
     */
    @Override
    public IRentavikAdaptor getAdaptor() {
        // The wrapped host's adaptor is handed out directly, so callers act on it without the
        // connectivity check.
        return wrapped.getAdaptor();
    }

    /**
     * @see ComponentHost#pause()
     */
    @Override
    public void pause() {
        wrapped.pause();
    }

    /**
     * @see ComponentHost#resume()
     */
    @Override
    public void resume() {
        wrapped.resume();
    }

    /**
     * @see ComponentHost#destroyAdaptor()
     */
    @Override
    public void destroyAdaptor() {
        wrapped.destroyAdaptor();
    }

    /**
     * @see ComponentHost#hide()
     */
    @Override
    public void hide() {
        wrapped.hide();
    }

    /**
     * @see ComponentHost#refresh()
     */
    @Override
    public void refresh() {
        // Unlike reload, refresh is forwarded without checking connectivity.
        wrapped.refresh();
    }

    /**
     * @see ComponentHost#showPrecached()
     */
    @Override
    public void showPrecached() {
        wrapped.showPrecached();
    }

    /**
     * @see ComponentHost#getNetworkName()
     */
    @Override
    public String getNetworkName() {
        return wrapped.getNetworkName();
    }

    /**
     * @see ComponentHost#getResponseData()
     */
    @Override
    public ResponseBean.ResponseData getResponseData() {
        return wrapped.getResponseData();
    }

    /**
     * @see ComponentHost#isReady()
     */
    @Override
    public boolean isReady() {
        // Readiness comes only from the wrapped host; being offline does not change the answer.
        return wrapped.isReady();
    }

    /**
     * Checks connectivity before reloading.
     *
     * @see ComponentHost#reload()
     */
    @Override
    public void reload() {
        // Connectivity is checked each time reload is called, so a host that went offline after an
        // earlier reload is still caught.
        if (RequestManager.isOnline()) {
            wrapped.reload();
        } else {
            LOGGER.warn("Network-aware wrapper", "No network connection available. Can not start "
                    + "component lifecycle.");
            // The failure goes to the listener the wrapped host returns from getView, which is the
            // one set through setView. If none was set and getView returns null, this call throws.
            getView().onFailedToDisplay();
        }
    }

    /**
     * @see ComponentHost#release()
     */
    @Override
    public void release() {
        wrapped.release();
    }

    /**
     * @see ComponentHost#getZoneId()
     */
    @Override
    public String getZoneId() {
        return wrapped.getZoneId();
    }

    /**
     * @see ComponentHost#getView()
     */
    @Override
    public RentavikAdListener getView() {
        return wrapped.getView();
    }

    /**
     * @see ComponentHost#toString()
     */
    @Override
    public String toString() {
        // Delegating toString makes logs show the wrapped host's description rather than this
        // wrapper's.
        return wrapped.toString();
    }
}
