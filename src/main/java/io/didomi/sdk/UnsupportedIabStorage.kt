/*
 * Implements TcfStorage for devices without IAB support. It logs once when created and returns no
 * TC string. Legacy key clearing, CMP id sync and gdprApplies go to the interface defaults, and
 * saving writes only the configuration.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

/**
 * Storage used when IAB consent storage is not supported; it provides no consent string.
 */
internal class UnsupportedIabStorage : TcfStorage {
    init {
        Log.d("IAB consent storage is not supported")
    }

    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        return null
    }

    /**
     * These overrides only call the TcfStorage defaults, so they behave like any storage that
     * leaves them alone.
     */
    override fun clearLegacyKeys(preferences: SharedPreferences) {
        super.clearLegacyKeys(preferences)
    }

    @SuppressLint("UseKtx")
    override fun syncCmpId(configManager: ConfigurationRepository, preferences: SharedPreferences) {
        super.syncCmpId(configManager, preferences)
    }

    override fun  setGdprApplies(preferences: SharedPreferences, gdprApplies: Boolean) {
        super.setGdprApplies(preferences, gdprApplies)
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
        // The consent token, TC string, restrictions, vendors and language are ignored; only the
        // app configuration and vendor list reach writeConfig.
        TcfStorage.writeConfig(appConfiguration, sharedPreferences, vendorList)
    }

    override val version = 2
}
