/*
 * Handles the result of a click-tracking request on the UI thread. It logs when the request starts
 * and when it fails. On success it saves the returned cookies and passes the result to the
 * controller's post-click handling. The controller is held weakly, so a success that arrives after
 * the controller is gone saves no cookies and does nothing.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.TrackClickResult;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.request.DefaultRequestCallback;

import java.lang.ref.WeakReference;

/**
 * Request callback for TrackClickRequest
 */
/*package*/class TrackRequestSender$ClickComponentRequestCallback extends DefaultRequestCallback<TrackClickResult> {
    
    private final String mLogTag;
    /**
     * Weak, so a pending request does not keep the controller from being collected.
     */
    private final WeakReference<AdaptorController> mComponent;

    /*package*/TrackRequestSender$ClickComponentRequestCallback(final AdaptorController component, final String logTag) {
        mLogTag = logTag;
        mComponent = new WeakReference<AdaptorController>(component);
    }
    
    @Override
    public void onFailUi(TrackClickResult result) {
        TrackRequestSender.LOGGER.info(mLogTag, "Click track response is not valid.");
    }

    @Override
    public void onSuccessUi(TrackClickResult result) {
        final AdaptorController component = mComponent.get();
        if (component != null) {
            CookieManager.saveCookies(result.cookie);
            component.defaultPostClickCallback(result);
            TrackRequestSender.LOGGER.info(mLogTag, "Click tracked.");
        }
    }

    @Override
    public void preExecute() {
        TrackRequestSender.LOGGER.info(mLogTag, "Tracking advertise click...");
    }

}
