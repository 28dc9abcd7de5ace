/*
 * Represents a category header row in the purpose list with a title and a description; equality
 * and hashing use only those two labels.
 */
package io.didomi.sdk

internal class PurposeDisplayCategoryHeader(
    val titleLabel: String,
    val descriptionLabel: String
) : PurposeItem {

    /**
     * Fixed at -1 for every header, so the id alone can't tell headers apart.
     */
    override val id = -1L
    override val type = PurposeItem.ItemType.CategoryHeader

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeDisplayCategoryHeader) return false

        if (titleLabel != other.titleLabel) return false
        if (descriptionLabel != other.descriptionLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleLabel.hashCode()
        result = 31 * result + descriptionLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurposeDisplayCategoryHeader(titleLabel=$titleLabel, descriptionLabel=$descriptionLabel)"
    }
}
