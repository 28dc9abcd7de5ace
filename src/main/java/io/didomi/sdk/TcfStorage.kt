/*
 * Keeps IAB TCF values in SharedPreferences under IABTCF_ keys, with methods that each take the
 * SharedPreferences to use instead of holding state. Implementations supply the TC string lookup,
 * consent saving and a version, and can override the defaults for CMP sync, gdprApplies and
 * legacy-key cleanup. syncCmpId stages its writes on one editor and applies them, and only then
 * calls clearLegacyKeys. The companion's writeCmpId is the shared way to store a CMP ID: syncCmpId
 * and writeConfig call it here, and implementations such as the v2 storage call it when saving
 * consent.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

internal interface TcfStorage {

    /**
     * Returns null when nothing is stored; the key read is chosen by the implementation.
     */
    fun getTcString(sharedPreferences: SharedPreferences): String?

    /**
     * Synchronizes the CMP SDK ID and version, toggles the advertiser consent mode and clears legacy keys.
     *
     * A stored CMP ID is kept when it matches the app CMP ID, 7 or the stored custom CMP ID.
     */
    @SuppressLint("UseKtx")
    fun syncCmpId(configurationRepository: ConfigurationRepository, sharedPreferences: SharedPreferences) {
        val appCmpId = configurationRepository.appConfiguration.getCmpId()
        // -1 marks a missing key, so a fresh install always gets the app CMP ID written.
        val storedCmpId = sharedPreferences.getInt("IABTCF_CmpSdkID", -1)
        val storedCustomCmpId = sharedPreferences.getInt("Didomi_Custom_CMPID", -1)

        // Example: stored 50, app 42, custom 50 keeps 50; stored 50, app 42, custom -1 overwrites
        // with 42; stored 42, app 42 keeps 42.
        val shouldUpdateCmpId = storedCmpId == -1 || (storedCmpId != appCmpId && storedCmpId != 7 && storedCmpId != storedCustomCmpId)
        // A missing version (-1) also counts as different from 1, so it is written on first sync.
        val shouldUpdateCmpVersion = sharedPreferences.getInt("IABTCF_CmpSdkVersion", -1) != 1

        // All puts share one editor, so the CMP ID, version and advertiser consent flag land in a
        // single apply.
        sharedPreferences.edit().run {
            if (shouldUpdateCmpId || shouldUpdateCmpVersion) {
                if (shouldUpdateCmpId) {
                    TcfWriter.writeCmpId(this, appCmpId)
                }
                if (shouldUpdateCmpVersion) {
                    putInt("IABTCF_CmpSdkVersion", 1)
                }
            }

            // Last: Toggle advertiser consent mode
            putBoolean(
                "IABTCF_EnableAdvertiserConsentMode",
                configurationRepository.appConfiguration.integrations.vendors.gcm.enableTcfAdvertiserConsentMode
            )
            // apply makes the values visible to readers of this SharedPreferences at once and
            // writes to disk in the background.
            apply()
        }

        // Clear legacy keys
        clearLegacyKeys(sharedPreferences)
    }

    fun saveConsent(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        tcString: String?,
        appConfiguration: AppConfiguration,
        vendorList: VendorsState,
        publisherRestrictions: List<PublisherRestriction>,
        vendorsWithSpecialPurposesAndNoLI: Set<InternalVendor>,
        languageCode: String
    )

    fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean) {
        // Default implementation always stores 0
        sharedPreferences.edit().run {
            putInt("IABTCF_gdprApplies", 0)
            apply()
        }
    }

    /**
     * No-op by default; implementations that have keys to remove override it.
     */
    fun clearLegacyKeys(sharedPreferences: SharedPreferences) {}

    val version: Int

    // region TcfWriter
    companion object TcfWriter {

        /**
         * Only stages values on the editor; the caller must apply or commit. Storing any ID other
         * than 7 as the custom ID lets a later syncCmpId keep that ID even when the app CMP ID
         * changes.
         */
        fun writeCmpId(sharedPreferencesEditor: SharedPreferences.Editor, cmpId: Int) {
            sharedPreferencesEditor.putInt("IABTCF_CmpSdkID", cmpId)
            if (cmpId != 7) {
                sharedPreferencesEditor.putInt("Didomi_Custom_CMPID", cmpId)
            }
        }

        @SuppressLint("UseKtx")
        fun writeConfig(appConfiguration: AppConfiguration, sharedPreferences: SharedPreferences, vendorList: VendorsState) {
            val sharedPreferencesEditor: SharedPreferences.Editor = sharedPreferences.edit()
            writeCmpId(sharedPreferencesEditor, appConfiguration.getCmpId())

            val tcfSettings = appConfiguration.app.vendors.iab
            // The policy version is written only when both flags are true; otherwise any stored
            // value stays as it was.
            if (tcfSettings.enabled && tcfSettings.gvlUpdated) {
                sharedPreferencesEditor.putInt("IABTCF_PolicyVersion", vendorList.tcfPolicyVersion)
            }
            sharedPreferencesEditor.apply()
        }
    }
    // endregion
}
