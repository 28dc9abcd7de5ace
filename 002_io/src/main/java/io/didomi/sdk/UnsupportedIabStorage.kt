package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences

/**
 * Storage used when IAB consent storage is not supported; it provides no consent string.
 */
internal class UnsupportedIabStorage : ConsentPreferencesMigrator {
    init {
        Log.d("IAB consent storage is not supported")
    }

    /**
     * Always null, because this storage keeps no IAB consent string.
     */
    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return null
    }

    /**
     * The migration, configuration and gdprApplies hooks only defer to the interface defaults.
     */
    override fun onMigrationComplete(preferences: SharedPreferences) {
        super.onMigrationComplete(preferences)
    }

    @SuppressLint("UseKtx")
    override fun updateFromConfiguration(configManager: ConfigManager, preferences: SharedPreferences) {
        super.updateFromConfiguration(configManager, preferences)
    }

    override fun  setGdprApplies(preferences: SharedPreferences, gdprApplies: Boolean) {
        super.setGdprApplies(preferences, gdprApplies)
    }

    /**
     * Consent state is saved only through the shared companion helper, with the app configuration
     * and vendor list.
     */
    override fun saveConsentState(sharedPreferences: SharedPreferences, parameters: ConsentInformationParameters) {
        ConsentPreferencesMigrator.saveConsentState(
            parameters.appConfiguration,
            sharedPreferences,
            parameters.vendorList
        )
    }

    override fun getVersion() = 2
}
