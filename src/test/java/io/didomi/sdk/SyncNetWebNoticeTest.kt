package io.didomi.sdk

import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.WebView
import com.solsatra.didomilib.DidomiLib
import com.solsatra.didomilib.DidomiLibEventListener
import nativeengine.NativeEngine
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * With a configuration that turns the web notice on (and a WebView recent enough), DidomiLib.ShowNotice shows
 * the notice in the WebView fragment, whose page (webview/web_sdk.html) is loaded with the SDK's bridge and handed
 * the configured purposes and vendors; its calls through the bridge mark the notice shown, set the user's consent
 * (which reaches the engine as a consent change) and close the notice.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetWebNoticeTest {

    @Test
    fun showNoticeOpensTheWebNoticeWhoseBridgeSetsConsentAndClosesIt() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { versionName = "120.0.6099.43" })
        val activity = startConsentWithServedConfig { it.getJSONObject("notice").put("denyOptions", JSONObject("""{"cross":true}""")) }
        Didomi.getInstance().addEventListener(DidomiLibEventListener())
        DidomiLib.ResetData()
        DidomiLib.ShowNotice()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("WebViewUIFragment") as WebViewUiFragment
        assertTrue(DidomiLib.IsNoticeVisible())
        val webView = fragment.requireView().findViewById<WebView>(R.id.didomi_webview)
        val page = shadowOf(webView)
        assertEquals("file:///android_asset/webview/web_sdk.html", page.lastLoadedUrl)

        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        val start = page.lastEvaluatedJavascript
        assertTrue(start, start.contains("Didomi.setItems({\"purposes\":[1,2,3,4,\"analytics\"],\"vendors\":[1,2,3,\"google\",\"c:game-analytics\"]})"))
        assertTrue(start, start.endsWith("Didomi.notice.show();});"))

        val bridge = page.getJavascriptInterface("androidInterface") as WebViewBridge
        bridge.onNoticeShown()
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
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(DidomiLib.IsNoticeVisible())
        assertNull(activity.supportFragmentManager.findFragmentByTag("WebViewUIFragment"))
    }
}
