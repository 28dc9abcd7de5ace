/*
 * Gson model holding two nullable string collections, serialized under the keys enabled and
 * disabled.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConsentChoices(
    @SerializedName("enabled")
    val enabled: Collection<String>?,
    @SerializedName("disabled")
    val disabled: Collection<String>?
)
