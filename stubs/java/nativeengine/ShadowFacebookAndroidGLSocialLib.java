/* Part of the native engine's stand-in (see NativeEngine): the Facebook bridge's native callbacks. */
package nativeengine;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each callback here only records its name and arguments instead of running engine code.
 */
@Implements(FacebookAndroidGLSocialLib.class)
public class ShadowFacebookAndroidGLSocialLib {
    @Implementation
    protected static void nativeOnFBDataLoad(String data) {
        NativeEngine.receive("FacebookAndroidGLSocialLib.nativeOnFBDataLoad", data);
    }

    @Implementation
    protected static void nativeOnFBFailWithError(String error) {
        NativeEngine.receive("FacebookAndroidGLSocialLib.nativeOnFBFailWithError", error);
    }

    @Implementation
    protected static void nativeOnFBDialogDidComplete() {
        NativeEngine.receive("FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete");
    }

    @Implementation
    protected static void nativeOnFBDialogDidNotComplete() {
        NativeEngine.receive("FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete");
    }
}
