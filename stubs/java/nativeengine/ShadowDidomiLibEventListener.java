/* Part of the native engine's stand-in (see NativeEngine): DidomiLibEventListener's native callbacks. */
package nativeengine;

import com.solsatra.didomilib.DidomiLibEventListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method below stands in for the native callback with the same name and only records it;
 * since none takes arguments, the line is the name followed by [], as in
 * DidomiLibEventListener.NativeOnReady[].
 */
@Implements(DidomiLibEventListener.class)
public class ShadowDidomiLibEventListener {
    @Implementation
    protected static void NativeOnConsentChanged() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnConsentChanged");
    }

    @Implementation
    protected static void NativeOnError() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnError");
    }

    @Implementation
    protected static void NativeOnHideNotice() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnHideNotice");
    }

    @Implementation
    protected static void NativeOnHidePreferences() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnHidePreferences");
    }

    @Implementation
    protected static void NativeOnNoticeClickAgree() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnNoticeClickAgree");
    }

    @Implementation
    protected static void NativeOnNoticeClickDisagree() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnNoticeClickDisagree");
    }

    @Implementation
    protected static void NativeOnNoticeClickMoreInfo() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnNoticeClickMoreInfo");
    }

    @Implementation
    protected static void NativeOnPreferencesClickAgreeToAll() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnPreferencesClickAgreeToAll");
    }

    @Implementation
    protected static void NativeOnPreferencesClickDisagreeToAll() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnPreferencesClickDisagreeToAll");
    }

    @Implementation
    protected static void NativeOnPreferencesClickSaveChoices() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnPreferencesClickSaveChoices");
    }

    @Implementation
    protected static void NativeOnReady() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnReady");
    }

    @Implementation
    protected static void NativeOnShowNotice() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnShowNotice");
    }

    @Implementation
    protected static void NativeOnShowPreferences() {
        NativeEngine.receive("DidomiLibEventListener.NativeOnShowPreferences");
    }
}
