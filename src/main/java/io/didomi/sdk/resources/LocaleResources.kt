/*
 * Serves the app's "didomi_"-prefixed string resources in a requested locale, using a Resources
 * object built on a copy of the context's configuration. getLocalizedString rebuilds that object
 * through applyLocale whenever the requested locale differs from the stored tag, so resources and
 * localeTag stay on the same locale.
 */
package io.didomi.sdk.resources

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import io.didomi.sdk.resources.LocaleHelper.matches

/**
 * A Class to handle accessing localized resources
 */
internal open class LocaleResources(private val context: Context) {
  private lateinit var resources: Resources
  /**
   * Declared before init, so it is still null when applyLocale first runs; an initializer placed
   * after init would overwrite the tag written there.
   */
  private var localeTag: String? = null

  init {
    applyLocale(localeTag)
  }

  private fun applyLocale(localeString: String?) {
    val configuration = Configuration(context.resources.configuration)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(LocaleHelper.toLocale(localeString))
    } else {
      configuration.locale = LocaleHelper.toLocale(localeString)
    }

    resources = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      context.createConfigurationContext(configuration).resources
    } else {
      @Suppress("DEPRECATION")
      Resources(
        context.resources.assets,
        context.resources.displayMetrics,
        configuration
      )
    }

    // Taken from the applied configuration, not the input string, so a repeat request for that
    // locale matches and skips the rebuild.
    localeTag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      configuration.locales[0].toLanguageTag()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      configuration.locale.toLanguageTag()
    } else {
      val country = configuration.locale.country
      if (country.isNullOrBlank()) {
        configuration.locale.language
      } else {
        "${configuration.locale.language}-${configuration.locale.country}"
      }
    }
  }

  fun getDensity(): Float = resources.displayMetrics.density

  fun getLocalizedString(resourceName: String, localeString: String?): String? {
    // matches is false when either side is null or blank, so a null localeString rebuilds the
    // resources on every call.
    if (!localeString.matches(localeTag)) {
      // Locale is different, reinitialize with the new one
      applyLocale(localeString)
    }

    val identifier: Int =
      resources.getIdentifier(
          String.format("didomi_%s", resourceName),
          "string",
          context.packageName
      )

    // getIdentifier returns 0 when no such string exists.
    return if (identifier == 0)
      null
    else
      resources.getString(identifier)
  }
}
