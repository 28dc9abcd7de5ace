package io.didomi.sdk

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.Event

/**
 * The model of the web notice (the page webview/web_sdk.html in WebViewUiFragment): hands the page the configured
 * purposes and vendors with the user's status and the screen to open, takes back the consent the page sets (through
 * the SDK's setUserStatus, as the native screens do), keeps the page's notice, preferences and vendors visibility and
 * closes the UI when the page is done.
 */
class ConsentModel internal constructor(
    private val eventsRepository: EventDispatcher,
    private val uiProvider: ConsentSheetState,
    private val sharedPreferences: SharedPreferences
) {
    private val gson = Gson()
    private var javascriptEvaluator: JavascriptEvaluator? = null
    private var preferencesVisible = false
    private var vendorsVisible = false

    /**
     * A page is attached to run scripts in
     */
    val isReady: Boolean
        get() = javascriptEvaluator != null

    /**
     * The page shows its notice
     */
    var isShown = false
        private set

    fun setJavascriptEvaluator(evaluator: JavascriptEvaluator?) {
        javascriptEvaluator = evaluator
    }

    /**
     * The page's own files load in the web view; any other address opens outside
     */
    fun handlesUrl(url: String): Boolean = url.startsWith(WEB_SDK_BASE_URL)

    /**
     * The page's start: the items, the user's status, then the notice (no version), the purposes (0) or the
     * vendors (1)
     */
    fun buildNoticeJavascript(version: Int?): String {
        val status = Didomi.getInstance().getUserStatus()
        val items = JsonObject().apply {
            add("purposes", ConsentWebScriptBuilder.toVendorIdArray(Didomi.getInstance().purposeIds()))
            add("vendors", ConsentWebScriptBuilder.toVendorIdArray(Didomi.getInstance().vendorIds()))
        }
        val userStatus = QueryStringForWebView(
            ConsentWebScriptBuilder.toVendorIdArray(status.purposes.global.enabled),
            ConsentWebScriptBuilder.toVendorIdArray(status.purposes.global.disabled),
            JsonArray(), JsonArray(),
            ConsentWebScriptBuilder.toVendorIdArray(status.vendors.global.enabled),
            ConsentWebScriptBuilder.toVendorIdArray(status.vendors.global.disabled),
            JsonArray(), JsonArray(),
            null, status.created, status.updated, null
        )
        val screen = when (version) {
            null -> "Didomi.notice.show();"
            1 -> "Didomi.preferences.show('vendors');"
            else -> "Didomi.preferences.show('purposes');"
        }
        return "window.didomiOnReady = window.didomiOnReady || [];" +
            "window.didomiOnReady.push(function (Didomi) {" +
            "Didomi.setItems(${gson.toJson(items)});" +
            "Didomi.setUserStatus(${gson.toJson(userStatus)});" +
            screen +
            "});"
    }

    /**
     * Shows the page's notice again
     */
    fun show() {
        javascriptEvaluator?.injectJavascript("Didomi.notice.show();")
    }

    /**
     * The notice is done with (a choice was made): the UI closes
     */
    fun dismissNotice() {
        dismiss()
    }

    /**
     * Closes the notice and the preferences, which dismisses the fragment that shows the page
     */
    fun dismiss() {
        uiProvider.hideSubScreen()
        uiProvider.hideActivity()
    }

    /**
     * Back goes from the vendors to the purposes, then closes the preferences; the notice itself stays
     */
    fun onBackPressed() {
        when {
            vendorsVisible -> javascriptEvaluator?.injectJavascript("Didomi.preferences.show('purposes');")
            preferencesVisible -> javascriptEvaluator?.injectJavascript("Didomi.preferences.hide();")
        }
    }

    /**
     * Once the page has shown its notice, the web SDK is cached: the page is dropped with the fragment instead
     * of being loaded again in the background
     */
    fun isWebViewRequired(): Boolean = sharedPreferences.getBoolean(WEB_SDK_CACHED_KEY, false)

    fun handleResourceError(errorJson: String) {
        Log.e("Web notice resource error: $errorJson")
        eventsRepository.dispatchEvent(ErrorEvent(errorJson, ErrorType.WEB_SDK_ERROR))
    }

    fun triggerEvent(event: Event) {
        eventsRepository.dispatchEvent(event)
    }

    /**
     * The page's status ({"purposes": {"consent": {"enabled": [...], "disabled": [...]}}, "vendors": {...}})
     * becomes the user's status
     */
    fun handleConsentChanged(status: String) {
        try {
            val json = gson.fromJson(status, JsonObject::class.java)
            val ids = { type: String, state: String ->
                json.getAsJsonObject(type)?.getAsJsonObject("consent")?.getAsJsonArray(state)
                    ?.map { it.asString }?.toSet().orEmpty()
            }
            Didomi.getInstance().setUserStatus(
                ids("purposes", "enabled"), ids("purposes", "disabled"),
                ids("vendors", "enabled"), ids("vendors", "disabled")
            )
        } catch (e: Exception) {
            Log.e("Invalid status from the web notice: $status", e)
        }
    }

    /**
     * A purpose was switched on the page; its consent comes with the page's status
     */
    fun handlePurposeChanged() {
        Log.d("Purpose changed in the web notice")
    }

    fun setNoticeVisible(visible: Boolean) {
        isShown = visible
        if (visible) {
            sharedPreferences.edit().putBoolean(WEB_SDK_CACHED_KEY, true).apply()
        }
    }

    fun setPreferencesVisible(visible: Boolean) {
        preferencesVisible = visible
    }

    fun setVendorsVisible(visible: Boolean) {
        vendorsVisible = visible
    }

    private companion object {
        const val WEB_SDK_BASE_URL = "file:///android_asset/webview/"
        const val WEB_SDK_CACHED_KEY = "Didomi_WebSdk_Cached"
    }
}
