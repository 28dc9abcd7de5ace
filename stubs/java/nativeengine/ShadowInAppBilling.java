/* Part of the native engine's stand-in (see NativeEngine): InAppBilling's natives. No string and no key. */
package nativeengine;

import com.solsatra.android.ANMP.GloftPOHM.iab.InAppBilling;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InAppBilling.class)
public class ShadowInAppBilling {
    @Implementation
    protected static String getStringConstant(int table, int index) {
        NativeEngine.receive("InAppBilling.getStringConstant", table, index);
        return null;
    }

    @Implementation
    protected static String gk() {
        NativeEngine.receive("InAppBilling.gk");
        return null;
    }
}
