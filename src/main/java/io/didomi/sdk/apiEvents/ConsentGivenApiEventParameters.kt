/*
 * Holds the parameters of a consent-given event, which Gson writes under snake_case keys. Current
 * and previous states for purposes and vendors, each in a consent and a legitimate-interest
 * variant, make eight ConsentStatus pairs of enabled and disabled strings, plus an optional
 * action.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.ApiEventParameters

@Keep
internal data class ConsentGivenApiEventParameters(
    @SerializedName("purposes")
    val purposes: ConsentStatus = ConsentStatus(),

    @SerializedName("purposes_li")
    val legitimatePurposes: ConsentStatus = ConsentStatus(),

    @SerializedName("previous_purposes")
    val previousPurposes: ConsentStatus = ConsentStatus(),

    @SerializedName("previous_purposes_li")
    val previousLegitimatePurposes: ConsentStatus = ConsentStatus(),

    @SerializedName("vendors")
    val vendors: ConsentStatus = ConsentStatus(),

    @SerializedName("vendors_li")
    val vendorsLegInt: ConsentStatus = ConsentStatus(),

    @SerializedName("previous_vendors")
    val previousVendors: ConsentStatus = ConsentStatus(),

    @SerializedName("previous_vendors_li")
    val previousVendorsLegInt: ConsentStatus = ConsentStatus(),

    @SerializedName("action")
    val action: String? = null,
) : ApiEventParameters {
    /**
     * Both lists default to empty and are never null. They are typed as Collection, so callers may
     * pass sets as well as lists.
     */
    @Keep
    data class ConsentStatus(
        @SerializedName("disabled")
        val disabled: Collection<String> = emptyList(),

        @SerializedName("enabled")
        val enabled: Collection<String> = emptyList(),
    )
}
