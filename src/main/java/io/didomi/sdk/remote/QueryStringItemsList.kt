/*
 * Pairs the enabled and disabled id arrays that Gson serializes as enabled and disabled.
 */
package io.didomi.sdk.remote

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

internal data class QueryStringItemsList(
    @SerializedName("enabled") val enabledList: JsonArray,
    @SerializedName("disabled") val disabledList: JsonArray
)
