package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * statusStr is private so that callers read the typed status() rather than the raw string.
 */
@Keep
data class BatchResponseItem(
    @c_2("organization_user_id")
    val organizationUserId: String,

    @c_2("user")
    val user: ResponseUser?,

    @c_2("status")
    private val statusStr: String
) {
    /**
     * This never throws on an unexpected status string.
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
