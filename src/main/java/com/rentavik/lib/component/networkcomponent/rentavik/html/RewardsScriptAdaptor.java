/*
 * Ad network adaptor for Rewards script ads, which are always reported as interstitial and never
 * return a view. applyResponse() settles the script URL, falling back to the response data;
 * getBannerView() posts a task that launches the fullscreen activity, and beforeLaunch() stores
 * the fullscreen params under that URL, marks a fullscreen active and reports the ad as loaded.
 * clear() instead posts a task that only reports didLoad. The shared
 * ScriptFullscreen.fullscreenActive flag makes canLaunch() refuse while any script fullscreen is
 * marked active.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentavik.lib.component.IRentavikAdaptor$RentavikAdType;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.ResponseListener;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.networkcomponent.DelayedTask;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.component.networkcomponent.rentavik.NetworkResponseInfo;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Map;

public final class RewardsScriptAdaptor extends RentavikAdaptor {

    public static final String SCRIPT_ID = "rentavikScript";

    private ActivtyLauncher launcher;

    String rewardsUrl;
    RewardsCommand script;
    String pendingUrl;
    static final LoggerExt LOG = LoggerExt.getInstance();

    public RewardsScriptAdaptor(final Context context,
            final String rentavikPartnerId) {
        super(context, rentavikPartnerId);
        tag = ("RentavikScriptAdaptor" + rentavikPartnerId);
    }

    /**
     * isClean picks the deferred action, true reporting didLoad and false launching the activity;
     * either runs only when DelayedTask runs the posted Runnable.
     */
    private void cancelLifecycleAdaptor(final boolean isClean) {
        new DelayedTask(new Runnable() {
            @Override
            public void run() {
                if (!isClean) {
                    clearData();
                } else {
                    getListener().didLoad(SCRIPT_ID, true);
                }
            }
        }).post();
    }

    @Override
    public final void load() {
        super.load();
        // Dropping the launcher makes the next launch build a fresh one for this load.
        launcher = null;
    }

    @Override
    public final void setAdaptorListener(final IRentavikAdaptorListener listener) {
       // The listener is wrapped in OneClickTrackWrapper before the base class stores it.
       super.setAdaptorListener(new OneClickTrackWrapper(listener));
    }

    @Override
    protected final void applyResponse(final Map<String, ?> response) {
        super.applyResponse(response);
        final ResponseData bannerData = getBannerAdaptor();
        script = new RewardsCommand(bannerData.getUrl());
        pendingUrl = null;
        rewardsUrl = bannerData.getData();
        // Without a URL in the banner data the data field is taken as the rewards URL, so url null
        // with data d gives script URL d.
        if (script.getUrl() == null) {
            script.setUrl(rewardsUrl);
        }
        // After the fallback a null URL means both fields were null.
        Utils.checkNotNull(script.getUrl(), "Url for rewards can not be null");
    }

    @Override
    public final void beforeLaunch() {
        ScriptFullscreen.fullscreenActive = true;
        final FullscreenParams parms = buildFullscreenParams();
        // Keyed by the script URL, the same value getLaunchIntent() puts in the intent as "url".
        RentavikFullscreenConfiguration.setFullscreenParams(script.getUrl(), parms);
        pendingUrl = null;
        getListener().didLoad(SCRIPT_ID, true);
    }

    @Override
    public final void onActivityNotFound(final String replayHtml) {
        // Undoes beforeLaunch() when no activity could take the intent, so later launches are
        // allowed again.
        ScriptFullscreen.fullscreenActive = false;
        RentavikFullscreenConfiguration.removeFullscreenParams(script.getUrl());
    }

    private FullscreenParams buildFullscreenParams() {
        final FullscreenParams parms = new FullscreenParams();
        final NetworkResponseInfo responseInfo = parms.getResponseParams();
        responseInfo.setResponseData(adData);
        responseInfo.setResponse(getInterstitialAdaptor());
        // The rewards data goes in as the tracking URL; no content URL is set.
        responseInfo.setTrackingUrl(rewardsUrl);
        responseInfo.setRefreshInterval(adData.getInterstitialShowtime());
        return parms;
    }

    @Override
    public final Intent getLaunchIntent() {
        final Intent intent = new Intent(getContext().getApplicationContext(), RentavikFullscreenActivity.class);
        intent.putExtra("imlementationIdKey", ScriptFullscreen.DEFAULT_IMPL_ID);
        intent.putExtra("url", script.getUrl());
        // Flags the launch as a Rewards one, beside the URL the params were stored under.
        intent.putExtra(ScriptFullscreen.EXTRA_IS_REWARDS, true);
        return intent;
    }

    @Override
    public final boolean isSupported(final String bundle) {
        return true;
    }

    @Override
    public final boolean canLaunch() {
        return !ScriptFullscreen.fullscreenActive;
    }

    @Override
    public final void clear() {
        cancelLifecycleAdaptor(true);
    }

    @Override
    public final void pause() {
        clearData();
    }

    @Override
    public final View getBannerView() {
        View adView = null;
        // Returns null at once; the posted task launches the fullscreen activity.
        cancelLifecycleAdaptor(false);
        return adView;
    }

    @Override
    public final View getInterstitialView() {
        LOG.info(tag, "Precache rewards baner currently not supported");
        return null;
    }

    @Override
    public final IRentavikAdaptor$RentavikAdType getAdType() {
        return IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE;
    }

    @Override
    public final ResponseListener getMediaController() {
        return new ScriptResponseListener(getContext(), adData, script, getInterstitialAdaptor());
    }

    @Override
    public final String getNetworkName() {
        return SCRIPT_ID;
    }

    /**
     * Builds the ActivtyLauncher once per load and reuses it; pause() and the posted launch task
     * both end here.
     */
    final void clearData() {
        if (launcher == null) {
            launcher = new ActivtyLauncher(this, getContext()).
                    setNetworkName(SCRIPT_ID).
                       setLogTag(tag);
        }
        launcher.launch();
    }
}
