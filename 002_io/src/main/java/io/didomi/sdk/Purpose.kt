package io.didomi.sdk

import androidx.annotation.Keep
import e2.c_2

/**
 * The definition of one purpose.
 */
@Keep
data class Purpose @JvmOverloads constructor(
    @field:c_2("id") val id: String,
    @field:c_2("name") val name: String = "",
    @field:c_2("description") val descriptionText: String = ""
) {
    /**
     * Alias of descriptionText; both always return the same string.
     */
    val description: String
        get() = descriptionText
}
