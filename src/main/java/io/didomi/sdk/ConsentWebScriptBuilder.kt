/*
 * Turns a native consent token into text a web page can read. toJson collects the token's enabled
 * and disabled purpose and vendor keys as JSON arrays through toVendorIdArray, formats the created
 * and updated dates, and serializes everything with Gson. buildOnReadyScript wraps that JSON in a
 * didomiOnReady callback that calls setUserStatus, while buildExternalConsentParam URL-encodes it
 * as a query parameter. The object keeps no state, so its methods can be called in any order.
 */
package io.didomi.sdk

import com.google.gson.Gson
import com.google.gson.JsonArray
import io.didomi.sdk.consent.model.ConsentToken
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object ConsentWebScriptBuilder {

    fun buildOnReadyScript(
        consentToken: ConsentToken,
        lastUpdated: String?,
        organizationId: String?,
        additionalScript: String?,
        hideNotice: Boolean = true
    ): String {
        val builder = StringBuilder()
        // An existing didomiOnReady queue is kept, so callbacks queued earlier are not lost.
        builder.append("window.didomiOnReady = window.didomiOnReady || [];")
        builder.append("window.didomiOnReady.push(function (Didomi) {")
        // hideNotice defaults to true, so callers must pass false to leave the notice visible.
        if (hideNotice) {
            builder.append("Didomi.notice.hide();")
        }
        // The JSON is inlined as a JavaScript object literal. If toJson failed and returned an
        // empty string, this produces setUserStatus(); with no argument.
        builder.append("Didomi.setUserStatus(").append(
            toJson(
                consentToken,
                lastUpdated,
                organizationId
            )
        ).append(
            ");"
        )
        // The extra script runs inside the same callback, after setUserStatus. A blank script is
        // skipped.
        if (!additionalScript.isNullOrBlank()) {
            builder.append(additionalScript)
        }
        builder.append("});")
        return builder.toString()
    }

    fun buildExternalConsentParam(
        consentToken: ConsentToken,
        lastUpdated: String?,
        organizationId: String?
    ): String {
        // This is the same JSON that buildOnReadyScript inlines, so the page gets identical
        // consent data either way.
        val json = toJson(consentToken, lastUpdated, organizationId)
        // If encoding fails, the raw JSON is appended unencoded.
        return try {
            "didomiConfig.user.externalConsent.value=" + URLEncoder.encode(json, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e("Unable to URL-encode consent", e)
            "didomiConfig.user.externalConsent.value=$json"
        }
    }

    fun toJson(
        consentToken: ConsentToken,
        lastUpdated: String?,
        organizationId: String?
    ): String {
        val dateFormat = DateHelper.isoDateFormat
        val enabledPurposesArray = toVendorIdArray(consentToken.enabledPurposes.keys)
        val disabledPurposesArray = toVendorIdArray(consentToken.disabledPurposes.keys)
        val enabledLegitimatePurposesArray = toVendorIdArray(consentToken.enabledLegitimatePurposes.keys)
        val disabledLegitimatePurposesArray = toVendorIdArray(consentToken.disabledLegitimatePurposes.keys)
        val enabledVendorsArray = toVendorIdArray(consentToken.enabledVendors.keys)
        val disabledVendorsArray = toVendorIdArray(consentToken.disabledVendors.keys)
        val enabledLegitimateVendorsArray = toVendorIdArray(consentToken.enabledLegitimateVendors.keys)
        val disabledLegitimateVendorsArray = toVendorIdArray(consentToken.disabledLegitimateVendors.keys)
        // created and updated are formatted with the shared ISO date format, while lastUpdated is
        // passed through exactly as the caller gave it.
        val created = dateFormat.format(consentToken.created)
        val updated = dateFormat.format(consentToken.updated)
        // A default Gson omits null fields, so a null organizationId or lastUpdated is left out of
        // the JSON rather than written as null.
        val webViewQuery = QueryStringForWebView(
            enabledPurposesArray,
            disabledPurposesArray,
            enabledLegitimatePurposesArray,
            disabledLegitimatePurposesArray,
            enabledVendorsArray,
            disabledVendorsArray,
            enabledLegitimateVendorsArray,
            disabledLegitimateVendorsArray,
            organizationId,
            created,
            updated,
            lastUpdated
        )
        // Returns an empty string if Gson serialization throws.
        var output = ""
        try {
            output = Gson().toJson(webViewQuery)
        } catch (ignored: Exception) {
            // no op
        }
        return output
    }

    /**
     * Keys of one to five digits become JSON numbers and all other keys stay strings. For example,
     * {"12", "abc", "123456"} becomes [12, "abc", "123456"], in the set's iteration order.
     */
    @Suppress("TooGenericExceptionCaught")
    fun toVendorIdArray(strings: Set<String>): JsonArray {
        val vendorIdArray = JsonArray()
        for (vendorId in strings) {
            if (Regex("^[0-9]{1,5}$").containsMatchIn(vendorId)) {
                try {
                    vendorIdArray.add(vendorId.toInt())
                    continue
                } catch (e: NumberFormatException) {
                    Log.e("Invalid vendor id: $vendorId", e)
                }
            }
            vendorIdArray.add(vendorId)
        }
        return vendorIdArray
    }
}
