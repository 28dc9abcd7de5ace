/*
 * Describes one device storage entry that Gson reads from disclosure JSON; any field may be null.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DeviceStorageDisclosure(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("maxAgeSeconds") val maxAgeSeconds: Long?,
    @SerializedName("domain") val domain: String?,
    @SerializedName("purposes") val purposes: List<String>?,
    @SerializedName("didomiPurposes") val didomiPurposes: List<String>?
) {

    /**
     * Valid only when both identifier and type are present; all other fields may stay null.
     */
    val isValid: Boolean
            get() = identifier != null && type != null

}
