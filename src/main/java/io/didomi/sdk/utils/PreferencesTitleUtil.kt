package io.didomi.sdk.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.didomi.sdk.Didomi
import io.didomi.sdk.ViewIds
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

object PreferencesTitleUtil {

    /**
     * Only the unused view is hidden. The other keeps whatever visibility it already had.
     */
    @JvmStatic
    fun displayPreferencesTitle(view: View, appName: String) {
        val appLogo = view.findViewById<ImageView>(ViewIds.app_logo)
        val appTitle = view.findViewById<TextView>(ViewIds.app_title)

        // Check for image resId, if empty we display the appName
        val logoResId = Didomi.getInstance().logoResId
        // 0 is never a valid Android resource id, so it means no logo was set.
        if (logoResId == 0) {
            // We display the appName into the TextView and hide the ImageView
            appLogo.visibility = View.GONE
            appTitle.text = appName
        } else {
            // We display the image into the ImageView and hide the TextView
            appLogo.setImageResource(logoResId)
            appTitle.visibility = View.GONE
        }
    }

    /**
     * A custom title takes priority over the app name.
     */
    @JvmStatic
    fun getPreferencesTitle(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): String {
        val appName = configurationRepository.configuration.app.name
        val customTitle =
            languagesHelper.getCustomTranslation(configurationRepository.configuration.preferences.content.title)
        // Both null and "" count as missing, so an untranslated custom title falls back to the app
        // name.
        return if (!customTitle.isNullOrEmpty()) {
            customTitle
        } else {
            appName
        }
    }
}
