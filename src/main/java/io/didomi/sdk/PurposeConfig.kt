package io.didomi.sdk

import com.google.gson.annotations.SerializedName

/**
 * A purpose, feature or data category as the IAB vendor list and the master configuration give it
 */
internal data class PurposeConfig(
    @SerializedName("id") val purposeId: String? = null,
    @SerializedName("iabId") val iabId: String? = null,
    @SerializedName("name") val purposeName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("descriptionLegal") val descriptionLegal: String? = null,
    @SerializedName("illustrations") val illustrations: List<String>? = null,
    @SerializedName("specialFeature") val specialFeature: Boolean? = null
)
