/*
 * Drives a Rentavik-hosted component through loading and clicks. getDataForComponent prepares a
 * response object and then either hands it to the server-response path or reports a load failure.
 * showComponent and defaultPostClickCallback keep a click-response handler taken from adaptors
 * that implement IClickTracker, fetching it lazily if showing has not already supplied it.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.component.networkcomponent.rentavik.IClickTracker;
import com.rentavik.lib.network.ResponseObject;
import com.rentavik.lib.network.beans.TrackClickResult;

/**
 * This controller should be used for all Rentavik advertisements that are being
 * loaded through the internal component flow
 *
 */
public class RentavikAdaptorController extends AdaptorController {

    private ITrackClickResponseHandler mClickHandler;

    /**
     * Default constructor creates new instance of
     * {@link RentavikAdaptorController}.
     *
     * @param config parameters that should be passed to controller prior to
     *            component queue execution.
     */
    RentavikAdaptorController(ControllerConfig config) {
        super(config);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void getDataForComponent() {
        // A destroyed controller stops here without notifying any listener, so no load callbacks
        // fire for it.
        if (mDestroyed) {
            LOG.logError(mTag, "Old Rentavik View has been destroyed so safely skip rest of lifecycle.");
            return;
        }
        final ResponseObject ro = new ResponseObject();
        fillUpWithCurrentResponseData(ro, this);
        // Any Throwable from the transaction, the listener setup or the response handling goes to
        // handleErrorFlow instead of escaping to the caller.
        try {
            beginTransaction(ro);
            setAdaptorListener();
            if (isContinueProcessing(ro)) {
                handleServerResponse(this);
            } else {
                LOG.logWarning(mTag,"Parsed response is null or parameters for this network are incorrect.");
                // The failure is reported with an empty error string, not a message.
                mAdaptorListener.failedToLoad(mNetworkName, mIsInterstitial, "");
            }
        } catch (Throwable e) {
            handleErrorFlow(this, e);
        }
    }

    @Override
    public void showComponent() {
        super.showComponent();
        // Only IClickTracker adaptors supply a handler; for other adaptors mClickHandler keeps
        // whatever value it already had.
        if (mAdaptor instanceof IClickTracker) {
            mClickHandler = ((IClickTracker) mAdaptor).getResponseHandler();
        }
    }

    @Override
    protected void defaultPostClickCallback(TrackClickResult result) {
        if (mAdaptor instanceof IClickTracker) {
            IClickTracker tracker = ((IClickTracker) mAdaptor);
            if (!mDestroyed) {
                // This covers a click result that arrives before showComponent has cached the
                // handler; a destroyed controller or an adaptor that is not a tracker drops the
                // result.
                if (null == mClickHandler) {
                    mClickHandler = tracker.getResponseHandler();
                }
                mClickHandler.handleResponse(result);
            }
        }
    }
}
