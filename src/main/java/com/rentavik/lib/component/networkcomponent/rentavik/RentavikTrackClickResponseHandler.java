/*
 * Acts on the reply to a click-tracking request for a rentavik ad. onResponse takes the target URL
 * from the cookie value, or from getFallbackUrl when that value is null, then switches on the ad's
 * destination type. Video destinations play fullscreen, the offer and new-window types start a
 * fullscreen launcher activity, None does nothing, and the rest open the URL with an ACTION_VIEW
 * intent. The context, response data and response bean come from the constructor and feed these
 * launchers.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentavik.lib.component.ResponseListener;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.networkcomponent.rentavik.video.RentavikVideoAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.video.VideoFullscreen;
import com.rentavik.lib.network.beans.CookieData;
import com.rentavik.lib.network.beans.DestinationType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;

public class RentavikTrackClickResponseHandler implements ResponseListener {

    protected String tag;
    protected final static LoggerExt LOG = LoggerExt.getInstance();
    private final Context context;
    private final ResponseBean responseBean;
    private ResponseData responseData;

    public RentavikTrackClickResponseHandler(final Context context,
                                            final ResponseData responseData,
                                            final ResponseBean responseBean) {
        this.context = context;
        this.responseData = responseData;
        this.responseBean = responseBean;
        this.tag = "RentavikTrackClickRequestHandler";
    }

    /**
     * Plays only when Utils accepts the URL as a video and no VideoFullscreen is active; either
     * refusal is logged as a warning and the click goes unhandled.
     */
    private void playVideo(final String videoUrl) {
        if (Utils.isVideoUrl(videoUrl)) {
          if (!VideoFullscreen.active) {
            FullscreenParams params = createVideoConfig();
            RentavikVideoAdaptor.showActivity(context, videoUrl, 
                                             params, tag);
          } else {
            LOG.warn(tag, "Can not play video because video is playing" +
                                " right now. Close it and try to request" +
                                " video again.");
          }
        } else {
          LOG.warn(tag, "Can not play video because it does not support" +
                                " this video format.");
        }
    }
    
    /**
     * No adaptor instance exists on this path, so the adaptor reference is an empty WeakReference.
     * The response's cbm list becomes the impression URLs and its cbe list the click URLs.
     */
    private FullscreenParams createVideoConfig() {
        FullscreenParams params = new FullscreenParams();
        AdapterSettings config = params.getClientParams();
        config.setVideoAdaptorRef(new WeakReference<RentavikVideoAdaptor>(null));
        config.setImpressionUrls(responseData.getCbmList());
        config.setClickUrls(responseData.getCbeList());
        return params;
    }

    /**
     * The fallback is fetched even when the cookie value is used, and only a null value falls back
     * to it: an all-blank value trims to an empty string and is returned as is. With both null the
     * result is null, which onResponse logs before stopping.
     */
    private String resolveUrl(final CookieData data) {
        final String dataUrl = data.getValue();
        final String fallback = getFallbackUrl();
        if (dataUrl != null) {
            return dataUrl.trim();
        } else if (fallback != null) {
            return fallback.trim();
        } else {
            return null;
        }
    }
    
    /**
     * Hands the URL, response data and bean to a RentavikFullscreenLauncher and starts it under
     * the network name "rentavikScript".
     */
    private void launchScript(final String url) {
        RentavikFullscreenLauncher launcher = 
                new RentavikFullscreenLauncher(context, url, responseData, responseBean);
        ActivtyLauncher startFullscreen = new ActivtyLauncher(launcher, context);
        startFullscreen.setLogTag(tag).setNetworkName("rentavikScript")
                                      .launch();
    }

    /**
     * If no installed activity handles the view intent, the error is logged and the click ends
     * there.
     */
    private void openUrl(final String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.error(tag, e.getMessage());
        }
    }

    /**
     * Subclasses can override this to supply a URL when the cookie carries none; the default gives
     * resolveUrl no fallback.
     */
    protected String getFallbackUrl() {
        return null;
    }

    @Override
    public final void onResponse(final CookieData data) {
        final String targetUrl = resolveUrl(data);
        LOG.debug(tag, "Url to go by click is :{0}", targetUrl);
        if (targetUrl == null) {
          LOG.warn(tag, "Invalid redirect url: null");
        } else {
          final DestinationType destType =
              Utils.getDestinationByCode(responseData.getDestType());
          // Destination types not listed here fall to the default branch, which also opens the
          // URL.
          switch (destType) {
            case DestinationType_video:
              playVideo(targetUrl);
              break;
            case DestinationType_inAppPurchase:
            case DestinationType_custom:
            case DestinationType_rss:
            case DestinationType_twitter:
            case DestinationType_webSite:
            case DestinationType_audio:
            case DestinationType_appStore:
            case DestinationType_call:
            case DestinationType_unknown:
            case DestinationType_iTunes:
              openUrl(targetUrl);
              break;
            case OfferFlipbook:
            case OfferPromotion:
            case OfferDownload:
            case OfferWatch:
            case DestinationType_NewWindow:
                launchScript(targetUrl);
                break;
            case None:
                LOG.debug(tag, "DestType is None. Skipped post click action.");
                break;
            default:
              openUrl(targetUrl);
              break;
          }
        }
    }
}
