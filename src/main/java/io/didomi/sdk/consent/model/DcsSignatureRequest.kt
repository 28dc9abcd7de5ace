/*
 * Gson-mapped request body that pairs a dcs string and its DcsUser with a Source block; every
 * field is non-null and mutable.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class DcsSignatureRequest(
    @SerializedName("dcs")
    var string: String,
    @SerializedName("dcs_user")
    var user: DcsUser,
    @SerializedName("source")
    var source: Source
) {
    /**
     * Mapped under the JSON key source; all three strings are required.
     */
    data class Source(
        @SerializedName("domain")
        var domain: String,
        @SerializedName("key")
        var key: String,
        @SerializedName("type")
        var type: String
    )
}
