/*
 * Stores and reads the Google additional consent string in SharedPreferences.
 * storeAdditionalConsent takes the positive or negative string from the app's Google
 * configuration, chosen by the consent status of the vendor "google", and
 * getStoredAdditionalConsent returns the value last written under the same key.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.models.GoogleConfig

internal class GoogleAdditionalConsentHandler(
    configurationRepository: ConfigurationRepository,
    private val vendorRepository: VendorRepository,
    private val purposeStatusRepository: PurposeStatusRepository,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Read once at construction, so this instance keeps the Google settings it started with.
     */
    private val googleConfig: GoogleConfig? =
        configurationRepository.appConfiguration.app.vendors.googleConfig

    /**
     * Returns null when nothing has been stored, since null is the default given to getString.
     */
    fun getStoredAdditionalConsent(): String? {
        return sharedPreferences.getString(
            IAB_TCF_ADDITIONAL_CONSENT_STRING,
            null
        )
    }

    fun storeAdditionalConsent() {
        if (vendorRepository.getVendor("google") != null) {
            val additionalConsent = googleConfig?.additionalConsent

            if (additionalConsent != null) {
                // Any status other than ENABLE, including UNKNOWN, selects the negative string.
                val tcString = if (
                    purposeStatusRepository.getVendorConsentStatus("google") ==
                    ConsentStatus.ENABLE
                ) {
                    additionalConsent.positive
                } else {
                    additionalConsent.negative
                }
                // When the chosen string is null nothing is written, so a previously stored value
                // stays in place.
                if (tcString != null) {
                    try {
                        with(sharedPreferences.edit()) {
                            putString(IAB_TCF_ADDITIONAL_CONSENT_STRING, tcString)
                            apply()
                        }
                    } catch (e: Exception) {
                        Log.e("Unable to store Google additional consent information to device", e)
                    }
                }
            }
        }
    }

    companion object {
        private const val IAB_TCF_ADDITIONAL_CONSENT_STRING = "IABTCF_AddtlConsent"
    }
}
