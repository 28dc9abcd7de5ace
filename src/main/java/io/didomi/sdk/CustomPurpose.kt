/*
 * Describes a custom purpose read by Gson through the listed JSON keys.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomPurpose @JvmOverloads constructor(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: Map<String, String>? = null,
    @field:SerializedName("description") var description: Map<String, String>? = null,
    @field:SerializedName("descriptionLegal") val descriptionLegal: Map<String, String>? = null
)
