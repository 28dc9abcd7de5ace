/*
 * Provides the version 1 TcfStorage behaviour over SharedPreferences. Key cleanup, CMP id sync and
 * the GDPR-applies flag all call the interface's default implementations through super. When
 * consent is saved, the result depends only on the app configuration and vendor list, which are
 * handed to the static writeConfig helper.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

/**
 * Version 1 migrator: it reads no consent string, so no string carries over; saving goes through
 * the shared helper.
 */
internal class SharedPreferencesMigration : TcfStorage {

    override val version: Int
        get() = 1

    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        return null
    }

    /**
     * Calling super keeps the interface's default legacy-key cleanup unchanged for this version.
     */
    override fun clearLegacyKeys(preferences: SharedPreferences) {
        super.clearLegacyKeys(preferences)
    }

    @SuppressLint("UseKtx")
    override fun syncCmpId(configurationRepository: ConfigurationRepository, preferences: SharedPreferences) {
        super.syncCmpId(configurationRepository, preferences)
    }

    override fun setGdprApplies(preferences: SharedPreferences, value: Boolean) {
        super.setGdprApplies(preferences, value)
    }

    /**
     * Of all the parameters, only appConfiguration, sharedPreferences and vendorList are passed on
     * to writeConfig.
     */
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
        // Saves using the app configuration and vendor list
        TcfStorage.writeConfig(appConfiguration, sharedPreferences, vendorList)
    }
}
