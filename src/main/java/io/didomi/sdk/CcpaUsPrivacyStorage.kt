/*
 * Builds the four-character us_privacy string from the consent token and the app's CCPA
 * configuration, stores it in SharedPreferences and reads it back as this storage's TC string. The
 * CMP id, GDPR-applies flag and legacy-key handling are passed unchanged to the TcfStorage
 * defaults.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

/**
 * `us_privacy` value management.
 *
 * Note that this is a deprecated operation, CPRA should be used instead.
 */
internal class CcpaUsPrivacyStorage() :
    TcfStorage {

    /**
     * This becomes the first character of the us_privacy string, so every stored value starts with
     * "1".
     */
    override val version: Int = 1
    private val iabUSPrivacyString = "IABUSPrivacy_String"

    init {
        // This is logged every time an instance is constructed, not only once per process.
        Log.w(message = "The CCPA regulation is no longer valid. CPRA should be used instead.")
    }

    @SuppressLint("UseKtx")
    override fun syncCmpId(
        configurationRepository: ConfigurationRepository,
        sharedPreferences: SharedPreferences
    ) {
        // These overrides only call the TcfStorage defaults, so they behave exactly as if they
        // were not overridden.
        super.syncCmpId(configurationRepository, sharedPreferences)
    }

    override fun setGdprApplies(
        sharedPreferences: SharedPreferences,
        gdprApplies: Boolean
    ) {
        super.setGdprApplies(sharedPreferences, gdprApplies)
    }

    override fun clearLegacyKeys(sharedPreferences: SharedPreferences) {
        super.clearLegacyKeys(sharedPreferences)
    }

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        tcString: String?,
        appConfiguration: AppConfiguration,
        vendorList: VendorsState,
        publisherRestrictions: List<PublisherRestriction>,
        vendorsWithSpecialPurposesAndNoLI: Set<InternalVendor>,
        languageCode: String
    ) {
        val noticeGiven = if (consentToken.isNoticeGiven) "Y" else "N"
        val optOutSaleSignaled = if (consentToken.isOptOutSaleSignaled)
            "Y" else "N"
        // A missing ccpa block and an lspa of null both give "N".
        val lspa =
            if (appConfiguration.regulation.ccpa?.lspa == true) "Y" else "N"
        // This is the version followed by three Y/N flags. For example, with notice given, no sale
        // opt-out and LSPA enabled, the value is "1YNY".
        val usPrivacy =
            "$version$noticeGiven$optOutSaleSignaled$lspa"

        // The androidx edit extension applies the change asynchronously by default rather than
        // committing it.
        sharedPreferences.edit {
            putString(iabUSPrivacyString, usPrivacy)
        }

        // The remaining configuration is written through TcfStorage.writeConfig after the
        // us_privacy value has been queued.
        TcfStorage.writeConfig(appConfiguration, sharedPreferences, vendorList)
    }

    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        // This returns null until saveConsent has stored a value.
        return sharedPreferences.getString(iabUSPrivacyString, null)
    }
}
