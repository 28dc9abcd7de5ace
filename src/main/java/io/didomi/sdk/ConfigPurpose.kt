/*
 * Holds one purpose read from the configuration JSON by Gson; every field is optional and defaults
 * to null.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName

/**
 * isSpecialFeature is transient, so Gson skips it when reading or writing JSON.
 */
data class ConfigPurpose(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("iabId")
    val iabId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("descriptionLegal")
    val descriptionLegal: String? = null,

    @SerializedName("illustrations")
    var illustrations: List<String>? = null,

    @Transient
    val isSpecialFeature: Boolean? = null
)
