package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * `us_privacy` value management.
 *
 * Note that this is a deprecated operation, CPRA should be used instead.
 */
internal class CcpaUsPrivacyStorage() :
    ConsentPreferencesMigrator {

    private val version: Int = 1
    private val iabUSPrivacyString = "IABUSPrivacy_String"

    init {
        // Logged every time an instance is created.
        Log.w(message = "The CCPA regulation is no longer valid. CPRA should be used instead.")
    }

    @SuppressLint("UseKtx")
    override fun updateFromConfiguration(
        configurationRepository: ConfigurationRepository,
        sharedPreferences: SharedPreferences
    ) {
        super.updateFromConfiguration(configurationRepository, sharedPreferences)
    }

    override fun setGdprApplies(
        sharedPreferences: SharedPreferences,
        gdprApplies: Boolean
    ) {
        super.setGdprApplies(sharedPreferences, gdprApplies)
    }

    override fun onMigrationComplete(sharedPreferences: SharedPreferences) {
        super.onMigrationComplete(sharedPreferences)
    }

    override fun getVersion(): Int {
        return version
    }

    override fun saveConsentState(
        sharedPreferences: SharedPreferences,
        consentState: ConsentState
    ) {
        val noticeGiven = if (consentState.consentToken.isNoticeGiven) "Y" else "N"
        val optOutSaleSignaled = if (consentState.consentToken.isOptOutSaleSignaled)
            "Y" else "N"
        // "Y" only when a CCPA section exists and lspa is true; a missing section gives "N".
        val lspa =
            if (consentState.appConfiguration.regulation.ccpa?.lspa == true) "Y" else "N"
        // Four characters: version, notice, opt-out, LSPA. With notice given, no opt-out and no
        // LSPA this gives "1NN" prefixed by 1, i.e. "1YNN".
        val usPrivacy =
            "${getVersion()}$noticeGiven$optOutSaleSignaled$lspa"

        // androidx edit defaults to apply, so the write is asynchronous.
        sharedPreferences.edit {
            putString(iabUSPrivacyString, usPrivacy)
        }

        // Runs after the us_privacy string is queued, whatever its value.
        ConsentPreferencesMigrator.applyConfiguration(
            consentState.appConfiguration, sharedPreferences, consentState.vendorList
        )
    }

    override fun getConsentString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString(iabUSPrivacyString, null)
    }
}
