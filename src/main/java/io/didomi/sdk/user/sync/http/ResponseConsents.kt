/*
 * Consent statuses parsed from a sync response's consents object; a field is null when its JSON
 * key is absent.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.ConsentStatus

internal data class ResponseConsents(
    @SerializedName("purposes") val consentPurposes: ConsentStatus?,
    @SerializedName("purposes_li") val liPurposes: ConsentStatus?,
    @SerializedName("vendors") val consentVendors: ConsentStatus?,
    @SerializedName("vendors_li") val liVendors: ConsentStatus?
)
