/*
 * Describes list rows as a sealed set of data classes, each with a fixed typeId and an itemId
 * derived from it. Rows that can appear once use the typeId itself as itemId, while rows that can
 * repeat mix in their text so each instance gets its own id.
 */
package io.didomi.sdk

internal sealed class UiItem {

    abstract val typeId: Int

    /**
     * Single-instance rows get an itemId equal to their typeId; for example, Header gives 1.
     */
    open val itemId: Long
        get() = typeId.toLong()

    data class Header(
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        internal companion object {
            const val TYPE_ID = 1
        }
    }

    data class Title(
        val title: String,
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        internal companion object {
            const val TYPE_ID = 2
        }
    }

    data class Disclaimer(
        val label: String,
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        internal companion object {
            const val TYPE_ID = 3
        }
    }

    data class ArrowLink(
        val accessibility: Accessibility,
        val text: CharSequence,
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        /**
         * Text with hash code 10 gives itemId 14, while a SectionTitle with the same text gives
         * 15.
         */
        override val itemId: Long
            get() = (text.hashCode() + TYPE_ID).toLong()

        internal companion object {
            const val TYPE_ID = 4
        }
    }

    data class SectionTitle(
        val text: String,
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        override val itemId: Long
            get() = (text.hashCode() + TYPE_ID).toLong()

        internal companion object {
            const val TYPE_ID = 5
        }
    }

    data class StatusSwitch(
        val accessibility: Accessibility,
        val isChecked: Boolean,
        val title: String,
        val subtitle: String,
        val status: String,
        val forConsent: Boolean,
        var stateToAnnounce: String? = null,
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        /**
         * The extra 31 separates the consent and non-consent switches of one title: a title hash
         * of 100 gives 137 for consent and 106 otherwise.
         */
        override val itemId: Long
            get() =  (title.hashCode() + TYPE_ID + (if (forConsent) 31 else 0)).toLong()

        internal companion object {
            const val TYPE_ID = 6
        }
    }

    data class Footer(
        override val typeId: Int = TYPE_ID
    ) : UiItem() {
        internal companion object {
            const val TYPE_ID = 8
        }
    }

}
