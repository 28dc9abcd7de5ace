/*
 * One ad play, tied to a video zone chosen by id or taken as the next ready zone. requestAd checks
 * that the zone can still play virtual currency and stores the reward name and amount in statics,
 * then calls startVideoAd. startVideoAd takes the zone's next ready ad, logs the request and
 * start, fills the static handoff fields on AdColonyVideo and launches the overlay or fullscreen
 * activity. onAdFinished clears the global playing flag and, for a completed requested ad, records
 * the play and may post a reward message to a background handler.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.Intent;

/**
 * <code>AdColonyVideoAd</code> is the basic element required to play an ad.
 */
public final class AdColonyVideoAd
{
    String zoneId;
    VideoZone zone;
    VideoAd adInfo;
    PlaybackListener listener;

    boolean fromRequest;
    /**
     * Static and volatile so only one ad plays at a time across instances; it is set when an
     * activity is launched and cleared by onAdFinished.
     */
    volatile static boolean isPlaying;

    static String rewardName;
    static int rewardAmount;

    String timestamp;
    String randomNumber;

    public AdColonyVideoAd()
    {
        // Picks the next ready zone in rotation; if there is none, zoneId stays null, hasZone
        // reports false and startVideoAd asks for a ready zone again.
        zone = AdColony.adManager().getReadyVideoZone();
        
        if (zone != null)
            zoneId = zone.getZoneId();
    }

    private AdColonyVideoAd(String zoneId)
    {
        this.zoneId = zoneId;
    }

    private String  getRewardName  () { return hasZone() ? zone. getRewardName ()               : "undefined"; }
    private int     getRewardAmount() { return hasZone() ? zone. getRewardAmount()              : 0;           }
    private int     getRewardLimit () { return hasZone() ? zone. getCurVcPlays ()               : 0;           }
    private int     getRewardsLeft () { return hasZone() ? zone. getVcPlayCap  ()               : 0;           }
    private boolean isZoneAvailable() { return hasZone() ? zone. canPlayVirtualCurrency()       : false;       }
    private boolean queueAd        (PlaybackListener listener) { return requestAd(listener, false); }
    private boolean playAd         (PlaybackListener listener) { return startVideoAd(listener, false);               }

    public final boolean requestAd(PlaybackListener listener, boolean autoReward)
    {
        boolean success = false;
        // pendingReward is stored globally before the zone check, so it is set even when the
        // request fails.
        AdColony.pendingReward = autoReward;

        // A zone that cannot currently play virtual currency ends the request at once as not
        // completed.
        if (!isZoneAvailable())
        {
            this.listener = listener;
            onAdFinished(false);
        }
        else
        {
            rewardName = zone.getRewardName();
            rewardAmount = zone.getRewardAmount();
            success = startVideoAd(listener, true);
        }

        return success;
    }

    private void showRewardDialog(PlaybackListener listener, boolean autoReward)
    {
        if (isZoneAvailable())
        {
            rewardName = zone.getRewardName();
            rewardAmount = zone.getRewardAmount();
            this.listener = listener;
            AdColony.pendingReward = autoReward;
            new AdColonyDialog(rewardAmount + " " + rewardName + ".", AdColonyDialog.TYPE_REWARD, this);
        }
        else if (AdColony.adManager().hasVideoAds())
        {
            new AdColonyDialog("", AdColonyDialog.TYPE_CAP, this);
        }
    }

    public static boolean isReady()
    {
        return AdColony.adManager().hasVideoAds();
    }

    /**
     * The zone is fetched again by id on each call, so it follows the manager's current list and
     * becomes null once the id is gone.
     */
    private boolean hasZone()
    {
        if (zoneId != null)
        {
            zone = AdColony.adManager().getVideoZone(zoneId);
            if (zone != null)
                return true;
        }
        return false;
    }

    /**
     * Replaces every occurrence, rescanning from the start after each substitution; e.g.
     * "a[X]b[X]" with "1" gives "a1b1".
     */
    private static String replace(String in, String adc_string, String replacement)
    {
        int index = in.indexOf(adc_string);
        while (index >= 0)
        {
            in = in.substring(0, index) + replacement + in.substring(index + adc_string.length());
            index = in.indexOf(adc_string);
        }
        return in;
    }

    final void sendTrackingEvent(String event)
    {
        // The event's tracking URLs are read as an array from the ad data, and timestamp and
        // randomNumber fill the placeholders, so this relies on startVideoAd having set them.
        JsonNode urls = adInfo.data.getObject(event);
        if (urls != null)
            for (int i = 0; i < urls.size(); i++)
                ReportingManager.submitTrackingURL(replace(replace(urls.get(i).toString(), "[ADCOLONY_TIMESTAMP]", timestamp), "[ADCOLONY_RAND]", randomNumber));
    }

    private boolean startVideoAd(PlaybackListener listener, boolean shouldReward)
    {
        this.listener = listener;
        this.fromRequest = shouldReward;
        boolean success = false;

        if (zoneId == null) zone = AdColony.adManager().getReadyVideoZone();
        else                zone = AdColony.adManager().getVideoZone(zoneId);

        // Playback needs enough memory, a zone and no other ad playing; the zone's next ad must
        // also be ready and the zone's interval tick must allow a play.
        if (!AdColony.lowMemory && zone != null && !isPlaying)
        {
            adInfo = zone.nextAd();

            if (adInfo != null && adInfo.isReady())
            {
                if (zone.tickInterval())
                {
                    timestamp = "" + (System.currentTimeMillis() / 1000L);
                    // Seconds since the epoch, and a random integer from 0 to 32767.
                    randomNumber = "" + (int) (Math.random() * 32768.0);
                    ReportingManager.logVideoRequest(this);

                    zone.setCurPlays(zone.getCurPlays() + 1);

                    success = true;
                    isPlaying = true;

                    ReportingManager.logVideoStart(this);

                    Activity activity = AdColony.activity();

                    // These statics are the handoff to the activity, reset so the new activity
                    // starts from the beginning, unpaused and at screen size.
                    AdColonyVideo.currentAd = this;
                    AdColonyVideo.startPaused = false;
                    AdColonyVideo.savedPosition = 0;
                    AdColonyVideo.forcedWidth = 0;
                    AdColonyVideo.forcedHeight = 0;
                    AdColonyVideo.overlayEnabled = false;

                    // Tablets get the overlay activity, and other devices get the fullscreen one.
                    if (AdColony.isTablet)
                        activity.startActivity(new Intent(activity, AdColonyOverlay.class));
                    else
                        activity.startActivity(new Intent(activity, AdColonyFullscreen.class));
                }
            }
        }

        // Each failure path above reports the ad as not completed.
        if (!success)
            onAdFinished(false);

        return success;
    }

    final void onAdFinished(boolean completed)
    {
        isPlaying = false;

        // Only a completed ad started through requestAd counts as a virtual currency play; with a
        // pending reward, a message carrying this ad goes to the background handler and the method
        // returns early.
        if (completed && fromRequest)
        {
            zone.recordVcPlay();
            if (AdColony.pendingReward)
            {
                AdColony.backgroundHandler.obtainMessage(0, this).sendToTarget();
                return;
            }
        }

        if (listener != null)
        {
            PlaybackListener current = listener;
        }
    }
}
