/* Part of the native engine's stand-in (see NativeEngine): DidomiWrapperEventListener's native callbacks. */
package nativeengine;

import com.solsatra.didomiwrapper.DidomiWrapperEventListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method below stands in for the native callback with the same name and only records it, as
 * the name plus [] because none takes arguments, as in
 * DidomiWrapperEventListener.NativeOnSyncReady[].
 */
@Implements(DidomiWrapperEventListener.class)
public class ShadowDidomiWrapperEventListener {
    @Implementation
    protected static void NativeOnConsentChanged() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnConsentChanged");
    }

    @Implementation
    protected static void NativeOnError() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnError");
    }

    @Implementation
    protected static void NativeOnHideNotice() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnHideNotice");
    }

    @Implementation
    protected static void NativeOnHidePreferences() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnHidePreferences");
    }

    @Implementation
    protected static void NativeOnLanguageUpdateFailed() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnLanguageUpdateFailed");
    }

    @Implementation
    protected static void NativeOnLanguageUpdated() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnLanguageUpdated");
    }

    @Implementation
    protected static void NativeOnNoticeClickAgree() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnNoticeClickAgree");
    }

    @Implementation
    protected static void NativeOnNoticeClickDisagree() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnNoticeClickDisagree");
    }

    @Implementation
    protected static void NativeOnNoticeClickMoreInfo() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnNoticeClickMoreInfo");
    }

    @Implementation
    protected static void NativeOnPreferencesClickAgreeToAll() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnPreferencesClickAgreeToAll");
    }

    @Implementation
    protected static void NativeOnPreferencesClickDisagreeToAll() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnPreferencesClickDisagreeToAll");
    }

    @Implementation
    protected static void NativeOnPreferencesClickSaveChoices() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnPreferencesClickSaveChoices");
    }

    @Implementation
    protected static void NativeOnReady() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnReady");
    }

    @Implementation
    protected static void NativeOnShowNotice() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnShowNotice");
    }

    @Implementation
    protected static void NativeOnShowPreferences() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnShowPreferences");
    }

    @Implementation
    protected static void NativeOnSyncReady() {
        NativeEngine.receive("DidomiWrapperEventListener.NativeOnSyncReady");
    }
}
