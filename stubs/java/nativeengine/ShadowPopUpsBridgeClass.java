/* Part of the native engine's stand-in (see NativeEngine): the pop-ups' native callbacks. */
package nativeengine;

import com.solsatra.popupslib.PopUpsBridgeClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PopUpsBridgeClass.class)
public class ShadowPopUpsBridgeClass {
    @Implementation
    protected static void nativeLog(int priority, String tag, String message, int line) {
        NativeEngine.receive("PopUpsBridgeClass.nativeLog", priority, tag, message, line);
    }

    @Implementation
    protected static void nativeOnViewState(int viewState) {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnViewState", viewState);
    }

    @Implementation
    protected static void nativeOnJavaScriptEvaluation(String result, long requestId) {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnJavaScriptEvaluation", result, requestId);
    }

    @Implementation
    protected static void nativeOnErrorMessage(int errType) {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnErrorMessage", errType);
    }

    @Implementation
    protected static void nativeOnDownloadState(int status) {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnDownloadState", status);
    }

    @Implementation
    protected static void nativeOnAssetTracking(String script) {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnAssetTracking", script);
    }

    @Implementation
    protected static void nativeOnScreenSizeChanged() {
        NativeEngine.receive("PopUpsBridgeClass.nativeOnScreenSizeChanged");
    }
}
