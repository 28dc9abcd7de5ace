/*
 * Holds consent state that Gson serializes under the snake_case keys named by each SerializedName,
 * either built directly or from flat id arrays through the secondary constructor.
 */
package io.didomi.sdk

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

internal data class QueryStringForWebView(
    @SerializedName("purposes")
    private val purposes: QueryStringStatus,
    @SerializedName("vendors")
    private val vendors: QueryStringStatus,
    @SerializedName("user_id")
    private val userId: String?,
    @SerializedName("created")
    private val created: String,
    @SerializedName("updated")
    private val updated: String,
    @SerializedName("source")
    private val source: QueryStringSource,
    @SerializedName("action")
    private val action: String
) {
    /**
     * Groups the eight arrays into a purpose status and a vendor status. Each status pairs a
     * consent list with a LegInt list, and each list takes its enabled ids before its disabled
     * ids. The source type is fixed to "app" with the given domain, and the action to "webview".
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
        domain: String?
    ) : this(
        QueryStringStatus(
            QueryStringItemsList(enabledPurposeIds, disabledPurposeIds),
            QueryStringItemsList(enabledPurposeLegIntIds, disabledPurposeLegIntIds)
        ),
        QueryStringStatus(
            QueryStringItemsList(enabledVendorIds, disabledVendorIds),
            QueryStringItemsList(enabledVendorLegIntIds, disabledVendorLegIntIds)
        ),
        userId,
        created,
        updated,
        QueryStringSource("app", domain),
        "webview"
    )
}
