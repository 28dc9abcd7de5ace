package io.didomi.sdk.remote

import com.google.gson.Gson
import com.google.gson.JsonArray
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.models.extension.disabledLegitimatePurposeIds
import io.didomi.sdk.models.extension.disabledLegitimateVendorIds
import io.didomi.sdk.models.extension.disabledPurposeIds
import io.didomi.sdk.models.extension.disabledVendorIds
import io.didomi.sdk.models.extension.enabledLegitimatePurposeIds
import io.didomi.sdk.models.extension.enabledLegitimateVendorIds
import io.didomi.sdk.models.extension.enabledPurposeIds
import io.didomi.sdk.models.extension.enabledVendorIds
import io.didomi.sdk.resources.DateHelper
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Helper class to generate the Javascript code required for the integration
 * of Didomi into a webview.
 */
object WebViewHelper {

    /**
     * Returns the Javascript code to be evaluated in the web view in order to update
     * Didomi state based on the user choices in the [consentToken].
     *
     * @param consentToken the Didomi consent token
     * @param appId the application ID for external web view
     * @param userId user ID for external web view
     * @param extra additional Javascript appended inside the ready callback
     * @return the Javascript to be used in the web view
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun getJavaScriptForWebView(consentToken: ConsentToken, appId: String?, userId: String?, extra: String?): String {

        val sb = StringBuilder()
        // Keeps any callbacks already queued by the page instead of replacing the array.
        sb.append("window.didomiOnReady = window.didomiOnReady || [];")
        sb.append("window.didomiOnReady.push(function (Didomi) {")
        sb.append("Didomi.notice.hide();")
        sb.append("Didomi.setUserStatus(")
        // toJson returns "" on serialization failure, which yields setUserStatus() with no
        // argument.
        sb.append(toJson(consentToken, appId, userId))
        sb.append(");")
        // Inserted verbatim after setUserStatus inside the same callback, so it must be valid
        // JavaScript.
        if (extra?.isNotBlank() == true) {
            sb.append(extra)
        }
        sb.append("});")
        return sb.toString()
    }

    /**
     * Returns the query string to be appended to the HTTP request URL of the non-IAB web view
     * in order to pass the user consents in the request.
     *
     * @param consentToken the Didomi consent token
     * @param appId the application ID for external web view
     * @param userId user ID for external web view
     * @return the query string to be appended to the web view URL
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun getQueryStringForWebView(consentToken: ConsentToken, appId: String?, userId: String?): String {
        val consentString = toJson(consentToken, appId, userId)

        var url: String
        try {
            // The JSON is URL-encoded so it fits in one query value. Example: {"a":1} becomes
            // %7B%22a%22%3A1%7D, and spaces become '+'.
            val encodedConsent = URLEncoder.encode(consentString, "utf-8")
            url = "didomiConfig.user.externalConsent.value=$encodedConsent"
        } catch (e: UnsupportedEncodingException) {
            Log.e("Unable to URL-encode consent", e)
            // The raw JSON is used if encoding fails.
            url = "didomiConfig.user.externalConsent.value=$consentString"
        }

        return url
    }

    /**
     * Exports the [consentToken] to JSON for use in notice web view
     *
     * @param consentToken user consent token
     * @param appId application ID for external web view
     * @param userId user ID for external web view
     * @return the JSON representation of the consent token
     */
    fun toJson(consentToken: ConsentToken, appId: String?, userId: String?): String {
        // Created and updated dates are sent as ISO-formatted strings.
        val dateFormat = DateHelper.getDateFormatForISOString()

        val enabledPurposes = toJsonArray(consentToken.enabledPurposeIds)
        val disabledPurposes = toJsonArray(consentToken.disabledPurposeIds)
        val enabledLegitimatePurposes = toJsonArray(consentToken.enabledLegitimatePurposeIds)
        val disabledLegitimatePurposes = toJsonArray(consentToken.disabledLegitimatePurposeIds)
        val enabledVendors = toJsonArray(consentToken.enabledVendorIds)
        val disabledVendors = toJsonArray(consentToken.disabledVendorIds)
        val enabledLegitimateVendors = toJsonArray(consentToken.enabledLegitimateVendorIds)
        val disabledLegitimateVendors = toJsonArray(consentToken.disabledLegitimateVendorIds)

        val created = dateFormat.format(consentToken.created)
        val updated = dateFormat.format(consentToken.updated)

        val queryString = QueryStringForWebView(enabledPurposes,
                disabledPurposes,
                enabledLegitimatePurposes,
                disabledLegitimatePurposes,
                enabledVendors,
                disabledVendors,
                enabledLegitimateVendors,
                disabledLegitimateVendors,
                userId, created, updated, appId
        )

        try {
            // Any Gson failure gives an empty string rather than throwing.
            return Gson().toJson(queryString)
        } catch (e: Exception) {
            return ""
        }
    }


    /**
     * Exports the given [strings] to a Json array
     *
     * @param strings list of strings to be exported
     * @return the json array
     */
    fun toJsonArray(strings: Set<String>): JsonArray {
        // Strings of one to five digits become JSON numbers and all others stay strings. Example:
        // {"1", "007", "123456", "google"} gives [1, 7, "123456", "google"]. Order follows the
        // set's iteration order.
        val jsonArray = JsonArray()

        for (str in strings) {
            var asArray = false

            // Is this possibly an integer of up to 5 digits?
            if (str.matches(Regex("^[0-9]{1,5}$"))) {
                try {
                    // Yes, then add that as an int instead.
                    jsonArray.add(Integer.parseInt(str))
                    asArray = true
                } catch (e: NumberFormatException) {
                    Log.e("Invalid vendor id", e)
                }

            }

            if (!asArray) {
                jsonArray.add(str)
            }
        }

        return jsonArray
    }
}
