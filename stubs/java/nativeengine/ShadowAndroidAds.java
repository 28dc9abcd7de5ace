/* Part of the native engine's stand-in (see NativeEngine): AndroidAds' native callback. */
package nativeengine;

import com.solsatra.glads.AndroidAds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidAds.class)
public class ShadowAndroidAds {
    @Implementation
    protected static void NativeOnVolumeChanged(long parent) {
        NativeEngine.receive("AndroidAds.NativeOnVolumeChanged", parent);
    }
}
