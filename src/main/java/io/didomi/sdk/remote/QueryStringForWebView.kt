/*
 * Holds the consent state that Gson serializes, under the SerializedName keys, for a query string
 * handed to a WebView. Callers use the secondary constructor because the primary one is private.
 * It takes eight flat id arrays and groups them as purposes and vendors, each split into consent
 * and legitimate interest, then into enabled and disabled. The source is always type "app" with
 * the given domain, and action is always "webview".
 */
package io.didomi.sdk.remote

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Data class for query string for WebView.
 */
internal data class QueryStringForWebView private constructor(
    @SerializedName("purposes") val purposes: QueryStringStatus,
    @SerializedName("vendors") val vendors: QueryStringStatus,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("created") val created: String,
    @SerializedName("updated") val updated: String,
    @SerializedName("source") val source: QueryStringSource,
    @SerializedName("action") val action: String
) {
    /**
     * Argument order matters: every list is a JsonArray, so swapping two still compiles but files
     * the ids under the wrong key.
     */
    constructor(
        enabledPurposeIds: JsonArray,
        disabledPurposeIds: JsonArray,
        enabledPurposeLegIntIds: JsonArray,
        disabledPurposeLegIntIds: JsonArray,
        enabledVendorIds: JsonArray,
        disabledVendorIds: JsonArray,
        enabledVendorLegIntIds: JsonArray,
        disabledVendorLegIntIds: JsonArray,
        userId: String?,
        created: String,
        updated: String,
        domain: String?,
    ) : this(
        QueryStringStatus(
            QueryStringItemsList(enabledPurposeIds, disabledPurposeIds),
            QueryStringItemsList(enabledPurposeLegIntIds, disabledPurposeLegIntIds)
        ),
        QueryStringStatus(
            QueryStringItemsList(enabledVendorIds, disabledVendorIds),
            QueryStringItemsList(enabledVendorLegIntIds, disabledVendorLegIntIds)
        ),
        userId = userId,
        created = created,
        updated = updated,
        source = QueryStringSource("app", domain),
        action = "webview"
    )
}
