package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences

/**
 * Version 1 migrator: it reads no consent string, so no string carries over; saving goes through
 * the shared helper.
 */
internal class SharedPreferencesMigration : ConsentPreferencesMigrator {

    override val version: Int
        get() = 1

    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return null
    }

    override fun onMigrationComplete(preferences: SharedPreferences) {
        super.onMigrationComplete(preferences)
    }

    @SuppressLint("UseKtx")
    override fun updateFromConfiguration(configurationRepository: ConfigManager, preferences: SharedPreferences) {
        super.updateFromConfiguration(configurationRepository, preferences)
    }

    override fun setGdprApplies(preferences: SharedPreferences, value: Boolean) {
        super.setGdprApplies(preferences, value)
    }

    override fun saveConsentState(sharedPreferences: SharedPreferences, parameters: ConsentInformationParameters) {
        // Saves using the app configuration and vendor list carried in parameters.
        ConsentPreferencesMigrator.saveConsentState(parameters.appConfiguration, sharedPreferences, parameters.vendorList)
    }
}
