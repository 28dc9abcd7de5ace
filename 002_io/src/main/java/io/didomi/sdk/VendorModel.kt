package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A vendor as the configuration and the IAB vendor list give it
 */
@Keep
data class VendorModel(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("policyUrl") val policyUrl: String? = null,
    @SerializedName("purposeIds") val purposes: List<String>? = null,
    @SerializedName("legIntPurposeIds") val legIntPurposes: List<String>? = null
)
