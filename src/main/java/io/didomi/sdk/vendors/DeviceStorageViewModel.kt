/*
 * Holds the state and text for browsing a vendor's device storage disclosures one at a time. Call
 * setVendor before any method that reads vendorName or disclosures, because both are lateinit and
 * throw until set. setCurrentIndex, moveToNext and moveToPrevious update currentIndex and
 * currentDisclosure together, and currentDisclosure becomes null when the index falls outside the
 * list. Label getters translate fixed keys through LanguagesHelper, and theme colours are computed
 * once at construction.
 */
package io.didomi.sdk.vendors

import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.ViewModel
import io.didomi.sdk.VendorPurposeRepository
import io.didomi.sdk.common.ButtonThemeHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.config.SDKConfiguration2.ThemeConfig
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.LocaleResources
import io.didomi.sdk.utils.ItemsListUtil
import io.didomi.sdk.utils.PreferencesTitleUtil

internal open class DeviceStorageViewModel(
    private val configurationRepository: ConfigurationRepository,
    protected val vendorRepository: VendorPurposeRepository,
    protected val languagesHelper: LanguagesHelper,
    private val resourcesHelper: LocaleResources
) : ViewModel() {

    var themeColor: Int = 0
        private set

    var regularBackground: GradientDrawable? = null
        private set

    var regularTextColor: Int = 0
        private set

    init {
        // Set initial values (after the properties' own initializers, which would reset them)

        applyTheme(configurationRepository.appConfiguration.theme)
    }

    /**
     * Derives the button colour, background and text colour from the app configuration theme
     * through ButtonThemeHelper; init calls it only once, so later theme changes are not picked
     * up.
     */
    private fun applyTheme(theme: ThemeConfig) {
        themeColor = ButtonThemeHelper.calculateThemeColor(theme)
        regularBackground = ButtonThemeHelper.calculateRegularBackground(resourcesHelper, theme)
        regularTextColor = ButtonThemeHelper.calculateRegularTextColor(theme)
    }

    private lateinit var disclosures: DeviceStorageDisclosures
    var currentIndex : Int = 0
        private set
    var currentDisclosure: DeviceStorageDisclosure? = null
        private set
    /**
     * False when the index is out of range or the disclosure list is null.
     */
    fun hasCurrentDisclosure() = currentDisclosure != null
    lateinit var vendorName: String
    fun getPreferencesTitle() = PreferencesTitleUtil.getPreferencesTitle(configurationRepository, languagesHelper)
    /**
     * Keeps the domain only if non-empty and the max age only if positive, as a duration label,
     * then joins them with the default comma-space separator. With neither, the result is an empty
     * string, not null. For example, domain "a.com" with maxAgeSeconds 0 yields just "a.com".
     */
    open fun getDetailsText(disclosure: DeviceStorageDisclosure): String? {

        val parts = mutableListOf<CharSequence>()

        disclosure.domain?.takeIf { it.isNotEmpty() }?.let {
            parts.add(it)
        }

        disclosure.maxAgeSeconds?.takeIf { it > 0 }?.let {
            parts.add(
                DateHelper.getDurationLabel(
                    languagesHelper,
                    it
                )
            )
        }

        return parts.joinToString()
    }


    fun getVendorDataStorageTitle() = languagesHelper.getTranslatedText(
        "vendors_data_storage",
        replacements = mapOf(
            "{vendorName}" to vendorName
        )
    )

    /**
     * Zero when the disclosure list is null.
     */
    fun getDisclosuresCount(): Int {
        return disclosures.disclosures?.size ?: 0
    }

    fun getDisclosures(): List<DeviceStorageDisclosure>? {
        return disclosures.disclosures
    }

    fun getTypeLabel(): String = languagesHelper.getTranslatedText("type")

    fun getDomain(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.domain
    }

    fun getDomainLabel() = languagesHelper.getTranslatedText("domain")

    /**
     * Null for a missing, zero or negative max age; otherwise the humanized duration is put into
     * the translated period text.
     */
    fun getExpirationText(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.maxAgeSeconds?.takeIf { it > 0 }?.let {
            languagesHelper.getTranslatedText(
                "period_after_data_is_stored",
                replacements = mapOf(
                    "{humanizedStorageDuration}" to DateHelper.getDurationLabelWithSecondsIfNeeded(languagesHelper, it)
                )
            )
        }
    }

    fun getExpirationLabel() = languagesHelper.getTranslatedText("expiration")

    /**
     * getOrNull gives null for a negative or too-large index instead of throwing.
     */
    fun getDisclosureAt(index: Int): DeviceStorageDisclosure? {
        return disclosures.disclosures?.getOrNull(index)
    }

    fun getDisclosureName(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.identifier
    }

    fun getNameLabel() = languagesHelper.getTranslatedText("name")

    fun getNextStorageLabel() = languagesHelper.getTranslatedText("next_storage")

    fun getPreviousStorageLabel() = languagesHelper.getTranslatedText("previous_storage")

    /**
     * Purpose ids the repository can't resolve are dropped. The result is null only when the
     * disclosure lists no purposes.
     */
    open fun getPurposesText(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.purposes?.mapNotNull {
            vendorRepository.getPurposeByIabId(it)
        }?.let {
            ItemsListUtil.dataProcessingsListToString(languagesHelper, it)
        }
    }

    fun getUsedForPurposesLabel() = languagesHelper.getTranslatedText("used_for_purposes")

    /**
     * Only "cookie", "app" and "web" map to translation keys; any other type, or a null one, gives
     * null.
     */
    fun getStorageTypeLabel(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.type?.let {
            val typeLabelKey = when (it) {
                "cookie" -> "cookie_storage"
                "app" -> "app_storage"
                "web" -> "web_storage"
                else -> null
            }
            typeLabelKey?.let { languagesHelper.getTranslatedText(it) }
        }
    }

    /**
     * No bounds check: in a 3-item list at index 2, this sets the index to 3 and the current
     * disclosure to null.
     */
    fun moveToNext() {
        setCurrentIndex(currentIndex + 1)
    }

    fun moveToPrevious() {
        setCurrentIndex(currentIndex - 1)
    }

    fun setCurrentIndex(index: Int) {
        currentDisclosure = getDisclosureAt(index)
        currentIndex = index
    }

    /**
     * currentIndex and currentDisclosure are not reset here, so call setCurrentIndex afterwards to
     * point at the new list.
     */
    fun setVendor(vendorName: String, disclosures: DeviceStorageDisclosures) {
        this.vendorName = vendorName
        this.disclosures = disclosures
    }
}
