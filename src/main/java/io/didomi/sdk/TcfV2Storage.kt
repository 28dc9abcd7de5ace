/*
 * Implements TcfStorage for TCF v2. saveConsent splits the consent token into IAB purpose, special
 * feature and vendor ID lists. It encodes them into a TC string with the iabtcf encoder unless a
 * string is passed in, and stores that string next to per-purpose and per-vendor bit strings in
 * one editor. The helpers getVendorIds, buildPublisherRestrictions, createTcStringBuilder and
 * toBitString only feed saveConsent. setGdprApplies writes its flag only on change, and
 * clearLegacyKeys removes older IABConsent_ keys after the CMP sync.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.iabtcf.encoder.PublisherRestrictionEntry
import com.iabtcf.encoder.TCStringEncoder
import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor
import java.util.Date

internal class TcfV2Storage : TcfStorage {

    // region Constants
    private val encodingVersion = 2
    private var consentScreen = 0

    /**
     * Fixed lengths of the special feature and purpose bit strings; toBitString leaves out any ID
     * above these counts.
     */
    private val specialFeaturesCount = 12
    private val purposesCount = 24

    override val version: Int = 2
    // endregion

    // region Setup
    init {
        Log.d("Enabling support for TCFv2")
    }
    // endregion

    // region TCFStorage
    @SuppressLint("UseKtx")
    override fun syncCmpId(
        configurationRepository: ConfigurationRepository,
        sharedPreferences: SharedPreferences
    ) {
        // Inherits the shared sync unchanged, so this class's clearLegacyKeys still runs after the
        // editor is applied.
        super.syncCmpId(configurationRepository, sharedPreferences)
    }

    /**
     * The contains filter means an editor is opened only when at least one legacy key is present.
     */
    override fun clearLegacyKeys(sharedPreferences: SharedPreferences) {
        // Remove legacy keys
        val keysToRemove = arrayOf(
            "IABConsent_ConsentString",
            "IABConsent_CMPPresent",
            "IABConsent_ParsedPurposeConsents",
            "IABConsent_ParsedVendorConsents",
            "IABConsent_SubjectToGDPR"
        ).filter { sharedPreferences.contains(it) }

        if (keysToRemove.isNotEmpty()) {
            sharedPreferences.edit().run {
                keysToRemove.forEach { key -> remove(key) }
                apply()
            }
        }
    }

    override fun getTcString(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString("IABTCF_TCString", null)
    }

    /**
     * Example: ids [1, 3] with size 4 gives "1010"; IDs below 1 or above size are left out, and a
     * size under 1 gives an empty string.
     */
    fun toBitString(ids: List<Int>, size: Int): String {
        // "1" for each ID from 1 to size that is in ids, "0" otherwise
        return (1..size).joinToString(separator = "", transform = { if (ids.contains(it)) "1" else "0" })
    }

    @SuppressLint("UseKtx")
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
        // Exact string match: any other version value, including null, takes the pre-2.2 path.
        val tcfV2_2 = appConfiguration.getTcfVersion() == "2.2"
        val cmpId = appConfiguration.getCmpId()

        // In 2.2 mode a purpose also needs iabConsentRequired to count; otherwise every enabled
        // purpose counts. Special features and regular purposes are kept apart by
        // isSpecialFeature.
        val specialFeatureIds = consentToken.enabledPurposes.values.filter { (!tcfV2_2 || it.iabConsentRequired) && it.isSpecialFeature }.parseIabIds()
        val purposeConsentIds = consentToken.enabledPurposes.values.filter { (!tcfV2_2 || it.iabConsentRequired) && !it.isSpecialFeature }.parseIabIds()
        // Legitimate-interest purposes are filtered the same way, on iabLiRequired.
        val purposeLegitimateInterestIds = consentToken.enabledLegitimatePurposes.values.filter { !tcfV2_2 || it.iabLiRequired }.parseIabIds()

        val vendorIds = getVendorIds(consentToken.enabledVendors.values)
        // The extra vendors are folded into the legitimate-interest set; a vendor present in both
        // sources is kept once by getVendorIds' distinct.
        val vendorLegitimateInterestIds = getVendorIds(consentToken.enabledLegitimateVendors.values + vendorsWithSpecialPurposesAndNoLI)

        val publisherRestrictionEntries = buildPublisherRestrictions(publisherRestrictions)

        // Publisher fields
        val publisherCC = appConfiguration.app.getCountryCode()

        // Publisher purposes: first party consent and legitimate interest
        val pubPurposesConsentIds = consentToken.enabledPurposes.values.filter { it.isFirstPartyConsent }.parseIabIds()
        // Publisher purposes come from the same enabled sets as vendor purposes but use the
        // first-party flags, with no 2.2 filter.
        val pubPurposesLegitimateInterestIds = consentToken.enabledLegitimatePurposes.values.filter { it.isFirstPartyLi }.parseIabIds()

        val customPurposesConsentIds = consentToken.enabledPurposes.values.filter { it.isFirstPartyConsent }.collectPubIds()
        val customPurposesLegitimateInterestIds = consentToken.enabledLegitimatePurposes.values.filter { it.isFirstPartyLi }.collectPubIds()

        // Generate the TCF 2.0 data
        val encodedString = tcString ?: createTcStringBuilder(
            cmpId,
            consentToken.updated,
            languageCode.substring(0, 2),
            vendorList.version,
            vendorList.tcfPolicyVersion,
            specialFeatureIds,
            purposeConsentIds,
            purposeLegitimateInterestIds,
            vendorIds,
            vendorLegitimateInterestIds,
            publisherRestrictionEntries,
            publisherCC,
            pubPurposesConsentIds,
            pubPurposesLegitimateInterestIds,
            customPurposesConsentIds,
            customPurposesLegitimateInterestIds
        ).encode()

        // A non-null tcString is stored as given, while the bit strings below are still built from
        // the consent token, so the two can differ.
        sharedPreferences.edit().run {
            putString("IABTCF_TCString", encodedString)
            // Goes through the shared writer so the custom CMP ID key is updated together with
            // IABTCF_CmpSdkID.
            TcfStorage.writeCmpId(this, cmpId)
            putInt("IABTCF_PolicyVersion", vendorList.tcfPolicyVersion)
            putString("IABTCF_PublisherCC", publisherCC)
            putInt("IABTCF_PurposeOneTreatment", 0)
            // Only one of the two non-standard keys is written per call; the other keeps whatever
            // value it had.
            if (tcfV2_2) {
                putInt("IABTCF_UseNonStandardTexts", 0)
            } else {
                putInt("IABTCF_UseNonStandardStacks", 0)
            }

            putString("IABTCF_SpecialFeaturesOptIns", toBitString(specialFeatureIds, specialFeaturesCount))
            putString("IABTCF_PurposeConsents", toBitString(purposeConsentIds, purposesCount))
            putString("IABTCF_PurposeLegitimateInterests", toBitString(purposeLegitimateInterestIds, purposesCount))
            // Vendor bit strings are sized by the vendor list's count, so an encoded vendor ID
            // above that count is missing from the bit string.
            putString("IABTCF_VendorConsents", toBitString(vendorIds, vendorList.vendorCount))
            putString("IABTCF_VendorLegitimateInterests", toBitString(vendorLegitimateInterestIds, vendorList.vendorCount))
            apply()
        }
    }

    override fun setGdprApplies(sharedPreferences: SharedPreferences, gdprApplies: Boolean) {
        // Only write when the stored value differs
        val tcfGdprAppliesValue = if (gdprApplies) 1 else 0
        // -1 when missing, so the first call always writes 0 or 1.
        val tcfGdprAppliesCurrentValue = sharedPreferences.getInt("IABTCF_gdprApplies", -1)

        if (tcfGdprAppliesCurrentValue != tcfGdprAppliesValue) {
            sharedPreferences.edit().run {
                putInt("IABTCF_gdprApplies", tcfGdprAppliesValue)
                apply()
            }
        }
    }
    // endregion

    // region Internal methods
    /*
     * Filters and converts the vendors consents into IAB vendor IDs
     */
    internal fun getVendorIds(vendors: Iterable<InternalVendor>): List<Int> =
        vendors.mapNotNull { vendor ->
            if (vendor.namespace == "iab") {
                // IAB-namespace vendors carry the IAB ID in id; others use iabId, and a null iabId
                // maps to null and drops the vendor.
                try {
                    vendor.id.toInt()
                } catch (e: Exception) {
                    // A non-numeric ID is logged and skipped instead of failing the whole save.
                    Log.e("Invalid vendor ID '" + vendor.id + "' cannot be converted to an integer", e)
                    null
                }
            } else {
                try {
                    vendor.iabId?.toInt()
                } catch (e: Exception) {
                    Log.e("Invalid IAB vendor ID '" + vendor.iabId + "' cannot be converted to an integer", e)
                    null
                }
            }
        }.distinct()

    /*
     * Converts publisher restrictions into TCF entries, skipping disabled restrictions
     * and restrictions without vendors.
     */
    internal fun buildPublisherRestrictions(publisherRestrictions: List<PublisherRestriction>): List<PublisherRestrictionEntry> = publisherRestrictions
        // Build one entry per restriction
        .mapNotNull { restriction ->
            restriction.vendorIds?.let { vendorIds ->
                if (restriction.restrictionType == RestrictionType.UNDEFINED || vendorIds.isEmpty()) {
                    // Restrictions with an UNDEFINED type or an empty vendor list give no entry,
                    // and so do restrictions whose vendorIds is null, because let does not run.
                    null
                } else {
                    // Add entry with the determined type and the list of vendors
                    PublisherRestrictionEntry.newBuilder()
                        .purposeId(restriction.purposeIabId)
                        .restrictionType(restriction.restrictionType)
                        // Add vendor IDs only
                        .addVendor(IntIterableFactory.toIntIterable(restriction.tcStringVendorIds.orEmpty()))
                        .build()
                }
            }
        }

    /*
     * Creates a TCStringEncoder.Builder with most of the options required to generate
     * the TC String.
     */
    private fun createTcStringBuilder(
        cmpId: Int,
        created: Date,
        language: String,
        vendorListVersion: Int,
        tcfPolicyVersion: Int,
        specialFeatureIds: List<Int>,
        purposeConsentIds: List<Int>,
        purposeLegitimateInterestIds: List<Int>,
        vendorIds: List<Int>,
        vendorLegitimateInterestIds: List<Int>,
        publisherRestrictions: List<PublisherRestrictionEntry>,
        publisherCC: String,
        pubPurposesConsentIds: List<Int>,
        pubPurposesLegitimateInterestIds: List<Int>,
        customPurposesConsentIds: List<Int>,
        customPurposesLegitimateInterestIds: List<Int>
    ): TCStringEncoder.Builder = TCStringEncoder.newBuilder()
        .version(encodingVersion)
        .created(created.toInstant())
        .lastUpdated(created.toInstant())
        .cmpId(cmpId)
        .cmpVersion(1)
        .consentScreen(consentScreen)
        .consentLanguage(language)
        .vendorListVersion(vendorListVersion)
        .tcfPolicyVersion(tcfPolicyVersion)
        .isServiceSpecific(true)
        .useNonStandardStacks(false)
        .purposeOneTreatment(false)
        .publisherCC(publisherCC)
        // Add vendor consents
        .addSpecialFeatureOptIns(specialFeatureIds.asIntIterable())
        .addPurposesConsent(purposeConsentIds.asIntIterable())
        .addPurposesLITransparency(purposeLegitimateInterestIds.asIntIterable())
        .addVendorConsent(vendorIds.asIntIterable())
        .addVendorLegitimateInterest(vendorLegitimateInterestIds.asIntIterable())
        // Add publisher restrictions
        .addPublisherRestrictionEntry(publisherRestrictions)
        // Add publisher purposes
        .addPubPurposesConsent(pubPurposesConsentIds.asIntIterable())
        .addPubPurposesLITransparency(pubPurposesLegitimateInterestIds.asIntIterable())
        // Add custom purposes
        .addCustomPurposesConsent(customPurposesConsentIds.asIntIterable())
        .addCustomPurposesLITransparency(customPurposesLegitimateInterestIds.asIntIterable())
    // endregion
}
