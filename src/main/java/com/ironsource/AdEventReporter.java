/*
 * Translates ad-lifecycle events into numeric event codes and forwards them, with merged
 * properties, to an event sender. The constructor fixes the ad unit and event source and picks the
 * sender from the ad unit. It fills one event-to-code table per ad unit and then creates the
 * per-format reporters, each given this instance. A report looks up the event in the table for the
 * configured ad unit and picks the mediation or provider half of the stored code pair; if that is
 * -1 the event is dropped, otherwise a JSON payload of common properties overlaid with the
 * caller's data is sent. After release() the provider and reporter fields are cleared, but
 * reporting through this object still sends, only without common properties.
 */
package com.ironsource;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdEventReporter{
    /**
     * Selects which half of each EventCode pair applies: MEDIATION takes the first value, anything
     * else the second.
     */
    private final EventSource sourceType;
    /**
     * Decides which code table getEventCode consults and, in the constructor, which sender
     * receives messages; being final, it cannot change after construction.
     */
    private final IronSource.AD_UNIT adUnit;
    private final int version;
    /**
     * Source of the common properties merged into each payload; it may be null, and release() sets
     * it to null, in which case payloads carry only the caller's data.
     */
    private EventPropertiesProvider paramsProvider;
    /**
     * Set once by selectEventSender; reportEventAt calls send on it without a null check, so it
     * must be assigned before any report.
     */
    private EventSender eventSender;
    /**
     * Raw maps from AdEvent2 to EventCode; an event absent from the table of the configured ad
     * unit resolves to -1 and is not sent.
     */
    private Map interstitialCodes;
    private Map rewardedVideoCodes;
    private Map bannerCodes;
    private Map nativeAdCodes;
    /**
     * Format-specific reporters built in the constructor, each holding this instance; release()
     * sets them to null, so callers must not use these fields afterwards.
     */
    public InterstitialReporter interstitialReporter;
    public BannerReporter bannerReporter;
    public NativeAdReporter nativeAdReporter;
    public RewardedVideoReporter rewardedVideoReporter;
    public OfferwallReporter offerwallReporter;
    public ReportTracker reportTracker;

    // Rewarded video and offerwall events use their own sender
    private void selectEventSender(IronSource.AD_UNIT adUnit) {
        // The constructor passes its adType straight through, so a null ad unit throws here; any
        // unit other than the two named ones, including BANNER and NATIVE_AD, reaches the general
        // sender below.
        if(adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
            // The return keeps the assignment below from overwriting this choice.
            eventSender = RewardedEventSenderFactory.getInstance();
            return;
        }
        eventSender = EventSenderFactory.getInstance();
    }

    /**
     * Builds the table consulted when the ad unit is NATIVE_AD; each EventCode holds a mediation
     * code first and a provider code second, with -1 meaning no code for that source.
     */
    private void initNativeAdCodes() {
        nativeAdCodes = new HashMap();

        // Init start and end carry only a mediation code, so with a PROVIDER source they resolve
        // to -1 and are dropped.
        nativeAdCodes.put(AdEvent2.INIT_STARTED, new EventCode(84312, -1));
        nativeAdCodes.put(AdEvent2.INIT_ENDED, new EventCode(84313, -1));
        nativeAdCodes.put(AdEvent2.PLACEMENT_CAPPED, new EventCode(4400, -1));
        
        nativeAdCodes.put(AdEvent2.AUCTION_REQUEST, new EventCode(4500, -1));
        nativeAdCodes.put(AdEvent2.AUCTION_SUCCESS, new EventCode(4502, -1));
        nativeAdCodes.put(AdEvent2.AUCTION_FAILED, new EventCode(4501, -1));
        // Shares the code of AUCTION_FAILED, so the receiving side cannot tell the two apart by
        // code alone; the same pairing appears in every table.
        nativeAdCodes.put(AdEvent2.AUCTION_FAILED_NO_CANDIDATES, new EventCode(4501, -1));
        
        nativeAdCodes.put(AdEvent2.AUCTION_REQUEST_WATERFALL, new EventCode(4510, -1));
        nativeAdCodes.put(AdEvent2.AUCTION_RESULT_WATERFALL, new EventCode(4511, -1));

        // Both halves are -1, so these two events resolve to -1 for either source and
        // reportEventAt returns before sending; the same holds in the other three tables.
        nativeAdCodes.put(AdEvent2.INIT_SUCCESS, new EventCode(-1, -1));
        nativeAdCodes.put(AdEvent2.INIT_FAILED, new EventCode(-1, -1));
        nativeAdCodes.put(AdEvent2.AD_OPENED, new EventCode(4119, 4009));
        nativeAdCodes.put(AdEvent2.AD_CLICKED, new EventCode(4112, 4008));
        // Example: LOAD_AD from a MEDIATION reporter resolves to 4001, from a PROVIDER reporter to
        // 4002.
        nativeAdCodes.put(AdEvent2.LOAD_AD, new EventCode(4001, 4002));
        nativeAdCodes.put(AdEvent2.LOAD_AD_SUCCESS, new EventCode(4110, 4005));
        nativeAdCodes.put(AdEvent2.LOAD_AD_FAILED_WITH_REASON, new EventCode(4111, 4300));
        // No-fill has only a provider code, so a MEDIATION reporter drops it.
        nativeAdCodes.put(AdEvent2.LOAD_AD_NO_FILL, new EventCode(-1, 4306));
        nativeAdCodes.put(AdEvent2.AD_UNIT_CAPPED, new EventCode(4506, -1));
        nativeAdCodes.put(AdEvent2.COLLECT_TOKEN, new EventCode(4520, 4020));
        nativeAdCodes.put(AdEvent2.COLLECT_TOKENS_COMPLETED, new EventCode(4521, -1));
        nativeAdCodes.put(AdEvent2.COLLECT_TOKENS_FAILED, new EventCode(4522, -1));
        nativeAdCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN, new EventCode(4020, -1));
        // Success, failure and timeout carry the same number in both halves, so the source does
        // not change the code sent.
        nativeAdCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCode(4021, 4021));
        nativeAdCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_FAILED, new EventCode(4022, 4022));
        nativeAdCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(4023, 4023));
        nativeAdCodes.put(AdEvent2.DESTROY_AD, new EventCode(4100, 4305));

        // Troubleshooting events
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(84040,84040));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCode(84041,84041));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCode(84050,84050));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCode(84051,84051));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(84060,84060));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCode(84061,84061));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCode(84070,84070));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCode(84071,84071));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCode(84073,84073));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCode(84076,84076));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_INTERNAL_ERROR, new EventCode(84072,84072));
        // 88001 appears with this event in all four tables and 88002 in all but the rewarded-video
        // table, so these events carry one number whatever the ad unit.
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,new EventCode(88001,88001));
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,new EventCode(88002,88002));
        // Unlike the other troubleshooting entries, this one has -1 as its provider code, so it is
        // sent only from a MEDIATION source.
        nativeAdCodes.put(AdEvent2.TROUBLESHOOT_NOTIFICATION_ERROR,new EventCode(84317,-1));
    }

    /**
     * Builds the banner table; besides the shared events it lists reload, skip-reload,
     * leave-application and present or dismiss-screen events, which no other table lists.
     */
    void initBannerCodes(){
        bannerCodes = new HashMap();
        
        bannerCodes.put(AdEvent2.INIT_STARTED, new EventCode(83312, -1));
        bannerCodes.put(AdEvent2.INIT_ENDED, new EventCode(83313, -1));
        bannerCodes.put(AdEvent2.PLACEMENT_CAPPED, new EventCode(3400, -1));
        
        bannerCodes.put(AdEvent2.AUCTION_REQUEST, new EventCode(3500, -1));
        bannerCodes.put(AdEvent2.AUCTION_SUCCESS, new EventCode(3502, -1));
        bannerCodes.put(AdEvent2.AUCTION_FAILED, new EventCode(3501, -1));
        bannerCodes.put(AdEvent2.AUCTION_FAILED_NO_CANDIDATES, new EventCode(3501, -1));
        
        bannerCodes.put(AdEvent2.AUCTION_REQUEST_WATERFALL, new EventCode(3510, -1));
        bannerCodes.put(AdEvent2.AUCTION_RESULT_WATERFALL, new EventCode(3511, -1));
        
        bannerCodes.put(AdEvent2.INIT_SUCCESS, new EventCode(-1, -1));
        bannerCodes.put(AdEvent2.INIT_FAILED, new EventCode(-1, -1));
        bannerCodes.put(AdEvent2.AD_OPENED, new EventCode(3119, 3009));
        bannerCodes.put(AdEvent2.AD_CLICKED, new EventCode(3112, 3008));
        bannerCodes.put(AdEvent2.LOAD_AD, new EventCode(3001, 3002));
        // Reload events have their own code pairs, separate from plain loads: RELOAD_AD gives 3011
        // or 3012 where LOAD_AD gives 3001 or 3002.
        bannerCodes.put(AdEvent2.RELOAD_AD, new EventCode(3011, 3012));
        bannerCodes.put(AdEvent2.LOAD_AD_SUCCESS, new EventCode(3110, 3005));
        bannerCodes.put(AdEvent2.RELOAD_AD_SUCCESS, new EventCode(3116, 3015));
        bannerCodes.put(AdEvent2.LOAD_AD_FAILED_WITH_REASON, new EventCode(3111, 3300));
        bannerCodes.put(AdEvent2.RELOAD_AD_FAILED_WITH_REASON, new EventCode(3201, 3301));
        bannerCodes.put(AdEvent2.LOAD_AD_NO_FILL, new EventCode(-1, 3306));
        bannerCodes.put(AdEvent2.RELOAD_AD_NO_FILL, new EventCode(-1, 3307));
        bannerCodes.put(AdEvent2.AD_UNIT_CAPPED, new EventCode(3506, -1));
        // Unlike the native table, banner COLLECT_TOKEN has no provider code, so a PROVIDER
        // reporter drops it.
        bannerCodes.put(AdEvent2.COLLECT_TOKEN, new EventCode(3520, -1));
        bannerCodes.put(AdEvent2.COLLECT_TOKENS_COMPLETED, new EventCode(3521, -1));
        bannerCodes.put(AdEvent2.COLLECT_TOKENS_FAILED, new EventCode(3522, -1));
        bannerCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN, new EventCode(3020, -1));
        bannerCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCode(3021, 3021));
        bannerCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_FAILED, new EventCode(3022, 3022));
        bannerCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(3023, 3023));
        bannerCodes.put(AdEvent2.DESTROY_AD, new EventCode(3100, 3305));
        // Mediation-only, so a PROVIDER reporter drops a skipped reload.
        bannerCodes.put(AdEvent2.SKIP_RELOAD_AD, new EventCode(3200, -1));
        bannerCodes.put(AdEvent2.AD_LEFT_APPLICATION, new EventCode(3115, 3304));
        bannerCodes.put(AdEvent2.AD_PRESENT_SCREEN, new EventCode(3113, 3302));
        bannerCodes.put(AdEvent2.AD_DISMISS_SCREEN, new EventCode(3114, 3303));
        
        // Troubleshooting events
        bannerCodes.put(AdEvent2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,new EventCode(83040,83040));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_BIDDING_DATA_MISSING,new EventCode(83041,83041));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,new EventCode(83050,83050));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,new EventCode(83051,83051));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,new EventCode(83060,83060));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,new EventCode(83061,83061));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,new EventCode(83070,83070));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,new EventCode(83071,83071));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS,new EventCode(83074,83074));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED,new EventCode(83075,83075));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,new EventCode(83073,83073));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_OPENED,new EventCode(83076,83076));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_INTERNAL_ERROR,new EventCode(83072,83072));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,new EventCode(88001,88001));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,new EventCode(88002,88002));
        bannerCodes.put(AdEvent2.TROUBLESHOOT_NOTIFICATION_ERROR,new EventCode(83317,-1));
    }

    /*
        Reports the given event with the current time.
    */
    protected void reportEvent(AdEvent2 event, Map data) {
        // Timestamps at call time in epoch milliseconds; callers that need an earlier time go
        // through reportEventAt directly.
        reportEventAt(event, data, System.currentTimeMillis());
    }

    /*
        Reports the given event with the given timestamp, merging the common
        event properties with the given data.
    */
    protected void reportEventAt(AdEvent2 event, Map data, long timestamp) {
        // The code depends on both adUnit and sourceType, so the same event can map to different
        // numbers, or to nothing, in different reporters.
        int eventCode = getEventCode(event);
        // -1 means the event has no code for this ad unit and source
        if(-1 == eventCode) return;

        // A fresh map per call, so the merge modifies neither the provider's map nor the caller's
        // map.
        Map mergedParams = new HashMap();
        if (null != paramsProvider) {
            // Common properties are requested per event, so the provider may supply different keys
            // for different events.
            Map commonParams = this.paramsProvider.getEventProperties(event);
            mergedParams.putAll(commonParams);
        }
        // Caller data is added after the common properties, so on a shared key the caller's value
        // wins; for example common {k:1} with data {k:2} sends k=2. A null or empty data map
        // leaves the common properties as they are.
        if(null != data && !data.isEmpty()) mergedParams.putAll(data);
        
        // The merged map becomes the JSON payload, paired with the resolved code and the given
        // timestamp.
        AdEventMessage eMessage = new AdEventMessage(eventCode, timestamp, new JSONObject(mergedParams));
        eventSender.send(eMessage);
    }

    /**
     * Fills all four tables whatever the ad unit, though getEventCode reads just the one matching
     * adUnit; there is no offerwall table, so with OFFERWALL as the ad unit every event resolves
     * to -1.
     */
    void initCodes(){
        initInterstitialCodes();
        initRewardedVideoCodes();
        initBannerCodes();
        initNativeAdCodes();
    }

    /**
     * Builds the table consulted when the ad unit is INTERSTITIAL.
     */
    void initInterstitialCodes(){
        interstitialCodes = new HashMap();

        interstitialCodes.put(AdEvent2.INIT_STARTED, new EventCode(82312, -1));
        interstitialCodes.put(AdEvent2.INIT_ENDED, new EventCode(82313, -1));
        // Session capping has only a provider code here, while placement capping below has only a
        // mediation code.
        interstitialCodes.put(AdEvent2.SESSION_CAPPED, new EventCode(-1, 2401));
        interstitialCodes.put(AdEvent2.PLACEMENT_CAPPED, new EventCode(2400, -1));

        interstitialCodes.put(AdEvent2.AUCTION_REQUEST, new EventCode(2000, -1));
        interstitialCodes.put(AdEvent2.AUCTION_SUCCESS, new EventCode(2301, -1));
        interstitialCodes.put(AdEvent2.AUCTION_FAILED, new EventCode(2300, -1));
        interstitialCodes.put(AdEvent2.AUCTION_FAILED_NO_CANDIDATES, new EventCode(2300, -1));

        interstitialCodes.put(AdEvent2.AUCTION_REQUEST_WATERFALL, new EventCode(2310, -1));
        interstitialCodes.put(AdEvent2.AUCTION_RESULT_WATERFALL, new EventCode(2311, -1));
        
        interstitialCodes.put(AdEvent2.INIT_SUCCESS, new EventCode(-1, -1));
        interstitialCodes.put(AdEvent2.INIT_FAILED, new EventCode(-1, -1));
        // Show-success and the opened, closed and clicked callbacks are provider-only, so a
        // MEDIATION reporter drops them.
        interstitialCodes.put(AdEvent2.SHOW_AD_SUCCESS, new EventCode(-1, 2202));
        interstitialCodes.put(AdEvent2.AD_OPENED, new EventCode(-1, 2005));
        interstitialCodes.put(AdEvent2.AD_CLOSED, new EventCode(-1, 2204));
        interstitialCodes.put(AdEvent2.AD_CLICKED, new EventCode(-1, 2006));
        interstitialCodes.put(AdEvent2.LOAD_AD, new EventCode(2001, 2002));
        interstitialCodes.put(AdEvent2.LOAD_AD_SUCCESS, new EventCode(2004, 2003));
        interstitialCodes.put(AdEvent2.LOAD_AD_FAILED_WITH_REASON, new EventCode(2110, 2200));
        interstitialCodes.put(AdEvent2.LOAD_AD_NO_FILL, new EventCode(-1, 2213));
        interstitialCodes.put(AdEvent2.SHOW_AD, new EventCode(2100, 2201));
        interstitialCodes.put(AdEvent2.SHOW_AD_FAILED, new EventCode(2111, 2203));
        interstitialCodes.put(AdEvent2.AD_UNIT_CAPPED, new EventCode(2303, -1));
        interstitialCodes.put(AdEvent2.COLLECT_TOKEN, new EventCode(2320, -1));
        interstitialCodes.put(AdEvent2.COLLECT_TOKENS_COMPLETED, new EventCode(2321, -1));
        interstitialCodes.put(AdEvent2.COLLECT_TOKENS_FAILED, new EventCode(2322, -1));
        interstitialCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN, new EventCode(2020, -1));
        // Instance token results are mediation-only in this table, whereas the other three tables
        // set both halves.
        interstitialCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCode(2021, -1));
        interstitialCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_FAILED, new EventCode(2022, -1));
        interstitialCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(2023, -1));

        // Troubleshooting events
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,new EventCode(82040,82040));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_BIDDING_DATA_MISSING,new EventCode(82041,82041));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,new EventCode(82050,82050));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,new EventCode(82051,82051));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,new EventCode(82060,82060));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,new EventCode(82061,82061));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,new EventCode(82070,82070));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,new EventCode(82071,82071));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED,new EventCode(82074,82074));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_CLOSED,new EventCode(82075,82075));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,new EventCode(82073,82073));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_INTERNAL_ERROR,new EventCode(82072,82072));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,new EventCode(88001,88001));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,new EventCode(88002,88002));
        interstitialCodes.put(AdEvent2.TROUBLESHOOT_NOTIFICATION_ERROR,new EventCode(82317,-1));
    }

    /**
     * Builds the rewarded-video table; it adds availability-change, started, ended, visible,
     * rewarded and show-chance events, and a plain LOAD_AD_FAILED next to
     * LOAD_AD_FAILED_WITH_REASON.
     */
    void initRewardedVideoCodes(){
        rewardedVideoCodes = new HashMap();

        rewardedVideoCodes.put(AdEvent2.INIT_STARTED, new EventCode(81312, -1));
        rewardedVideoCodes.put(AdEvent2.INIT_ENDED, new EventCode(81313, -1));
        rewardedVideoCodes.put(AdEvent2.SESSION_CAPPED, new EventCode(-1, 1401));
        rewardedVideoCodes.put(AdEvent2.PLACEMENT_CAPPED, new EventCode(1400, -1));

        rewardedVideoCodes.put(AdEvent2.AUCTION_REQUEST, new EventCode(1300, -1));
        rewardedVideoCodes.put(AdEvent2.AUCTION_SUCCESS, new EventCode(1302, -1));
        rewardedVideoCodes.put(AdEvent2.AUCTION_FAILED, new EventCode(1301, -1));
        rewardedVideoCodes.put(AdEvent2.AUCTION_FAILED_NO_CANDIDATES, new EventCode(1301, -1));

        rewardedVideoCodes.put(AdEvent2.AUCTION_REQUEST_WATERFALL, new EventCode(1310, -1));
        rewardedVideoCodes.put(AdEvent2.AUCTION_RESULT_WATERFALL, new EventCode(1311, -1));

        rewardedVideoCodes.put(AdEvent2.INIT_SUCCESS, new EventCode(-1, -1));
        rewardedVideoCodes.put(AdEvent2.INIT_FAILED, new EventCode(-1, -1));
        rewardedVideoCodes.put(AdEvent2.AD_VISIBLE, new EventCode(-1,1206));
        rewardedVideoCodes.put(AdEvent2.AD_OPENED, new EventCode(-1,1005));
        rewardedVideoCodes.put(AdEvent2.AD_CLOSED, new EventCode(-1,1203));
        rewardedVideoCodes.put(AdEvent2.AD_STARTED, new EventCode(-1,1204));
        rewardedVideoCodes.put(AdEvent2.AD_ENDED, new EventCode(-1,1205));
        rewardedVideoCodes.put(AdEvent2.AD_CLICKED, new EventCode(-1,1006));
        rewardedVideoCodes.put(AdEvent2.AD_REWARDED, new EventCode(-1,1010));
        // Availability changes carry both codes: a change to available sends 1111 from MEDIATION
        // and 1207 from PROVIDER.
        rewardedVideoCodes.put(AdEvent2.AD_AVAILABILITY_CHANGED_TRUE, new EventCode(1111,1207));
        rewardedVideoCodes.put(AdEvent2.AD_AVAILABILITY_CHANGED_FALSE, new EventCode(1112,1208));
        rewardedVideoCodes.put(AdEvent2.LOAD_AD, new EventCode(1000, 1001));
        rewardedVideoCodes.put(AdEvent2.LOAD_AD_SUCCESS, new EventCode(1003, 1002));
        rewardedVideoCodes.put(AdEvent2.LOAD_AD_FAILED, new EventCode(-1,1200));
        rewardedVideoCodes.put(AdEvent2.LOAD_AD_FAILED_WITH_REASON, new EventCode(1220, 1212));
        rewardedVideoCodes.put(AdEvent2.LOAD_AD_NO_FILL, new EventCode(-1,1213));
        rewardedVideoCodes.put(AdEvent2.SHOW_AD, new EventCode(1100, 1201));
        rewardedVideoCodes.put(AdEvent2.SHOW_AD_CHANCE, new EventCode(-1, 1209));
        rewardedVideoCodes.put(AdEvent2.SHOW_AD_FAILED, new EventCode(1113, 1202));
        rewardedVideoCodes.put(AdEvent2.AD_UNIT_CAPPED, new EventCode(1303, -1));
        rewardedVideoCodes.put(AdEvent2.COLLECT_TOKEN, new EventCode(1320, -1));
        rewardedVideoCodes.put(AdEvent2.COLLECT_TOKENS_COMPLETED, new EventCode(1321, -1));
        rewardedVideoCodes.put(AdEvent2.COLLECT_TOKENS_FAILED, new EventCode(1322, -1));
        rewardedVideoCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN, new EventCode(1020, -1));
        rewardedVideoCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCode(1021, 1021));
        rewardedVideoCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_FAILED, new EventCode(1022, 1022));
        rewardedVideoCodes.put(AdEvent2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCode(1023, 1023));


        // Troubleshooting events
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCode(81040,81040));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCode(81041,81041));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCode(81050,81050));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCode(81051,81051));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCode(81060,81060));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCode(81061,81061));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCode(81070,81070));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCode(81071,81071));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCode(81074,81074));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCode(81073,81073));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCode(81075,81075));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_LOAD_FAILED, new EventCode(81001,81001));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_INTERNAL_ERROR, new EventCode(81072,81072));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCode(88001,88001));
        // The waterfall-overhead and ad-expired troubleshooting events appear in this table alone.
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCode(81318,81318));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCode(81317,-1));
        rewardedVideoCodes.put(AdEvent2.TROUBLESHOOT_AD_EXPIRED, new EventCode(81323,81323));
    }

    /**
     * adType drives both the sender choice and the table lookup, eventSource picks the code half,
     * and paramsProvider may be null.
     */
    public AdEventReporter(IronSource.AD_UNIT adType, EventSource eventSource, EventPropertiesProvider paramsProvider){
        version = -1;
        this.adUnit = adType;
        this.sourceType = eventSource;
        this.paramsProvider = paramsProvider;
        // Sender and tables are set before the reporters are created, so any report made through a
        // reporter finds both ready.
        this.selectEventSender(adType);
        initCodes();
        interstitialReporter = new InterstitialReporter(this);
        bannerReporter = new BannerReporter(this);
        nativeAdReporter = new NativeAdReporter(this);
        rewardedVideoReporter = new RewardedVideoReporter(this);
        offerwallReporter = new OfferwallReporter(this);
        reportTracker = new ReportTracker(this);
    }

    /**
     * Returns -1 both when the event has no entry for this ad unit and when the stored code for
     * this source is -1, so reportEventAt treats the two cases alike.
     */
    private int getEventCode(AdEvent2 event) {
        try {
            // Each line checks the ad unit and the key together, so at most one line returns;
            // containsKey keeps the cast and codeFor call from running on a missing entry.
            if(IronSource.AD_UNIT.INTERSTITIAL.equals(this.adUnit) && interstitialCodes.containsKey(event)) return ((EventCode)interstitialCodes.get(event)).codeFor(sourceType);
            if(IronSource.AD_UNIT.REWARDED_VIDEO.equals(this.adUnit) && rewardedVideoCodes.containsKey(event)) return ((EventCode)rewardedVideoCodes.get(event)).codeFor(sourceType);
            if(IronSource.AD_UNIT.BANNER.equals(this.adUnit) && bannerCodes.containsKey(event)) return ((EventCode)bannerCodes.get(event)).codeFor(sourceType);
            if(IronSource.AD_UNIT.NATIVE_AD.equals(this.adUnit) && nativeAdCodes.containsKey(event)) return ((EventCode)nativeAdCodes.get(event)).codeFor(sourceType);
        }catch (Exception e){
            // Any exception is printed and turned into -1 below, so a lookup error skips the event
            // instead of reaching the caller.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Immutable pair of codes for one event in one ad unit; the first constructor argument serves
     * MEDIATION, the second every other source.
     */
    private static class EventCode {
        public EventCode(int mediationCode, int providerCode) {
            this.mediationCode = mediationCode;
            this.providerCode = providerCode;
        }

        int codeFor(EventSource e) {
            // A null source also gets the provider code, because MEDIATION.equals(null) is false.
            return EventSource.MEDIATION.equals(e) ? mediationCode : providerCode;
        }

        private final int mediationCode;
        private final int providerCode;
    }

    /**
     * PROVIDER and null both select the second half of a code pair; only MEDIATION selects the
     * first.
     */
    public static enum EventSource {
        MEDIATION,
        PROVIDER
    }

    /**
     * Drops references to the provider and the reporters; the sender and code tables stay, so
     * reportEvent still sends after release, only without common properties.
     */
    public void release() {
        this.paramsProvider = null;
        // From here on the public reporter fields are null, and a caller dereferencing one throws
        // NullPointerException.
        this.nativeAdReporter = null;
        this.rewardedVideoReporter = null;
        this.interstitialReporter = null;
        this.bannerReporter = null;
        this.offerwallReporter = null;
        this.reportTracker = null;
    }
}
