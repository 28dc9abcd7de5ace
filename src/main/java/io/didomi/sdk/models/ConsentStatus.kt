/*
 * Gson-mapped enabled and disabled string collections; either may be null.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class ConsentStatus(
  @SerializedName("enabled") val enabled: Collection<String>?,
  @SerializedName("disabled") val disabled: Collection<String>?
)
