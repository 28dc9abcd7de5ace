package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.ITrackClickResponseHandler;
import com.rentavik.lib.component.activitylauncher.IActivityLauncherSource;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptFullscreen;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;

import java.util.Map;

/**
 * Base for the Rentavik ad types. It reads the current ad data from the parameter map and serves as
 * its own activity launcher source and click tracker.
 */
public abstract class AbstractRentavikAdaptor
                                                extends
                                                    AbstractAdaptor
                                                implements
                                                    IActivityLauncherSource,
                                                    IClickTracker {

    protected ResponseData mResponseData;
    protected ResponseBean mFullResponse;

    public AbstractRentavikAdaptor(Context context, String viewId) {
        super(context, viewId);
    }

    @Override
    public void beforeLaunch() {
    }

    /**
     * Both keys are cast without a check, so a value of another type throws ClassCastException. A
     * missing key leaves its field null.
     */
    @Override
    protected void checkParameters(Map<String, ?> parametersMap) {
        mResponseData = (ResponseData) parametersMap.get("currentAdData");
        mFullResponse = (ResponseBean) parametersMap.get("fullResponse");
    }

    /**
     * The parent is torn down first, then the response references are dropped.
     */
    @Override
    public void destroy() {
        super.destroy();
        releaseResponses();
    }

    /**
     * Returns the full response for the current response data.
     * @return the full response.
     */
    protected ResponseBean getFullResponse() {
        return mFullResponse;
    }

    /**
     * Returns an empty intent; types that open a fullscreen activity override this.
     */
    @Override
    public Intent getIntent() {
        return new Intent();
    }

    /**
     * Returns the response data for the current Rentavik ad type.
     *
     * @return the response data
     */
    public ResponseData getResponseData() {
        return mResponseData;
    }

    /**
     * Returns an implementation of the click response handler. It allows to track clicks
     * from the Rentavik ad type.
     *
     * @return the click response handler
     */
    @Override
    public ITrackClickResponseHandler getResponseHandler() {
        return new RentavikTrackClickResponseHandler(getContext(), mResponseData, mFullResponse);
    }

    @Override
    public boolean isAllowedToLaunch() {
        return true;
    }

    @Override
    public void onActivityNotFound(String networkName) {
    }

    /**
     * Reports a failure under this adaptor's network name and passes the name of the network that
     * failed to launch.
     */
    @Override
    public void onFailToLaunch(String networkName) {
        getAdaptorListener().failedToLoad(getNetworkName(), true, networkName);
    }

    @Override
    public void onSuccesToLaunch() {
    }

    /**
     * Sets the response fields to null.
     */
    protected void releaseResponses() {
        mResponseData = null;
        mFullResponse = null;
    }

    /**
     * Scripts activity launcher implementation.
     */
    static class LauncherScriptSource implements IActivityLauncherSource {

        private final Context mContext;
        private final String mRedirectUrl;
        private final ResponseData mResponseData;
        private final ResponseBean mFullResponseData;

        /**
         * Constructor.
         *
         * @param context the context for intent
         * @param url the url to redirection
         * @param responseData response data with all necessary elements to
         *                     show
         * @param fullResponseData the full response
         */
        LauncherScriptSource(Context context, String url,
                ResponseData responseData, ResponseBean fullResponseData) {
            mRedirectUrl = url;
            mContext = context;
            mResponseData = responseData;
            mFullResponseData = fullResponseData;
        }

        private FullscreenParams createParametersObject() {
            FullscreenParams playerParams = new FullscreenParams();
            FullscreenParams.ScriptsParams scripts = playerParams.getScriptsParams();
            scripts.setFullResponseData(mFullResponseData);
            scripts.setResponseData(mResponseData);
            // This evaluates to 5,000,000, which is passed as the showtime.
            int showtimeInMs = 5 * 1000 * 1000;
            scripts.setInterstitialShowtime(showtimeInMs);
            return playerParams;
        }

        /**
         * Parameters are stored under the redirect URL before launch, so the activity can look
         * them up by the same "url" extra. They stay in the map until removed by that key.
         */
        @Override
        public void beforeLaunch() {
            FullscreenParams playerParams = createParametersObject();
            RentavikFullscreenConfiguration
                    .setFullscreenParams(mRedirectUrl, playerParams);
        }

        @Override
        public Intent getIntent() {
            // The application context lets the intent be built without holding an activity
            // context.
            Intent intent = new Intent(mContext.getApplicationContext(), RentavikFullscreenActivity.class);
            intent.putExtra(RentavikFullscreenActivity.IMPLEMENTATION_ID_KEY,
                    ScriptFullscreen.IMPLEMENTATION_ID);
            intent.putExtra("url", mRedirectUrl);
            return intent;
        }

        /**
         * Only one script fullscreen can run at a time; another launch is refused while the flag
         * is set.
         */
        @Override
        public boolean isAllowedToLaunch() {
            return !ScriptFullscreen.sIsShowing;
        }

        @Override
        public void onActivityNotFound(String networkName) {
        }

        @Override
        public void onFailToLaunch(String networkName) {
        }

        @Override
        public void onSuccesToLaunch() {
        }
    }

}
