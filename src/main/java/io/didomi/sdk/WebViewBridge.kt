package io.didomi.sdk

import android.webkit.JavascriptInterface
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

/**
 * Interface between the WebView and the Android SDK
 * @param model The model that receives the events coming from the WebView
 */
internal class WebViewBridge(private val model: ConsentModel) {

    /**
     * Handle the error on the loading of JS element in WebViews
     *
     * @param errorJson JSON string that contains error details
     */
    @JavascriptInterface
    fun onErrorLoadingResource(errorJson: String) {
        // Methods of this class marked @JavascriptInterface can be called by page script. The
        // WebView calls them on a background thread rather than the main thread. The JSON is
        // forwarded to the model unparsed.
        model.handleResourceError(errorJson)
    }

    /**
     * Handle error in JS SDK
     * @param id The source error
     * @param reason The reason of the error
     */
    @JavascriptInterface
    fun onError(id: String, reason: String) {
        // The ID and reason are joined into one message, so "init" and "timeout" give "init -
        // timeout".
        model.triggerEvent(ErrorEvent("$id - $reason", ErrorType.WEB_SDK_ERROR))
    }

    /**
     * Handle the event when the consent status changes
     * @param status Status returned by the CMP
     */
    @JavascriptInterface
    fun onConsentChanged(status: String) {
        // The status string is passed to the model exactly as received.
        model.handleConsentChanged(status)
    }

    // region Preferences

    /**
     * Handle the event when the preferences are shown
     */
    @JavascriptInterface
    fun onPreferencesShown() {
        // Visibility is recorded before the event is triggered, so anything handling
        // ShowPreferencesEvent already sees the preferences as visible.
        model.setPreferencesVisible(true)
        model.triggerEvent(ShowPreferencesEvent())
    }

    /**
     * Handle the event when the preferences are hidden
     */
    @JavascriptInterface
    fun onPreferencesHidden() {
        model.setPreferencesVisible(false)
        model.triggerEvent(HidePreferencesEvent())
    }

    /**
     * Handle the event when the preferences are dismissed
     */
    @JavascriptInterface
    fun onDismissPreferences() {
        // Dismisses first and then clears the flag. Unlike onPreferencesHidden, no
        // HidePreferencesEvent is triggered here.
        model.dismiss()
        model.setPreferencesVisible(false)
    }

    /**
     * Handle the event when the user clicks on the view vendors button
     */
    @JavascriptInterface
    fun onPreferencesClickViewVendors() {
        // Both this and onNoticeClickViewVendors mark the vendor list visible. Within this class,
        // only onPreferencesClickVendorSaveChoices clears it.
        model.setVendorsVisible(true)
        model.triggerEvent(PreferencesClickViewVendorsEvent())
    }

    /**
     * Handle the event when the user clicks on the Agree to All button
     */
    @JavascriptInterface
    fun onPreferencesClickAgreeToAll() {
        model.triggerEvent(PreferencesClickAgreeToAllEvent())
    }

    /**
     * Handle the event when the user clicks on the Disagree to All button
     */
    @JavascriptInterface
    fun onPreferencesClickDisagreeToAll() {
        model.triggerEvent(PreferencesClickDisagreeToAllEvent())
    }

    /**
     * Handle the event when the user clicks on the Purpose Agree button
     * @param purposeId The ID of the purpose
     */
    @JavascriptInterface
    fun onPreferencesClickPurposeAgree(purposeId: String) {
        model.triggerEvent(PreferencesClickPurposeAgreeEvent(purposeId))
        // Purpose clicks trigger their event first and then call handlePurposeChanged. Category
        // and vendor clicks only trigger their event.
        model.handlePurposeChanged()
    }

    /**
     * Handle the event when the user clicks on the Purpose Disagree button
     * @param purposeId The ID of the purpose
     */
    @JavascriptInterface
    fun onPreferencesClickPurposeDisagree(purposeId: String) {
        model.triggerEvent(PreferencesClickPurposeDisagreeEvent(purposeId))
        model.handlePurposeChanged()
    }

    /**
     * Handle the event when the user clicks on the Category Agree button
     * @param categoryId The ID of the category
     */
    @JavascriptInterface
    fun onPreferencesClickCategoryAgree(categoryId: String) {
        model.triggerEvent(PreferencesClickCategoryAgreeEvent(categoryId))
    }

    /**
     * Handle the event when the user clicks on the Category Disagree button
     * @param categoryId The ID of the category
     */
    @JavascriptInterface
    fun onPreferencesClickCategoryDisagree(categoryId: String) {
        model.triggerEvent(PreferencesClickCategoryDisagreeEvent(categoryId))
    }

    /**
     * Handle the event when the user clicks on the save choices button
     */
    @JavascriptInterface
    fun onPreferencesClickSaveChoices() {
        model.triggerEvent(PreferencesClickSaveChoicesEvent())
    }

    /**
     * Handle the event when the user clicks on the Vendor Agree button
     * @param vendorId The ID of the vendor
     */
    @JavascriptInterface
    fun onPreferencesClickVendorAgree(vendorId: String) {
        model.triggerEvent(PreferencesClickVendorAgreeEvent(vendorId))
    }

    /**
     * Handle the event when the user clicks on the Vendor Disagree button
     * @param vendorId The ID of the vendor
     */
    @JavascriptInterface
    fun onPreferencesClickVendorDisagree(vendorId: String) {
        model.triggerEvent(PreferencesClickVendorDisagreeEvent(vendorId))
    }

    /**
     * Handle the event when the user clicks on the save vendor choices button
     */
    @JavascriptInterface
    fun onPreferencesClickVendorSaveChoices() {
        // Saving vendor choices clears the vendor list flag before the event is triggered.
        model.setVendorsVisible(false)
        model.triggerEvent(PreferencesClickVendorSaveChoicesEvent())
    }

    // endregion

    // region Notice

    /**
     * Handle the event when the notice is shown
     */
    @JavascriptInterface
    fun onNoticeShown() {
        model.setNoticeVisible(true)
        model.triggerEvent(ShowNoticeEvent())
    }

    /**
     * Handle the event when the notice is hidden
     */
    @JavascriptInterface
    fun onNoticeHidden() {
        // Hiding the notice dismisses it first, and no HideNoticeEvent is triggered from here.
        model.dismiss()
        model.setNoticeVisible(false)
    }

    /**
     * Handle the event when the user clicks on the notice agree button
     */
    @JavascriptInterface
    fun onNoticeClickAgree() {
        model.triggerEvent(NoticeClickAgreeEvent())
    }

    /**
     * Handle the event when the user clicks on the notice disagree button
     */
    @JavascriptInterface
    fun onNoticeClickDisagree() {
        model.triggerEvent(NoticeClickDisagreeEvent())
    }

    /**
     * Handle the event when the notice more info is clicked
     */
    @JavascriptInterface
    fun onNoticeClickMoreInfo() {
        model.triggerEvent(NoticeClickMoreInfoEvent())
    }

    /**
     * Handle the event when the view vendors is clicked
     */
    @JavascriptInterface
    fun onNoticeClickViewVendors() {
        model.setVendorsVisible(true)
        model.triggerEvent(NoticeClickViewVendorsEvent())
    }

    // endregion
}
