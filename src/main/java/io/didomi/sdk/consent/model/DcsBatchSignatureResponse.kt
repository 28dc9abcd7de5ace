/*
 * Gson-mapped reply to a batch signature request; it is valid only when its data list is present
 * and every item passes its own check.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class DcsBatchSignatureResponse(
    @SerializedName("data")
    val data: List<DcsBatchSignatureResponseItem>?
) {
    /**
     * A missing list is invalid, but an empty list is valid, because all() returns true when there
     * are no items.
     */
    val isValid: Boolean
        get() = when (val data = data) {
            null -> false
            else -> data.all { it.isValid }
        }
}
