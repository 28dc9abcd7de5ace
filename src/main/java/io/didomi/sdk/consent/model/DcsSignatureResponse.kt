/*
 * Gson-mapped reply to a single signature request, checked through isValid before use.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class DcsSignatureResponse(
    @SerializedName("dcs")
    val string: String?,
    @SerializedName("dcs_user")
    val user: String?,
    @SerializedName("signature")
    val signature: String?
) {
    /**
     * Same check as the batch item without requestUserId: dcs, dcs_user and signature must all be
     * non-null and non-blank.
     */
    val isValid: Boolean
        get() = !string.isNullOrBlank() &&
            !user.isNullOrBlank() &&
            !signature.isNullOrBlank()
}
