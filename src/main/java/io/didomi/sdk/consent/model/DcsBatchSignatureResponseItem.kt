/*
 * Gson-mapped entry in a batch signature reply; its fields are nullable so that incomplete JSON
 * can be mapped and then rejected by isValid.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class DcsBatchSignatureResponseItem(
    @SerializedName("request_user_id")
    val requestUserId: String?,
    @SerializedName("dcs")
    val string: String?,
    @SerializedName("dcs_user")
    val user: String?,
    @SerializedName("signature")
    val signature: String?
) {
    /**
     * All four fields must be non-null and non-blank; for example, a signature of "  " fails,
     * which makes the whole batch invalid.
     */
    val isValid: Boolean
        get() = !requestUserId.isNullOrBlank() &&
            !string.isNullOrBlank() &&
            !user.isNullOrBlank() &&
            !signature.isNullOrBlank()
}
