/* Part of the native engine's stand-in (see NativeEngine): the online platform's native callbacks. */
package nativeengine;

import android.app.Activity;

import com.solsatra.olplatform.OLPJNIUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OLPJNIUtils.class)
public class ShadowOLPJNIUtils {
    @Implementation
    protected static void SetActivity(Activity activity) {
        NativeEngine.receive("OLPJNIUtils.SetActivity", activity.getClass().getSimpleName());
    }
}
