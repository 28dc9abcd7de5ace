package io.didomi.sdk

import com.google.gson.annotations.SerializedName

/**
 * Pairs the consent and legitimate-interest item lists, which Gson maps to the keys consent and
 * legitimate_interest. copy() keeps the internal visibility of the constructor.
 */
@ConsistentCopyVisibility
internal data class QueryStringStatus internal constructor(
    @SerializedName("consent") val consent: QueryStringItemsList,
    @SerializedName("legitimate_interest") val legInt: QueryStringItemsList
)
