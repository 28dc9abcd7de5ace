package io.didomi.sdk

import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import com.solsatra.didomilib.DidomiLibEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import nativeengine.NativeEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C7: the web notice's page (webview/web_sdk.html) is loaded with the SDK's bridge; on load it is handed the
 * configured purposes and vendors and opens the notice; its calls through the bridge mark the notice shown, set the
 * user's consent (which reaches the engine as a consent change) and close the UI.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetWebNoticeTest {

    @Test
    fun pageCallsThroughTheBridgeSetConsentAndCloseTheNotice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        Didomi.initialize(activity, DidomiInitializeParameters("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", noticeId = "notice-id"))
        Didomi.getInstance().addEventListener(DidomiLibEventListener())
        for (i in 0 until 3000) {
            if (DidomiLib.IsReady()) break
            Thread.sleep(10)
        }
        DidomiLib.ResetData()
        val state = object : ConsentSheetState {
            override val mutableActivityFlow = MutableStateFlow(true)
            override val mutableSubScreenFlow = MutableStateFlow(false)
        }
        val model = ConsentModel(EventDispatcher(), state, PreferenceManager.getDefaultSharedPreferences(activity))
        val webView = WebView(activity)
        WebNoticeController(webView, model).setupWebView(WebViewBridge(model))
        val page = shadowOf(webView)
        assertEquals("file:///android_asset/webview/web_sdk.html", page.lastLoadedUrl)

        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        val start = page.lastEvaluatedJavascript
        assertTrue(start, start.contains("Didomi.setItems({\"purposes\":[1,2,3,4,\"analytics\"],\"vendors\":[1,2,3,\"google\",\"c:game-analytics\"]})"))
        assertTrue(start, start.endsWith("Didomi.notice.show();});"))

        val bridge = page.getJavascriptInterface("androidInterface") as WebViewBridge
        bridge.onNoticeShown()
        assertTrue(model.isShown)
        NativeEngine.clear()
        bridge.onConsentChanged("""{"purposes":{"consent":{"enabled":["1","2","3","analytics"],"disabled":["4"]}},
            "vendors":{"consent":{"enabled":["2"],"disabled":["3"]}}}""")
        // The consent event leaves with the consent job
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (NativeEngine.received().contains("DidomiLibEventListener.NativeOnConsentChanged[]")) break
            Thread.sleep(10)
        }
        assertTrue(NativeEngine.received().contains("DidomiLibEventListener.NativeOnConsentChanged[]"))
        assertTrue(DidomiLib.GetConsentStatus("2"))
        assertFalse(DidomiLib.GetConsentStatus("3"))
        assertTrue(DidomiLib.GetConsentStatusForPurpose("analytics"))
        assertFalse(DidomiLib.GetConsentStatusForPurpose("4"))

        bridge.onNoticeHidden()
        assertFalse(state.mutableActivityFlow.value)
        assertFalse(model.isShown)
    }
}
