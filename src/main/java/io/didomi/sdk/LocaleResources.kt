package io.didomi.sdk

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * A helper class to manage the SDK-specific resources (locale, colors, fonts etc.).
 * Updates the resources when a string is requested for a different locale.
 */
internal open class LocaleResources(private val context: Context) {
    /**
     * Assigned in init, so it is always set before any getter runs.
     */
    private lateinit var resources: Resources
    private var localeTag: String? = null

    init {
        // Load the resources while no locale tag has been set yet
        updateLocale(localeTag)
    }

    open val density: Float get() = resources.displayMetrics.density

    @ColorInt
    open fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    open val isTabletLayout: Boolean get() {
        // Both LARGE and XLARGE screen sizes count as tablet layout.
        val isTablet = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE || isTablet
    }

    open fun getFont(resourceName: String): Typeface? {
        val id = ResourcesHelper.getResourceId(context, resourceName, "font")
        return if (id > 0) {
            ResourcesCompat.getFont(context, id)
        } else {
            null
        }
    }

    /**
     * Return a string for the requested locale and resource
     */
    open fun getLocalizedString(resourceName: String, locale: String?): String? {
        // Resources are rebuilt only when the requested locale differs from the cached one;
        // otherwise the cached Resources are reused.
        if (!LanguageTagMatcher.localesMatch(locale, localeTag)) {
            updateLocale(locale)
        }

        // For example, "title" is looked up as "didomi_title".
        val key = String.format("didomi_%s", resourceName)
        val id = ResourcesHelper.getResourceId(context, key, "string")

        // An id of 0 or less means no such string, so null is returned.
        return if (id > 0) {
            resources.getString(id)
        } else null
    }

    /**
     * Update the resources for the given locale
     */
    private fun updateLocale(locale: String?) {
        // Copies the app configuration so changing the locale does not alter the context's own
        // resources.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(LanguageTagMatcher.parseLocale(locale))
        val localizedContext = context.createConfigurationContext(configuration)
        this.resources = localizedContext.resources
        // The tag comes from the resulting configuration, so later comparisons use that form
        // rather than the raw input.
        this.localeTag = configuration.locales[0].toLanguageTag()
    }

    companion object
}
