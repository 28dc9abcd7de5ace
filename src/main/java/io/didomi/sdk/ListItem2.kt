/*
 * Models the rows of a list as a closed set of item types, each holding its display data and an
 * integer typeId that defaults to a private per-type constant from 1 to 12. Each item also exposes
 * a Long key through getKey. Types without an override fall back to their typeId. Text-bearing
 * types instead add a hash of their text, and sometimes an enum ordinal or element ID, to that
 * constant.
 */
package io.didomi.sdk

sealed class ListItem2 {

    /**
     * The default key is just the type number, so all instances of a type that doesn't override
     * this share one key; for example, every default Cookie yields 8.
     */
    open fun getKey(): Long = typeId.toLong()

    /**
     * The getKey overrides below add to their companion constant rather than to this property, so
     * passing a custom typeId changes only the fallback key.
     */
    abstract val typeId: Int

    data class ArrowLink(
        val accessibility: Accessibility,
        val text: CharSequence,
        val actionType: ActionType,
        override val typeId: Int = ITEM_ARROW_LINK
    ) : ListItem2() {
        /**
         * Declaration order matters because the ordinal feeds getKey, so reordering or inserting
         * entries changes ArrowLink keys.
         */
        enum class ActionType {
            Iab,
            PrivacyPolicy,
            LegIntClaim,
            EssentialPurpose,
            AdditionalDataProcessing
        }

        override fun getKey(): Long {
            // The sum is computed in Int and wraps on overflow before widening. For PrivacyPolicy
            // (ordinal 1), the key is 4 + 10 + text.hashCode().
            return (ITEM_ARROW_LINK + actionType.ordinal * 10 + text.hashCode()).toLong() // use actiontype and text for a better key uniqueness
        }

        companion object {
            private const val ITEM_ARROW_LINK = 4
        }
    }

    data class Consent(
        val accessibility: Accessibility,
        val isChecked: Boolean,
        val text: String,
        val status: String,
        override val typeId: Int = ITEM_CONSENT
    ) : ListItem2() {
        override fun getKey(): Long {
            val majorType = ITEM_CONSENT
            // A Consent and a LegitimateInterest with the same text get keys that differ only by
            // 1: 6 or 7, plus the same hash.
            return (majorType + text.hashCode()).toLong() // use text for a better key uniqueness
        }

        companion object {
            private const val ITEM_CONSENT = 6
        }
    }

    data class LegitimateInterest(
        val accessibility: Accessibility,
        val isChecked: Boolean,
        val text: String,
        val status: String,
        override val typeId: Int = ITEM_LEGITIMATE_INTEREST
    ) : ListItem2() {
        override fun getKey(): Long {
            val majorType = ITEM_LEGITIMATE_INTEREST
            return (majorType + text.hashCode()).toLong() // use text for a better key uniqueness
        }

        companion object {
            private const val ITEM_LEGITIMATE_INTEREST = 7
        }
    }

    data class SectionTitle(
        val text: String,
        override val typeId: Int = ITEM_SECTION_TITLE
    ) : ListItem2() {
        override fun getKey(): Long {
            val majorType = ITEM_SECTION_TITLE
            return (majorType + text.hashCode()).toLong() // use text for a better key uniqueness
        }

        companion object {
            private const val ITEM_SECTION_TITLE = 5
        }
    }

    /**
     * Cookie has no override, so its key is its typeId, whatever its text.
     */
    data class Cookie(
        val text: String,
        override val typeId: Int = ITEM_COOKIE
    ) : ListItem2() {
        companion object {
            private const val ITEM_COOKIE = 8
        }
    }

    data class DeviceStorageDisclosureTitle(
        val hasDivider: Boolean,
        val text: String,
        override val typeId: Int = ITEM_DEVICE_STORAGE_DISCLOSURE_TITLE
    ) : ListItem2() {
        companion object {
            private const val ITEM_DEVICE_STORAGE_DISCLOSURE_TITLE = 9
        }
    }

    data class DeviceStorageDisclosure(
        val accessibility: Accessibility,
        val text: String,
        val index: Int,
        override val typeId: Int = ITEM_DEVICE_STORAGE_DISCLOSURE
    ) : ListItem2() {
        /**
         * The index field is not part of the key, so two disclosures with the same text get the
         * same key.
         */
        override fun getKey(): Long {
            val majorType = ITEM_DEVICE_STORAGE_DISCLOSURE
            return (majorType + text.hashCode()).toLong()
        }

        companion object {
            private const val ITEM_DEVICE_STORAGE_DISCLOSURE = 10
        }
    }

    data class DataCategory(
        val accessibility: Accessibility,
        val text: String,
        val elementId: String,
        override val typeId: Int = ITEM_DATA_CATEGORY
    ) : ListItem2() {
        override fun getKey(): Long {
            val majorType = ITEM_DATA_CATEGORY
            // The elementId hash is scaled by 10 before it is added, giving 11 + text.hashCode() +
            // 10 * elementId.hashCode(), all in wrapping Int arithmetic.
            return (majorType + text.hashCode() + elementId.hashCode() * 10).toLong()
        }

        companion object {
            private const val ITEM_DATA_CATEGORY = 11
        }
    }

    data class Disclaimer(
        val label: String,
        override val typeId: Int = ITEM_DISCLAIMER
    ) : ListItem2() {
        companion object {
            private const val ITEM_DISCLAIMER = 3
        }
    }
    data class Title(
        val title: String,
        val isIAB: Boolean,
        override val typeId: Int = ITEM_TITLE
    ) : ListItem2() {
        companion object {
            private const val ITEM_TITLE = 2
        }
    }

    /**
     * Header and Footer hold only typeId, so all default instances are equal under data-class
     * equality and share their type key.
     */
    data class Header(
        override val typeId: Int = ITEM_HEADER
    ) : ListItem2() {
        companion object {
            private const val ITEM_HEADER = 1
        }
    }

    data class Footer(
        override val typeId: Int = ITEM_FOOTER
    ) : ListItem2() {
        companion object {
            private const val ITEM_FOOTER = 12
        }
    }
}
