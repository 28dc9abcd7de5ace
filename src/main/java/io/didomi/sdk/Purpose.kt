/*
 * Holds one purpose read by Gson, with name and description empty when not given.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The definition of one purpose.
 */
@Keep
data class Purpose @JvmOverloads constructor(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String = "",
    @field:SerializedName("description") val descriptionText: String = ""
) {
    /**
     * Read-only alias of descriptionText, the field filled from the "description" key.
     */
    val description: String
        get() = descriptionText
}
