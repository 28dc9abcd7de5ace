/*
 * Sends the show and click tracking requests for an AdaptorController, using the controller's
 * current component state. For a show, it fills the controller's show request with the publisher,
 * zone and ad data, posts it to the single track URI and fires any callback URLs in the response.
 * For a click, it fills the click request's cookie cache with a fresh UID, click data, cookies,
 * device id and currency feature name. It then posts that request to the click URI and fires the
 * response's click URLs. Every request carries the controller's cookie string. The callbacks get
 * trackerName, which stays null until updateTrackerName is called.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.feature.FeatureFactory;
import com.rentavik.lib.feature.currency.FeatureController;
import com.rentavik.lib.network.beans.CookieData;
import com.rentavik.lib.network.beans.CookieRefresher;
import com.rentavik.lib.network.beans.CookieRequest;
import com.rentavik.lib.network.beans.CookieSyncState;
import com.rentavik.lib.network.beans.CookieSyncer;
import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.network.request.AbortableAsyncTask;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.network.request.RequestParams;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

class TrackRequestSender {
    static final LoggerExt LOGGER = LoggerExt.getInstance();
    private AdaptorController adaptorController;
    /**
     * Used as log tag and handed to the callbacks; built from the cookie string and network name
     * in updateTrackerName.
     */
    private String trackerName;

    public TrackRequestSender(AdaptorController controller) {
        adaptorController = controller;
    }

    final void trackShow() {

        // Show tracking is skipped entirely in prefetch mode; trackClick has no such check.
        if (!adaptorController.prefetchMode) {
            final ComponentState currentState = adaptorController.getCurrentState();
            if (currentState != null) {
                final ResponseBean.ResponseData currentResponse = currentState.getResponseData();
                final ResponseBean fullResponse = currentState.getFullResponse();
                final RequestData requestData = currentState.getRequestData();
                final CookieSyncer trackRequest = adaptorController.getTrackShowRequest();
                // The controller's show request object is filled in place, so it holds the values
                // of the most recent call.
                CookieSyncState state = trackRequest.getState();
                state.setToken(requestData.getPublisher());
                state.setSessionId(requestData.getZone());
                state.label = requestData.getRvCR();
                // The publisher, zone and label are set before this check, so they stay on the
                // request even when nothing is sent.
                if (currentResponse != null && fullResponse != null) {
                    state.setAppId(currentResponse.getITrkData());
                    state.setCookies(fullResponse.getCookies());
                    sendTrackRequest(trackRequest);
                    final String[] urls = currentResponse.getCbiList();
                    // Callback URLs are fired only after the show request has been started; a null
                    // or empty list sends nothing more.
                    if (urls != null && urls.length > 0) {
                        trackEvents(urls);
                    }
                } else {
                    LOGGER.error(trackerName, "No current data! Can not track show request!");
                }
            }
        }
    }

    private AbortableAsyncTask<String> sendTrackRequest(CookieSyncer trackRequest) {
        return RequestManager.makeAdRequest(
                new RequestParams<String>(
                        UriConstants.singleTrackUri,
                        trackRequest,
                        adaptorController.getCookieString(),
                        new ShowTrackCallback(adaptorController, trackerName),
                        String.class),
                false
        );
    }

    final void trackClick() {
        final ComponentState currentState = adaptorController.getCurrentState();
        if (currentState != null) {
            final ResponseBean.ResponseData currentResponse = currentState.getResponseData();
            final ResponseBean fullResponse = currentState.getFullResponse();
            if (currentResponse != null && fullResponse != null) {
                // A new UID is generated for every click and stored in the domain field.
                final String uid = Utils.generateUID();
                CookieRequest cookieCache = adaptorController.getTrackClickRequest().getCookieCache();
                cookieCache.domain = uid;
                cookieCache.name = currentResponse.getClkData();
                cookieCache.cookies = fullResponse.getCookies();
                cookieCache.value = Utils.getDeviceId(adaptorController.getContext());
                setAppUserId(cookieCache);
                CookieRefresher trackRequest = adaptorController.getTrackClickRequest();
                sendRequestBean(trackRequest);
                trackEventUrls(currentResponse);
            } else {
                LOGGER.error(trackerName, "No current data! Can not track click request!");
            }
        } else {
            LOGGER.warn(trackerName, "Can not track click. No current data.");
        }
    }

    private static void setAppUserId(CookieRequest cookieCache) {
        // Reset first so the target from an earlier click is not kept when the currency feature or
        // its name is null.
        cookieCache.target = "";
        FeatureController featureController = FeatureFactory.getCurrencyFeature();
        if (featureController != null) {
            final String id = featureController.getFeatureName();
            if (id != null) {
                cookieCache.target = id;
            }
        }
    }

    /**
     * The returned task is not kept by trackClick, so the request cannot be aborted from there.
     */
    private AbortableAsyncTask<CookieData> sendRequestBean(CookieRefresher trackRequest) {
        return RequestManager.makeAdRequest(
                new RequestParams<CookieData>(
                        UriConstants.singleTrackClickUri,
                        trackRequest,
                        adaptorController.getCookieString(),
                        new ClickTrackCallback(adaptorController, trackerName),
                        CookieData.class),
                false);
    }

    private void trackEvents(final String[] urls) {
        final String cookies = adaptorController.getCookieString();
        for (String url : urls) {
            // Null and empty URLs are skipped rather than sent.
            if (url != null && !"".equals(url)) {
                RequestManager.makeTrackEventRequest(url, cookies);
            }
        }
    }

    private void trackEventUrls(final ResponseBean.ResponseData currentResponse) {
        final String[] list = currentResponse.getCbca();
        if (list != null && list.length > 0) {
            final String cookies = adaptorController.getCookieString();
            for (String url : list) {
                RequestManager.makeTrackEventRequest(url, cookies);
            }
        }
    }

    final void updateTrackerName() {
        // Example: cookie string abc and network x give "abc track request sender -> x"; both are
        // read at the time of the call, so it must be run again after either changes.
        trackerName = adaptorController.getCookieString() + " track request sender -> " + adaptorController.networkName;
    }


}
