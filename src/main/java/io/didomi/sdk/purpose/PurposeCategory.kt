/*
 * Gson-mapped tree node that groups purposes under categories, with localized name and description
 * maps and nested children. The raw type string stays private and is read only through the
 * itemType enum, while equality is by instance rather than by field values.
 */
package io.didomi.sdk.purpose

import com.google.gson.annotations.SerializedName

/**
 * A category of purposes and categories.
 */
data class PurposeCategory(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("purposeId")
    val purposeId: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("type")
    private val type: String = "",
    @SerializedName("name")
    val name: Map<String, String> = emptyMap(),
    @SerializedName("description")
    val description: Map<String, String> = emptyMap(),
    @SerializedName("children")
    val children: List<PurposeCategory> = arrayListOf()
) {
    /**
     * The type of the item.
     */
    val itemType: Type
        get() {
            // Matching is exact and case-sensitive, so a value such as "Purpose" or an unset type
            // yields Unknown.
            return when (type) {
                "purpose" -> Type.Purpose
                "category" -> Type.Category
                else -> Type.Unknown
            }
        }

    // Categories are compared by identity only
    override fun equals(other: Any?): Boolean {
        // Two categories with identical fields are still unequal unless they are one instance,
        // which affects lookups such as contains or indexOf.
        return this === other
    }

    enum class Type {
        Unknown,
        Purpose,
        Category
    }
}
