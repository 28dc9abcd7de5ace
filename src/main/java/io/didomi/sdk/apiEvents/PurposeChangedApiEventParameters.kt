/*
 * Holds the parameters for a purpose-change event: a required action and an optional category
 * flag.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.ApiEventParameters

/**
 * Explicit serialized names keep the JSON keys fixed.
 */
@Keep
internal data class PurposeChangedApiEventParameters(
    @SerializedName("action")
    val action: String,

    @SerializedName("category")
    val category: Boolean? = null

) : ApiEventParameters
