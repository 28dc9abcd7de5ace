/*
 * Configures the IronSource SDK with this object as its offer wall listener. It makes a fresh
 * offer wall object for each request and routes the SDK's offer wall callbacks to the wall held in
 * onScreenOfferWall. Each callback skips a null wall. The failed and closed callbacks both clear
 * the wall and resume game audio.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * The IronSource provider object: the offer wall. The engine asks for an offer wall at a location, shows it
 * through its ShowInternal, and learns from the provider's callbacks when it opened, failed or closed.
 */
public class IronSource extends BaseAdsProvider implements OfferwallListener {
    /** The offer wall being shown; null when none is. */
    public IronSourceOfferWall onScreenOfferWall;

    public IronSource(long hash) {
        super(hash);
    }

    public void Configure(String appID, String userID) {
        // A null or empty appID fails configuration without touching the SDK.
        if (appID == null || appID.length() == 0) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure", "Invalid appID");
            OnConfigurationFailed();
            return;
        }
        // The listener and user id are set before init; an exception from init is reported as a
        // configuration failure rather than thrown.
        com.ironsource.mediationsdk.IronSource.setOfferwallListener(this);
        com.ironsource.mediationsdk.IronSource.setUserId(userID);
        try {
            com.ironsource.mediationsdk.IronSource.init(AdsManager.activity, appID);
        } catch (Exception e) {
            JavaUtils.LogException("IronSource.java", "Configure", e);
            OnConfigurationFailed();
            return;
        }
        OnConfigurationSucceeded();
    }

    public void RequestOfferWall(String sdkLocation) {
        // Nothing is loaded here: each request wraps sdkLocation in a new wall object and offers
        // it as available at once.
        OnOfferWallAvailable(new IronSourceOfferWall(this, sdkLocation));
    }

    public void ResetOfferWall() {
        onScreenOfferWall = null;
    }

    @Override
    public void onOfferwallOpened() {
        if (onScreenOfferWall != null) {
            // The wall's own sdkLocation is passed as the origin.
            onScreenOfferWall.OnDisplay(onScreenOfferWall.sdkLocation);
        }
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError error) {
        JavaUtils.AdsManagerLogError("IronSource.java", "onOfferwallShowFailed",
                "code " + error.getErrorCode() + ": " + error.getErrorMessage());
        if (onScreenOfferWall != null) {
            onScreenOfferWall.OnShowError(error.getErrorCode(), error.getErrorMessage());
        }
        // Cleared after the wall is told, so the next show starts with no tracked wall; audio
        // resumes even when none was tracked.
        ResetOfferWall();
        OnResumeGameAudio();
    }

    @Override
    public void onOfferwallClosed() {
        if (onScreenOfferWall != null) {
            onScreenOfferWall.OnClose(onScreenOfferWall.sdkLocation);
        }
        ResetOfferWall();
        OnResumeGameAudio();
    }
}
