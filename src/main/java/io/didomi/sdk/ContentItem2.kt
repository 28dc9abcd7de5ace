/*
 * Models list rows as a sealed set of variants, each carrying a view typeId and a Long id; by
 * default the id equals the typeId, so Header gives 0 and Footer 100, while text-bearing variants
 * derive the id from their content.
 */
package io.didomi.sdk

internal sealed class ContentItem2 {
    abstract val typeId: Int
    open val id: Long
        get() = typeId.toLong()

    data class Header(override var typeId: Int = 0) : ContentItem2() {
        companion object
    }

    data class Title(val title: String, override var typeId: Int = 1) : ContentItem2() {
        companion object
    }

    data class Subtitle(val label: String, override var typeId: Int = 2) : ContentItem2() {
        override val id: Long
            get() = (label.hashCode() + 3).toLong()

        companion object
    }

    data class AdditionalDescription(val text: String, override var typeId: Int = 3) :
        ContentItem2() {
        override val id: Long
            get() = (text.hashCode() + 3).toLong()

        companion object
    }

    data class VendorsCount(
        val accessibility: Accessibility,
        val title: String,
        var text: String,
        var type: PurposeType,
        override var typeId: Int = 4,
    ) :
        ContentItem2() {
        /**
         * The id adds the purpose type's ordinal and 6 to the text hash, so setting text or type
         * after construction changes the id.
         */
        override val id: Long
            get() = (type.ordinal + 6 + text.hashCode()).toLong()

        companion object
    }

    data class Footer(override var typeId: Int = 100) : ContentItem2() {
        companion object
    }
}
