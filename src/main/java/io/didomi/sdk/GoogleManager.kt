package io.didomi.sdk

/**
 * Hands a consent change to Google's two channels: the additional consent string (IABTCF_AddtlConsent)
 * and the consent mode integrations of GcmConsentManager.
 */
internal class GoogleManager(
    private val googleAdditionalConsentHandler: GoogleAdditionalConsentHandler,
    private val gcmConsentManager: GcmConsentManager
) {

    fun getStoredAdditionalConsent(): String? = googleAdditionalConsentHandler.getStoredAdditionalConsent()

    /**
     * A forced update (the consent was reset) gives the integrations the configuration's default
     * signals; else they get the signals of the current user status.
     */
    fun updateConsent(force: Boolean) {
        googleAdditionalConsentHandler.storeAdditionalConsent()
        if (force) {
            gcmConsentManager.refreshConsent()
        } else {
            gcmConsentManager.updateGcmConsent()
        }
    }
}
