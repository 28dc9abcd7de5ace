/*
 * Maps a consent token onto nested Gson data classes. The top level holds the user id, text
 * timestamps and optional vendor and purpose statuses. Each status splits into opt-in and opt-out
 * groups, and each group lists its enabled and disabled ids as integers.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DidomiConsentToken(
    @SerializedName("userId") val userId: String,
    @SerializedName("created") val created: String,
    @SerializedName("updated") val updated: String,
    @SerializedName("sync") val sync: String? = null,
    @SerializedName("vendors") val vendors: Status? = null,
    @SerializedName("purposes") val purposes: Status? = null,
    @SerializedName("regulationId") val regulationId: Int = 0
) {
    data class Status(
        @SerializedName("optin") val optin: Ids? = null,
        @SerializedName("optout") val optout: Ids? = null
    ) {
        /**
         * Ids are held in sets, so a repeated id counts only once.
         */
        data class Ids(
            @SerializedName("enabled") val enabled: Set<Int> = emptySet(),
            @SerializedName("disabled") val disabled: Set<Int> = emptySet()
        )
    }
}
