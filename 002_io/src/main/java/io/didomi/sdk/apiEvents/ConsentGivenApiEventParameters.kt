package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import e2.c_2
import io.didomi.sdk.ApiEventParameters

@Keep
internal data class ConsentGivenApiEventParameters(
    @c_2("purposes")
    val purposes: ConsentStatus = ConsentStatus(),

    @c_2("purposes_li")
    val legitimatePurposes: ConsentStatus = ConsentStatus(),

    @c_2("previous_purposes")
    val previousPurposes: ConsentStatus = ConsentStatus(),

    @c_2("previous_purposes_li")
    val previousLegitimatePurposes: ConsentStatus = ConsentStatus(),

    @c_2("vendors")
    val vendors: ConsentStatus = ConsentStatus(),

    @c_2("vendors_li")
    val vendorsLegInt: ConsentStatus = ConsentStatus(),

    @c_2("previous_vendors")
    val previousVendors: ConsentStatus = ConsentStatus(),

    @c_2("previous_vendors_li")
    val previousVendorsLegInt: ConsentStatus = ConsentStatus(),

    @c_2("action")
    val action: String? = null,
) : ApiEventParameters {
    /**
     * Both lists default to empty and are never null. They are typed as Collection, so callers may
     * pass sets as well as lists.
     */
    @Keep
    data class ConsentStatus(
        @c_2("disabled")
        val disabled: Collection<String> = emptyList(),

        @c_2("enabled")
        val enabled: Collection<String> = emptyList(),
    )
}
