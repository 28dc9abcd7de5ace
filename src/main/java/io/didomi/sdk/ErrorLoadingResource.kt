/*
 * Gson-mapped record of a url, tag name and error message, each nullable, mutable and keyed by the
 * matching JSON name.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName

internal data class ErrorLoadingResource(
    @SerializedName("url") var url: String? = null,
    @SerializedName("tagName") var tagName: String? = null,
    @SerializedName("errorMessage") var errorMessage: String? = null,
)
