/*
 * Describes a purpose category that Gson reads from JSON and that can be passed between Android
 * components as a Parcelable, with child categories nested recursively. The raw type string is
 * kept as read, and fromValue maps it to an enum, falling back to Unknown for any unmatched text.
 */
package io.didomi.sdk.purpose.common.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
@Parcelize
data class PurposeCategory(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("purposeId")
    val purposeId: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("type")
    internal val typeAsString: String = "",
    @SerializedName("name")
    val name: Map<String, String> = emptyMap(),
    @SerializedName("description")
    val description: Map<String, String> = emptyMap(),
    @SerializedName("children")
    val children: List<PurposeCategory> = ArrayList(),
) : Parcelable {

    @Keep
    enum class Type(val value: String = "") {
        /**
         * Unknown gets the default empty value, so fromValue only returns it through the else
         * branch.
         */
        Unknown, Purpose("purpose"), Category("category");

        companion object {
            fun fromValue(value: String): Type {
                // A fixed English locale keeps the mapping the same on every device language, so
                // "PURPOSE" becomes "purpose" and maps to Purpose.
                val lowercaseValue = value.lowercase(Locale.ENGLISH)
                return when (lowercaseValue) {
                    Purpose.value -> Purpose
                    Category.value -> Category
                    else -> Unknown
                }
            }
        }
    }
}
