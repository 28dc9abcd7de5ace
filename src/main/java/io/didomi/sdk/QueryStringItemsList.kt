package io.didomi.sdk

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * A class representing the query string items related to enabled/disabled data.
 */
internal data class QueryStringItemsList(
    @SerializedName("enabled")
    val enabledList: JsonArray,
    @SerializedName("disabled")
    val disabledList: JsonArray
)
