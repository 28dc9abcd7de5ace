/*
 * Stands in as a WebController that cannot serve ads: lifecycle and message methods do nothing,
 * isAdAvailable is false, and every ad operation that receives a listener reports a failure to it
 * with sourceName as the reason. Callbacks are posted through the ThreadHandler given at
 * construction via runOnUiThread, so they run later rather than inside the caller;
 * loadBannerForDemand is the one method that invokes its listener directly. The demand source name
 * comes from the DemandSource in some methods, from a params map in others, and from the incoming
 * JSON in the event handlers.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;

import com.ironsource.BannerListener;
import com.ironsource.DemandSource;
import com.ironsource.InterstitialListener;
import com.ironsource.OfferwallListener;
import com.ironsource.RewardedVideoListener;
import com.ironsource.SdkEnums;
import com.ironsource.ThreadHandler;
import com.ironsource.sdk.controller.SdkMessages.SdkRequest;
import com.ironsource.sdk.controller.SdkMessages.SdkResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiThreadListener implements WebController {
    private final ThreadHandler threadHandler;
    /**
     * Text passed to every failure callback and used as the reason in fetchCredits responses.
     */
    private final String sourceName;

    /**
     * With no ThreadHandler the runnable is dropped, so no failure callback is delivered.
     */
    void runOnUiThread(Runnable runnable) {
        if (threadHandler != null) {
            threadHandler.post(runnable);
        }
    }

    /**
     * The lifecycle, context and message methods in this class are no-ops.
     */
    @Override
    public void onActivityResume(Activity activity) {}

    @Override
    public void onPause() {}

    @Override
    public void attachContext(Context context) {}

    @Override
    public void detachContext(Context context) {}

    @Override
    public void loadDemandSource(DemandSource demandSource) {}

    /**
     * A banner show is reported through the InterstitialListener's onShowFailed, with the name
     * taken from the DemandSource.
     */
    @Override
    public void showBannerAd(final DemandSource demandSource, final Map<String, String> params, final InterstitialListener interstitialListener) {
        if (interstitialListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onShowFailed(demandSource.getDemandSourceName(), sourceName);
                }
            });
        }
    }

    /**
     * Unlike showBannerAd, this takes the name from params under demandSourceName, so the map is
     * read only when the posted task runs.
     */
    @Override
    public void loadBannerAd(final DemandSource demandSource, final Map<String, String> params, final BannerListener bannerListener) {
        if (bannerListener != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onBannerLoadFailed(params.get("demandSourceName"), sourceName);
                }
            });
        }
    }

    @Override
    public void handleCallback(JSONObject jsonObject) {}

    /**
     * Load failure is reported through onLoadFailed with the DemandSource's name.
     */
    @Override
    public void loadInterstitialAd(final DemandSource demandSource, final Map<String, String> params, final InterstitialListener interstitialListener) {
        if (interstitialListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onLoadFailed(demandSource.getDemandSourceName(), sourceName);
                }
            });
        }

    }

    /**
     * The task is posted even when responseCallback is null, and the null check happens inside it.
     * A request with id 7 yields an SdkResponse for id 7 carrying success false and reason
     * sourceName.
     */
    @Override
    public void fetchCredits(final SdkRequest request, final ResponseCallback responseCallback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (responseCallback == null) {
                        return;
                    }

                    JSONObject response = new JSONObject();
                    response.put("success", false);
                    response.put("reason", sourceName);

                    SdkResponse sdkResponse = new SdkResponse(request.getId(), response);
                    responseCallback.onResponse(sdkResponse);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Here the caller passes the name directly, and it is echoed back in onShowFailed.
     */
    @Override
    public void showInterstitial(final String demandSourceName, final InterstitialListener interstitialListener) {
        if (interstitialListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onShowFailed(demandSourceName, sourceName);
                }
            });
        }

    }

    /**
     * Credit requests fail with just sourceName; data and demandSourceName are ignored.
     */
    @Override
    public void requestOwCredits(String data, String demandSourceName, final OfferwallListener offerwallListener) {
        if (offerwallListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onGetOWCreditsFailed(sourceName);
                }
            });
        }
    }

    /**
     * Calls onInitFailed synchronously on the caller's thread instead of going through
     * runOnUiThread, so it fires even without a ThreadHandler.
     */
    @Override
    public void loadBannerForDemand(String offerwallSettings, String productType, DemandSource demandSource, BannerListener bannerListener) {
        if (bannerListener != null) {
            bannerListener.onInitFailed(SdkEnums.AdType.Banner, demandSource.getDemandSourceName(), sourceName);
        }
    }

    /**
     * Despite the show-style name, this method and showRewardedVideo report onInitFailed tagged
     * with the matching AdType.
     */
    @Override
    public void showInterstitialForDemand(String offerwallSettings, String productType, final DemandSource demandSource, final InterstitialListener interstitialListener) {
        if (interstitialListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInitFailed(SdkEnums.AdType.Interstitial, demandSource.getDemandSourceName(), sourceName);
                }
            });
        }
    }

    @Override
    public void showRewardedVideo(String offerwallSettings, String productType, final DemandSource demandSource, final RewardedVideoListener rewardedVideoListener) {
        if (rewardedVideoListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onInitFailed(SdkEnums.AdType.RewardedVideo, demandSource.getDemandSourceName(), sourceName);
                }
            });
        }
    }

    /**
     * The settings, product type and params are ignored; only the listener matters.
     */
    @Override
    public void initOfferwall(String offerwallSettings, String productType, Map<String, String> params, final OfferwallListener offerwallListener) {
        if (offerwallListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onOfferwallInitFail(sourceName);
                }
            });
        }

    }

    /**
     * Reports two failures in order, show first and then init, within one posted task.
     */
    @Override
    public void showOfferwall(Map<String, String> params, final OfferwallListener offerwallListener) {
        if (offerwallListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onOWShowFail(sourceName);
                    offerwallListener.onOfferwallInitFail(sourceName);
                }
            });
        }
    }

    @Override
    public void processMessage(JSONObject jsonObject) {}

    /**
     * The event handlers ignore the event contents except demandSourceName, which is read with
     * optString, so a missing key gives an empty string.
     */
    @Override
    public void onBannerEvent(final JSONObject jsonObject, final BannerListener bannerListener) {
        if (bannerListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onBannerLoadFailed(jsonObject.optString("demandSourceName"), sourceName);
                }
            });
        }

    }

    @Override
    public void onInterstitialEvent(final JSONObject jsonObject, final InterstitialListener interstitialListener) {
        if (interstitialListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onLoadFailed(jsonObject.optString("demandSourceName"), sourceName);
                }
            });

        }
    }

    @Override
    public void onRewardedVideoEvent(final JSONObject jsonObject, final RewardedVideoListener rewardedVideoListener) {
        if (rewardedVideoListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoFailed(jsonObject.optString("demandSourceName"), sourceName);
                }
            });
        }
    }

    /**
     * Always false, so callers never see an ad ready from this controller.
     */
    @Override
    public boolean isAdAvailable(String demandSourceName) {
        return false;
    }

    UiThreadListener(String sourceName, ThreadHandler threadHandler) {
        this.threadHandler = threadHandler;
        this.sourceName = sourceName;
    }

    @Override
    public void releaseResources() {}

    @Override
    public void onResume() {}

    @Override
    public void destroy() {}

    @Override
    public SdkEnums.ControllerType getControllerType() {
        return SdkEnums.ControllerType.Native;
    }

    @Override
    public void onBackground() {}
}
