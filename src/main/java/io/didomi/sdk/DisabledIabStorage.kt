/*
 * Provides TcfStorage behaviour for when the IAB TCF is disabled. It reports version 2 and never
 * returns a TC string. It defers legacy-key clearing, CMP id sync and the gdprApplies flag to the
 * interface's default implementations. Saving consent writes only the minimal data produced by the
 * shared helper.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

/**
 * Implementation when the IAB TCF is disabled
 *
 * Does not store anything except the bare minimum requirements
 */
internal class DisabledIabStorage : TcfStorage {
    init {
        Log.d("Not enabling support for IAB consent storage")
    }

    /**
     * Fixed value, not read from preferences.
     */
    override val version: Int
        get() = 2

    /**
     * Always null, so callers see no TC string through this storage.
     */
    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        return null
    }

    override fun clearLegacyKeys(preferences: SharedPreferences) {
        super.clearLegacyKeys(preferences)
    }

    @SuppressLint("UseKtx")
    override fun syncCmpId(
        sdkKey: SdkKey,
        preferences: SharedPreferences,
    ) {
        super.syncCmpId(sdkKey, preferences)
    }

    override fun setGdprApplies(preferences: SharedPreferences, gdprApplies: Boolean) {
        super.setGdprApplies(preferences, gdprApplies)
    }

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        tcString: String?,
        appConfiguration: AppConfiguration,
        vendorList: VendorConfig,
        publisherRestrictions: List<PublisherRestriction>,
        vendorsWithSpecialPurposesAndNoLI: Set<InternalVendor>,
        languageCode: String,
    ) {
        // Only the configuration, preferences and vendor list are used; the token, TC string,
        // restrictions, vendors and language are ignored.
        TcfStorage.IabStorageHelper.saveMinimalData(
            appConfiguration,
            sharedPreferences,
            vendorList
        )
    }
}
