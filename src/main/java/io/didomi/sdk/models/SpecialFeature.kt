package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A special feature of the master configuration (ModelConverters builds one from a PurposeConfig)
 */
@Keep
data class SpecialFeature(
    @SerializedName("id") val id: String,
    @SerializedName("iabId") val iabId: String? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("descriptionLegal") val descriptionLegal: String? = null,
    @SerializedName("illustrations") val illustrations: List<String>? = null
)
