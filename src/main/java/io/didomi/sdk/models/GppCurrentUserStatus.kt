/*
 * Holds purpose and vendor status maps and a consent string, which Gson serializes under the JSON
 * keys purposes, vendors and consent_string.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are private and default to empty, so Kotlin code can only build and pass the object
 * whole.
 */
internal data class GppCurrentUserStatus(
    @SerializedName("purposes") private val purposes: Map<String, CurrentUserStatus.PurposeStatus> = emptyMap(),
    @SerializedName("vendors") private val vendors: Map<String, CurrentUserStatus.VendorStatus> = emptyMap(),
    @SerializedName("consent_string") private val consentString: String = ""
)
