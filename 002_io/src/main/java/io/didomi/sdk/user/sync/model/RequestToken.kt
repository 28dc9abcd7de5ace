package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2
import io.didomi.sdk.consent.model.ConsentChoices

/**
 * [RequestToken] model holds the JSON structure of the API
 */
@Keep
internal data class RequestToken(
    @c_2("created")
    val created: String,
    @c_2("updated")
    val updated: String,
    @c_2("purposes")
    val consentPurposes: ConsentChoices,
    @c_2("purposes_li")
    val liPurposes: ConsentChoices,
    @c_2("vendors")
    val consentVendors: ConsentChoices,
    @c_2("vendors_li")
    val liVendors: ConsentChoices
)
