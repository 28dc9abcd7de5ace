/*
 * Ad network adaptor that shows a script creative either inline in a web view or as a fullscreen
 * activity. applyResponse() reads the response into the script URL, content, params and
 * interstitial flag; getBannerView() then either builds the web view and wraps it in a click-aware
 * container, or schedules a launch of the fullscreen activity. Page loads, launches and close
 * reports run on the handler 100 ms after they are requested and are skipped once the adaptor is
 * destroyed. The static ScriptFullscreen.fullscreenActive flag, set in beforeLaunch() and cleared
 * in onActivityNotFound(), makes canLaunch() refuse while it is set.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.IRentavikAdaptor$RentavikAdType;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.ResponseListener;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.component.networkcomponent.rentavik.NetworkResponseInfo;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaCallbacks;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaView;
import com.rentavik.lib.network.beans.CreativeDataType;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Map;

public final class OldRentavikScriptAdaptor extends RentavikAdaptor {
    public static final String SCRIPT_ID = "rentavikScript";
    private static final String TAG = "RentavikScriptAdaptor";
    private OneClickTrackWrapper wrapper;
    private Handler handler;
    private ActivtyLauncher launcher;

    /**
     * True when the ad shows fullscreen: set from the banner data's interstitial field, then the
     * interstitial response's offer field, and forced for offer walls and offer pages.
     */
    boolean interstitial;
    /**
     * Inline HTML loaded when the script has no URL; also handed to the fullscreen params as their
     * content URL.
     */
    String content;
    /**
     * Request parameters for a script URL, sent as the POST body or, on old platforms, as the
     * query string; also the fullscreen tracking URL.
     */
    String params;
    RewardsCommand script;
    /**
     * Built per inline banner view by initWebView(); load() tears it down and drops it.
     */
    WebViewFactory webViewFactory;
    /**
     * Values carried in Message.arg1 that pick the handler's action.
     */
    static final int MODE_INLINE = 0;
    static final int MODE_FULLSCREEN_LAUNCH = 1;
    static final int MODE_FULLSCREEN_CLOSE = 2;

    static final LoggerExt LOG = LoggerExt.getInstance();

    public OldRentavikScriptAdaptor(final Context context,
            final String rentavikZoneId) {
        super(context, rentavikZoneId);
        tag = TAG + rentavikZoneId;

        // Handler() binds to the constructing thread's Looper, so the adaptor must be built on a
        // thread that has one, and every message below runs on that thread.
        handler = new Handler() {
            @Override
            public final void handleMessage(final Message msg) {
                if (!isDestroyed()) {
                    // The data type decides whether a script URL is opened plainly or requested
                    // with params.
                    final CreativeDataType dataType = Utils.getDataTypeByCode(getBannerAdaptor().getDataType());
                    switch (msg.arg1) {
                    case MODE_INLINE:
                        final String inlineScriptUrl = script.getUrl();
                        // No URL means the creative is the HTML content itself.
                        if (inlineScriptUrl == null) {
                            webViewFactory.loadHtml(content);
                        } else {
                            if (dataType == CreativeDataType.CreativeDataType_redirect) {
                                webViewFactory.loadUrl(inlineScriptUrl);
                            } else {
                                loadContent(inlineScriptUrl, params);
                            }
                        }
                        break;
                    case MODE_FULLSCREEN_LAUNCH:
                        // Launches the fullscreen activity through the shared activity launcher.
                        clearData();
                        break;
                    case MODE_FULLSCREEN_CLOSE:
                        // Closing reports a loaded ad for an interstitial, otherwise a failure
                        // with an empty message.
                        if (interstitial) {
                            getListener().didLoad(SCRIPT_ID, true);
                        } else {
                            getListener().failedToLoad(SCRIPT_ID, true, "");
                        }
                        break;
                    default:
                        break;
                    }
                }
            }

            private void loadContent(final String url, final String params) {
                // Below API level 5 the params travel in the query string, so URL u with params p
                // becomes u?p; otherwise they become the POST body, which is null when params is
                // null.
                if (Build.VERSION.SDK_INT < 5) {
                    webViewFactory.loadUrl(url + "?" + params);
                } else {
                    byte[] bytes = null;
                    if (params != null) {
                        bytes = Utils.getParamsBytes(params);
                    }
                    webViewFactory.postUrl(url, bytes);
                }
            }
        };
    }

    /**
     * Puts the creative view into a ClickAwareWrapper that reports to the listener under
     * SCRIPT_ID, using the layout resolver's params.
     */
    private ViewGroup wrapView(final View view) {
        final ClickAwareWrapper wrapper = new ClickAwareWrapper(getContext(), getListener(), getNetworkName(), SCRIPT_ID);
        // Only OrmmaView content gets the wrapper's disableBorder call.
        if (view instanceof OrmmaView) {
            wrapper.disableBorder(false);
            LOG.debug(TAG, "wrapView - borders for OrmmaView based ads disabled");
        }
        wrapper.addView(view, getLayoutResolver().getLayoutParams());
        return wrapper;
    }

    @Override
    public final void load() {
        super.load();
        if (webViewFactory != null) {
            // Before a new load, the previous web view's controller gets onActivityDestroyed with
            // a null activity and the factory is dropped, so the next getBannerView() builds a
            // fresh one.
            webViewFactory.getController().onActivityDestroyed(null);
            webViewFactory = null;
        }
    }

    @Override
    public final void setAdaptorListener(final IRentavikAdaptorListener listener) {
       // The wrapper is kept in a field so initWebView() can set its always-track mode; the base
       // class stores the wrapper, not the raw listener.
       wrapper = new OneClickTrackWrapper(listener);
       super.setAdaptorListener(wrapper);
    }

    private void applyAdType(final ResponseData response) {
        Integer isInterstitial = response.getIsInterstitial();
        // Integer.valueOf(1).equals(...) treats null as false, so a missing field counts as not
        // interstitial.
        interstitial = Integer.valueOf(1).equals(isInterstitial);
        if (!interstitial) {
            // Consulted only when the banner data did not already mark the ad interstitial.
            isInterstitial = getInterstitialAdaptor().getOffer();
            interstitial = Integer.valueOf(1).equals(isInterstitial);
        }
        // Offer walls and offer pages end up interstitial whatever the two fields said.
        interstitial |= isOfferType();
    }

    @Override
    protected final void applyResponse(final Map<String, ?> response) {
        super.applyResponse(response);
        final ResponseData bannerData = getBannerAdaptor();
        applyAdType(bannerData);
        // Rebuilt on every response; a null URL means the creative comes from content.
        script = new RewardsCommand(bannerData.getUrl());
        content = bannerData.getData();
        params = bannerData.getData();
        // Content is checked only when there is no script URL to load instead.
        if (script.getUrl() == null) {
            Utils.checkNotNull(content, "Script content is null");
        }
    }

    private void updateInterstitialFlag() {
        interstitial |= isOfferType();

    }

    private boolean isOfferType() {
        final CreativeDataType dataType = Utils.getDataTypeByCode(getBannerAdaptor().getDataType());
        return dataType == CreativeDataType.OfferWall
               || dataType == CreativeDataType.CreativeDataType_offerpage;
    }

    private void initWebView() {
        // The factory picks the view kind from the banner data type.
        webViewFactory = new WebViewFactory(getContext(), getBannerAdaptor(), getInterstitialAdaptor());
        webViewFactory.setLayoutParams(getLayoutResolver().getLayoutParams());
        // Tracking is forced on for every view except an OrmmaView.
        wrapper.setAlwaysTrack(!(webViewFactory.getView() instanceof OrmmaView));
        // ScriptWebClient installs itself as the web view's client, turning the first finished
        // page into didLoad, a load error into failedToLoad and other followed links into clicks.
        webViewFactory.setWebViewConfigurator(new ScriptWebClient(this, script));
        // ORMMA open, close, hide and show events are relayed to the listener as expand, collapse,
        // hide and show; a Rewards view ignores these callbacks.
        webViewFactory.setOrmmaCallbacks(new OrmmaCallbacks() {
            @Override
            public boolean onOpen() {
                getListener().onExpand(SCRIPT_ID, true);
                return super.onOpen();
            }

            @Override
            public boolean onClose() {
                getListener().onCollapse(SCRIPT_ID);
                return super.onClose();
            }

            @Override
            public void onHide() {
                getListener().onHide(SCRIPT_ID);
            }

            @Override
            public void onShow() {
                getListener().onShow(SCRIPT_ID);
            }
        });
    }

    @Override
    public final void beforeLaunch() {
        // Set before the params are stored, so canLaunch() refuses a second script launch from
        // then on.
        ScriptFullscreen.fullscreenActive = true;
        final FullscreenParams parms = buildFullscreenParams();
        // The params are keyed by the script URL, the same value getLaunchIntent() puts in the
        // intent as "url".
        RentavikFullscreenConfiguration.setFullscreenParams(script.getUrl(), parms);
        // Cleared only after buildFullscreenParams() has copied it into the params.
        content = null;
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
        // params goes in as the tracking URL and content as the content URL.
        responseInfo.setTrackingUrl(params);
        responseInfo.setContentUrl(content);
        // The ad data's interstitial show time becomes the refresh interval.
        responseInfo.setRefreshInterval(adData.getInterstitialShowtime());
        return parms;
    }

    @Override
    public final Intent getLaunchIntent() {
        final Intent intent = new Intent(getContext().getApplicationContext(), RentavikFullscreenActivity.class);
        intent.putExtra("imlementationIdKey", ScriptFullscreen.DEFAULT_IMPL_ID);
        intent.putExtra("url", script.getUrl());
        return intent;
    }

    @Override
    public final boolean isSupported(final String bundle) {
        return true;
    }

    @Override
    public final boolean canLaunch() {
        // Reads the static flag shared by all script adaptors, so one active fullscreen blocks
        // launches from any of them.
        return !ScriptFullscreen.fullscreenActive;
    }

    @Override
    public final void onDestroy() {
        // nothing to do here
    }

    @Override
    public final void clear() {
        final Message msg = handler.obtainMessage();
        msg.arg1 = MODE_FULLSCREEN_CLOSE;
        // The handler reports didLoad or failedToLoad 100 ms later by the interstitial flag,
        // unless the adaptor is destroyed by then.
        handler.sendMessageDelayed(msg, 100);
    }

    @Override
    public final void pause() {
        clearData();
    }

    @Override
    public final View getBannerView() {
        Message msg = handler.obtainMessage();
        ViewGroup adView;

        // Interstitials return no view; the delayed message launches the fullscreen activity
        // instead.
        if (interstitial) {
            msg.arg1 = MODE_FULLSCREEN_LAUNCH;
            handler.sendMessageDelayed(msg, 100);
            adView = null;
        } else {
            // Built before the message is sent, because the handler loads the page into this
            // factory when the message fires.
            initWebView();
            msg.arg1 = MODE_INLINE;
            handler.sendMessageDelayed(msg, 100);
            // The view is returned at once while its page loads 100 ms later on the handler.
            View view = webViewFactory.getView();
            adView = wrapView(view);
        }
        return adView;
    }

    @Override
    public final View getInterstitialView() {
        // Same path as the banner view, so an interstitial yields null and a scheduled launch.
        return getBannerView();
    }


    @Override
    public final IRentavikAdaptor$RentavikAdType getAdType() {
        return interstitial ? IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE :
                        IRentavikAdaptor$RentavikAdType.BANNER_AD_TYPE;
    }

    @Override
    public final ResponseListener getMediaController() {
        // Each call makes a new handler for the click-tracking response.
        return new ScriptResponseListener(getContext(), adData, script, getInterstitialAdaptor());
    }

    @Override
    public final String getNetworkName() {
        return SCRIPT_ID;
    }

    /**
     * Builds the ActivtyLauncher once per adaptor and reuses it; pause() and the fullscreen-launch
     * message both end here.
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
