/*
 * One per-user entry of a batch sync response, read by Gson; the raw status text is kept private
 * and turned into a Status enum only through status().
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class BatchResponseItem(
    @SerializedName("organization_user_id")
    val organizationUserId: String,

    @SerializedName("user")
    val user: ResponseUser?,

    @SerializedName("status")
    private val statusStr: String
) {
    /**
     * Re-parsed on each call, e.g. "not_found" gives NOT_FOUND.
     */
    fun status(): Status = Status.fromValue(statusStr)

    enum class Status(val value: String) {
        SUCCESS("success"),
        NOT_FOUND("not_found"),
        ERROR("error"),
        UNKNOWN("unknown");

        companion object {
            // Unrecognised status strings map to UNKNOWN
            fun fromValue(value: String): Status =
                entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
