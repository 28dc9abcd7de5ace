/* Part of the native engine's stand-in (see NativeEngine): PlatformAndroid's native callbacks. */
package nativeengine;

import com.solsatra.GLSocialLib.PlatformAndroid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlatformAndroid.class)
public class ShadowPlatformAndroid {
    @Implementation
    protected static void nativeInit() {
        NativeEngine.receive("PlatformAndroid.nativeInit");
    }
}
