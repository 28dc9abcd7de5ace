/*
 * Wraps one ready Unity Ads incentivized placement for the ads manager. Show makes this object the
 * provider's onScreenIncentivized, so the provider routes display, click, reward and close
 * callbacks back to it. It keeps video_id as UUID for the reward report, commits a server id built
 * from its arguments as player metadata, then posts the SDK show call to the manager's view,
 * alongside a second runnable that reports a show error. IsValid asks the SDK whether the
 * placement is ready. Close and Destroy do nothing.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.unity3d.ads.metadata.PlayerMetaData;

public class UnityAdsIncentivized extends BaseIncentivizedObject {
    public String sdkLocation;

    public String UUID;
    private UnityAds parent;

    public UnityAdsIncentivized(UnityAds provider, String location) {
        super(provider);
        sdkLocation = location;
        parent = provider;
    }

    @Override
    public void Show(String sid, String game_id, String video_id, String rewards) {
        parent.onScreenIncentivized = this;
        UUID = video_id;
        // The parts are joined with "|" and the rewards part is left out when empty, so game "g",
        // sid "s", video "v" and rewards "" give "g|s|v", while rewards "r" give "g|s|v|r".
        String ServerID = game_id + "|" + sid + "|" + video_id + (rewards.length() == 0 ? "" : ("|" + rewards));
        JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAdsIncentivized.java[25]",
                "Show", "sid = (" + ServerID + ")");
        PlayerMetaData playerMetaData = new PlayerMetaData(AdsManager.activity);
        playerMetaData.setServerId(ServerID);
        playerMetaData.commit();

        JavaUtils.PostAndLogException(AdsManager.parentView, new Runnable() {
            @Override
            public void run() {
                com.unity3d.ads.UnityAds.show(AdsManager.activity, sdkLocation);
            }
        }, new Runnable() {
            @Override
            public void run() {
                OnShowError(8888, sdkLocation);
            }
        });

    }

    @Override
    public void Close() {
    }

    @Override
    public boolean IsValid() {
        return com.unity3d.ads.UnityAds.isReady(sdkLocation);
    }

    @Override
    public void Destroy() {
    }
}
