package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences

internal interface ConsentPreferencesMigrator {

    val version: Int

    /**
     * Reset the value of gdprApplies to 0.
     *
     * @param sharedPreferences the [SharedPreferences] to be used.
     */
    fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putInt("IABTCF_gdprApplies", 0)
        editor.apply()
    }

    /**
     * Get the consent string.
     *
     * @param sharedPreferences the [SharedPreferences] to read from.
     */
    fun getConsentString(sharedPreferences: SharedPreferences): String?

    fun saveConsentState(sharedPreferences: SharedPreferences, consentState: ConsentState)

    /**
     * Populate [SharedPreferences] using configuration.
     *
     * @param configurationRepository the [ConfigurationRepository] to be used.
     * @param sharedPreferences the [SharedPreferences] to be used.
     */
    @SuppressLint("UseKtx")
    fun updateFromConfiguration(
        configurationRepository: ConfigurationRepository,
        sharedPreferences: SharedPreferences
    ) {

        val cmpId = configurationRepository.appConfiguration.getCmpId()
        // -1 marks an ID that was never saved, which always triggers a rewrite.
        val savedCmpId = sharedPreferences.getInt("IABTCF_CmpSdkID", -1)
        val savedCustomCmpId = sharedPreferences.getInt("Didomi_Custom_CMPID", -1)

        // The saved CMP ID is kept when it is the configured one, the default one or the saved custom one
        val shouldUpdateCmpIds = savedCmpId == -1 ||
            (savedCmpId != cmpId && savedCmpId != 7 && savedCmpId != savedCustomCmpId)

        val savedCmpSdkVersion = sharedPreferences.getInt("IABTCF_CmpSdkVersion", -1)
        // CMP SDK version must be 1
        val shouldUpdateCmpSdkVersion = savedCmpSdkVersion != 1

        val editor = sharedPreferences.edit()
        // When neither flag is set, no ID key is touched, but the advertiser flag and apply still
        // run every time.
        if (shouldUpdateCmpIds || shouldUpdateCmpSdkVersion) {
            if (shouldUpdateCmpIds) {
                // We need to override the current CMP ID used for the TC string
                writeCmpId(editor, cmpId)
            }

            if (shouldUpdateCmpSdkVersion) {
                // We need to override the current CMP SDK version used for the TC string
                editor.putInt("IABTCF_CmpSdkVersion", 1)
            }
        }
        // Write the advertiser consent mode flag from the configuration
        editor.putBoolean(
            "IABTCF_EnableAdvertiserConsentMode",
            configurationRepository.appConfiguration.integrations.vendors.advertiser.consentModeEnabled
        )
        // apply() updates the in-memory values at once and writes to disk later, so the hook sees
        // the new values.
        editor.apply()
        onMigrationComplete(sharedPreferences)
    }

    /**
     * Called after every updateFromConfiguration, whether or not any value changed.
     */
    fun onMigrationComplete(sharedPreferences: SharedPreferences) {
        // Do nothing by default
    }

    /**
     * Handle internal [SharedPreferences] to migrate Consent preferences.
     */
    companion object ConsentPreferencesWriter {

        @SuppressLint("UseKtx")
        fun migrate(
            configuration: AppConfiguration,
            sharedPreferences: SharedPreferences,
            vendorList: VendorsState
        ) {
            // Unlike updateFromConfiguration, this writes the CMP ID without checking the saved
            // one.
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Handle custom CMP ID
            writeCmpId(editor, configuration.getCmpId())

            // Handle custom TCF policy version
            val iabConfig = configuration.app.vendors.iab
            // The policy version is only written when the GVL was updated and IAB vendors are
            // enabled; otherwise the saved value stays.
            if (iabConfig.gvlUpdated && iabConfig.enabled) {
                editor.putInt("IABTCF_PolicyVersion", vendorList.getTcfPolicyVersion())
            }
            editor.apply()
        }

        fun writeCmpId(editor: SharedPreferences.Editor, cmpId: Int) {
            editor.putInt("IABTCF_CmpSdkID", cmpId)
            // 7 is only stored as the SDK ID, so Didomi_Custom_CMPID keeps the last value that was
            // not 7.
            if (cmpId != 7) {
                editor.putInt("Didomi_Custom_CMPID", cmpId)
            }
        }
    }
}
