/*
 * Supplies translated text for a device-storage disclosure: a title, a description, close and
 * back-button labels, and storage keys paired with one shared maximum-duration text. The keys are
 * fixed IAB names plus the regulation's token and DCS keys, with the DCS and GPP entries added
 * only when flags read from ConfigurationRepository are set.
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel

internal open class DataProcessingDetailViewModel(
    private val configurationRepository: ConfigurationRepository,
    private var languagesHelper: LanguageTextManager,
    val logoProvider: LogoProvider
) : ViewModel() {
    /**
     * Lazy delegates read the repository once on first use, so later changes to these flags are
     * not seen.
     */
    private val tcfEnabled: Boolean by lazy { configurationRepository.hasVendorConsentsCount }

    private val gppEnabled: Boolean by lazy { configurationRepository.hasConsentStatusAvailable }

    /**
     * The cookie max age is formatted through DateHelper and substituted for {duration} in the
     * translated template.
     */
    private fun buildStorageDurationText(): String {
        val cookieValidity = configurationRepository.appConfiguration.app.getCookieMaxAge()
        val formattedDuration = DateHelper.formatUnit(languagesHelper, cookieValidity)
        return languagesHelper.getTranslatedText(
            "sdk_storage_max_duration",
            contextualMacros = mapOf("{duration}" to formattedDuration)
        )
    }

    val disclosureDescription: String
        get() =
            languagesHelper.getTranslatedText("sdk_storage_disclosure_description")

    fun getStorageItems(): List<Pair<String, String>> {
        val storageDuration = buildStorageDurationText()
        return mutableListOf<Pair<String, String>>().apply {
            // The order is the TC string key, the regulation token key, then the DCS key if
            // tcfEnabled, then the GPP header key if gppEnabled, so the list has two to four
            // entries.
            add(Pair("IABTCF_TCString", storageDuration))
            add(Pair(configurationRepository.regulation.tokenKey, storageDuration))

            if (tcfEnabled) {
                add(Pair(configurationRepository.regulation.dcsKey, storageDuration))
            }

            if (gppEnabled) {
                add(Pair("IABGPP_HDR_GppString", storageDuration))
            }
        }
    }

    val disclosureTitle: String
        get() =
            languagesHelper.getTranslatedText("sdk_storage_disclosure_title")

    fun buildDisclosureButtons(): DisclosureButtonsModel {
        // The labels are translated on every call, not cached.
        val deviceStorageCloseButtonLabel = languagesHelper.getTranslatedText("close")
        val deviceStorageBackToPurposesLabel =
            languagesHelper.getTranslatedText("go_back_to_purposes_list")

        return DisclosureButtonsModel(
            deviceStorageCloseButtonLabel,
            deviceStorageBackToPurposesLabel
        )
    }
}
