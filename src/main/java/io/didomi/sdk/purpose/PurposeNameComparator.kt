package io.didomi.sdk.purpose

import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.resources.LanguagesHelper
import java.text.Normalizer

/**
 * Expecting to sort a list of purpose names, without accent or case.
 * --> A a e é f
 */
internal class PurposeNameComparator(
    private val languagesHelper: LanguagesHelper
) : Comparator<ConsentItem> {

    /**
     * Both names are translated first, so the order depends on the current language.
     */
    override fun compare(purpose1: ConsentItem, purpose2: ConsentItem): Int {
        val p1 = languagesHelper.getTranslation(purpose1.name)
        val p2 = languagesHelper.getTranslation(purpose2.name)

        val p1Normalized = Normalizer.normalize(p1, Normalizer.Form.NFD)
        val p2Normalized = Normalizer.normalize(p2, Normalizer.Form.NFD)

        // NFD splits "é" into "e" plus a combining mark, so "été" sorts before "Fleur" ('e' <
        // 'f').
        return p1Normalized.compareTo(p2Normalized, ignoreCase = true)
    }
}
