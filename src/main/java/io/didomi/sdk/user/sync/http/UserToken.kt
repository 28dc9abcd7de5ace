/*
 * Token block of the sync user, holding the four consent statuses plus the created and updated
 * dates as ISO strings. The dates are converted once, at construction. Whenever
 * DateHelper.toISOString returns null, the field becomes an empty string instead. As a result, the
 * created and updated keys are always present in the serialized JSON.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.ConsentStatus
import io.didomi.sdk.resources.DateHelper
import java.util.Date

internal class UserToken (
    created: Date,
    updated: Date?,
    consentPurposes: ConsentStatus,
    liPurposes: ConsentStatus,
    consentVendors: ConsentStatus,
    liVendors: ConsentStatus
) {
    @SerializedName("purposes")
    internal val consentPurposes: ConsentStatus = consentPurposes

    @SerializedName("purposes_li")
    internal val liPurposes: ConsentStatus = liPurposes

    @SerializedName("vendors")
    internal val consentVendors: ConsentStatus = consentVendors

    @SerializedName("vendors_li")
    internal val liVendors: ConsentStatus = liVendors

    @SerializedName("created")
    internal val created: String = DateHelper.toISOString(created) ?: ""

    @SerializedName("updated")
    internal val updated: String = DateHelper.toISOString(updated) ?: ""
}
