/*
 * Writes the Google additional-consent string into SharedPreferences under IABTCF_AddtlConsent. It
 * picks the configured positive or negative value from the stored Google consent status. It does
 * this only when the vendor with id google exists, requires consent and is among the repository's
 * vendors.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.config.ConfigurationRepository

class GoogleAdditionalConsentWriter(
        configurationRepository: ConfigurationRepository,
        private val vendorRepository: VendorRepository
) {
    private val googleConfig = configurationRepository.appConfiguration.app.vendors.googleConfig

    /**
     * Enabled if google is among the selected vendors
     */
    private fun isGoogleVendorEnabled() : Boolean {
        val googleVendor = vendorRepository.getVendor("google")
        return googleVendor != null
            && googleVendor.isConsentRequired
            && vendorRepository.vendors.contains(googleVendor)
    }

    /**
     * Stores an additional string based on what the Google vendor consent is.
     */
    fun storeAdditionalConsent(preferences: SharedPreferences, consentRepository: ConsentRepository) {
        if (!isGoogleVendorEnabled()) return
        googleConfig?.additionalConsent?.let {
            val googleConsent = consentRepository.getConsentStatus("google")
            // Any status other than ENABLE selects the negative string; a null chosen string
            // leaves the stored key untouched.
            val additionalConsent = if (googleConsent == ConsentStatus.ENABLE) it.positive else it.negative
            additionalConsent?.let { value ->
                preferences.edit().putString("IABTCF_AddtlConsent", value).apply()
            }
        }
    }
}
