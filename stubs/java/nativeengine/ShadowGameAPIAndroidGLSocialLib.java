/* Part of the native engine's stand-in (see NativeEngine): the games-services bridge's native callbacks. */
package nativeengine;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib {
    @Implementation
    protected static void nativeGameAPIComplete() {
        NativeEngine.receive("GameAPIAndroidGLSocialLib.nativeGameAPIComplete");
    }

    @Implementation
    protected static void nativeGameAPIEventCompleteWithData(String requestedId, String json) {
        NativeEngine.receive("GameAPIAndroidGLSocialLib.nativeGameAPIEventCompleteWithData", requestedId, json);
    }

    @Implementation
    protected static void nativeGameAPIPlayerStatsCompleteWithData(String json) {
        NativeEngine.receive("GameAPIAndroidGLSocialLib.nativeGameAPIPlayerStatsCompleteWithData", json);
    }

    @Implementation
    protected static void nativeGameAPIDidNotComplete(String json) {
        NativeEngine.receive("GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete", json);
    }

    /**
     * This only records the call; reason "x", status 4 and category 1 give the line
     * GameAPIAndroidGLSocialLib.nativeGameAPIDidNotCompleteWithError[x, 4, 1].
     */
    @Implementation
    protected static void nativeGameAPIDidNotCompleteWithError(String reason, int statusCode, int category) {
        NativeEngine.receive("GameAPIAndroidGLSocialLib.nativeGameAPIDidNotCompleteWithError", reason, statusCode,
                category);
    }
}
