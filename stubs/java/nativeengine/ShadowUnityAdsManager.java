/* Part of the native engine's stand-in (see NativeEngine): UnityAdsManager's native callbacks. */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.adsmanager.UnityAdsManager")
public class ShadowUnityAdsManager {
    @Implementation
    protected static void UnityAdsNotifyEvent(int adNetworkId, int iEventId, int iCode, int iReward,
            String itemName, String adsLocation) {
        NativeEngine.receive("UnityAdsManager.UnityAdsNotifyEvent", adNetworkId, iEventId, iCode, iReward,
                itemName, adsLocation);
    }

    @Implementation
    protected static void ReportInternalError(int adNetworkId, int rawError) {
        NativeEngine.receive("UnityAdsManager.ReportInternalError", adNetworkId, rawError);
    }
}
