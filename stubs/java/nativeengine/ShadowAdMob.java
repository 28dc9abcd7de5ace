/* Part of the native engine's stand-in (see NativeEngine): the AdMob native ad's native callback. */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.adsmanager.AdMob")
public class ShadowAdMob {
    @Implementation
    protected static void AdMobNotifyEvent(int adsType, int event, int code, String adsLocation) {
        NativeEngine.receive("AdMob.AdMobNotifyEvent", adsType, event, code, adsLocation);
    }
}
