/*
 * Handles the text result of a show-tracking request and only logs it. The controller is held
 * weakly and only checked for presence, so a success that arrives after it is gone logs nothing. A
 * failure logs whether or not the controller is still there.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.network.request.DefaultRequestCallback;

import java.lang.ref.WeakReference;

/**
 * Request callback for TrackShowRequest
 */
/*package*/class TrackRequestSender$ShowComponentRequestCallback extends DefaultRequestCallback<String> {
    
    private final String mLogTag;
    private final WeakReference<AdaptorController> mComponent;

    /*package*/TrackRequestSender$ShowComponentRequestCallback(final AdaptorController component, final String logTag) {
        mLogTag = logTag;
        mComponent = new WeakReference<AdaptorController>(component);
    }
    
    @Override
    public void onFailUi(String result) {
        TrackRequestSender.LOG.b(mLogTag, "Error tracking show. Track result is null");
    }

    @Override
    public void onSuccessUi(String result) {
        final AdaptorController component = mComponent.get();
        if (component != null) {
            // parseBoolean is true only for "true", ignoring case, so null or text such as "1"
            // takes the not-tracked branch.
            if (Boolean.parseBoolean(result)) {
                TrackRequestSender.LOG.a(mLogTag, "Showing advertise successfully tracked on server. Track result: {0}", result);
            } else {
                TrackRequestSender.LOG.a(mLogTag, "Showing advertise wasn't tracked on server. Track result: {0}", result);
            }
        }
    }
}
