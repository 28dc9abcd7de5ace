package io.didomi.sdk.utils

import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.resources.LanguagesHelper

/**
 * Each key is translated before sorting, so the list is ordered by the displayed names.
 */
object ItemsListUtil {
    // Helper to display a list of data processings
    @JvmStatic
    fun dataProcessingsListToString(
        languagesHelper: LanguagesHelper,
        dataProcessings: Collection<ConsentItem>
    ): String {
        return dataProcessings.map {
            languagesHelper.getTranslation(it.nameKey)
        }.let {
            stringListToSortedString(it)
        }
    }

    /**
     * Display [list] items joined with a line break. If a [prefixCharacter] is defined,
     * display it before each item. The items will be sorted.
     */
    @JvmStatic
    @JvmOverloads
    fun stringListToSortedString(list: List<String>, prefixCharacter: String? = "•"): String {
        return (if (prefixCharacter != null) list.map { "$prefixCharacter $it" } else list).sorted()
            .joinToString("\n")
    }

    /**
     * Display [list] items joined with a line break. If a [prefixCharacter] is defined,
     * display it before each item.
     */
    @JvmStatic
    @JvmOverloads
    fun stringListToString(list: List<String>, prefixCharacter: String? = "•"): String {
        return (
            if (prefixCharacter != null) list.map {
                "$prefixCharacter $it"
            }
            else list
            )
            .joinToString("\n")
    }
}
