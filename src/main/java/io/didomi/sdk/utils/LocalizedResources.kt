/*
 * Looks up string resources whose names carry a didomi_ prefix in a chosen language, using a copy
 * of the base Resources built for that locale. The constructor applies the first language, and
 * each lookup rebuilds the copy only when the requested language differs from the last one
 * applied.
 */
package io.didomi.sdk.utils

import android.content.res.Configuration
import android.content.res.Resources
import io.didomi.sdk.SdkInfo
import java.util.Locale

internal class LocalizedResources(
    private val baseResources: Resources,
    contextHelper: SdkInfo,
    language: String?
) {
    private val packageName: String = contextHelper.getPackageName()
    private lateinit var resources: Resources
    private var language: String? = null

    init {
        applyLocale(language)
    }

    private fun applyLocale(language: String?) {
        val configuration = Configuration(baseResources.configuration)
        configuration.locale = if (language.isNullOrEmpty()) {
            Locale.getDefault()
        } else {
            Locale(language)
        }

        resources = Resources(baseResources.assets, baseResources.displayMetrics, configuration)
        // Stores the locale's language code, for example "fr", which each lookup compares against
        // to decide whether to rebuild.
        this.language = configuration.locale.language
    }

    fun getLocalizedString(key: String?, forcedLanguage: String?): String? {
        if (forcedLanguage != language) {
            applyLocale(forcedLanguage)
        }

        // Look up the string resource named after the key
        val resName = String.format("didomi_%s", key)
        // A key such as "title" becomes "didomi_title". An id of 0 means no such string exists, so
        // the lookup returns null.
        val resId = resources.getIdentifier(resName, "string", packageName)
        return if (resId != 0) {
            resources.getString(resId)
        } else null
    }
}
