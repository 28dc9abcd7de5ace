/* Part of the native engine's stand-in (see NativeEngine): IronSourceAds' native callbacks. */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.adsmanager.IronSourceAds")
public class ShadowIronSourceAds {
    @Implementation
    protected static void IronSourceNotifyEvent(int adsType, String location, int event, int paramCode,
            int paramReward, String paramRewardName, String paramAdSource) {
        NativeEngine.receive("IronSourceAds.IronSourceNotifyEvent", adsType, location, event, paramCode,
                paramReward, paramRewardName, paramAdSource);
    }

    @Implementation
    protected static void ReportInternalError(int adsType, int errorCode) {
        NativeEngine.receive("IronSourceAds.ReportInternalError", adsType, errorCode);
    }
}
