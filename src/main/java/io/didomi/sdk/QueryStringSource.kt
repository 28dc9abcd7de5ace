/*
 * Gson model that maps the JSON "type" and "domain" fields; the domain may be null.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName

internal data class QueryStringSource(
    @SerializedName("type") val type: String,
    @SerializedName("domain") val domain: String?
)
