/*
 * Encodes a consent token into a TCF v2 consent string and the matching IABTCF_ keys in
 * SharedPreferences. writeConsent turns the token's enabled purposes and vendors into integer id
 * lists through purposeIds and vendorIds. It passes those lists to createBuilder to encode the
 * string, then writes the same lists again as per-id bit strings. writeCmpInfo and
 * writeGdprApplies are separate writes that skip the edit when the stored value already matches.
 * All three write methods do nothing when preferences is null.
 */
package io.didomi.sdk.TCF

import android.content.SharedPreferences
import com.iabtcf.encoder.TCStringEncoder
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.VendorList
import java.util.Date

class TcfV2PreferenceWriter : TcfPreferenceWriter {
    /**
     * Written to IABTCF_CmpSdkID and IABTCF_CmpSdkVersion by writeCmpInfo, and encoded into the TC
     * string by createBuilder.
     */
    private val cmpId = 7
    private val cmpVersion = 1
    private val tcfVersion = 2
    /**
     * Lengths of the special-feature and purpose bit strings written by writeConsent.
     */
    private val specialFeatureCount = 12
    private val purposeCount = 24
    /**
     * Used both in the encoded string and as IABTCF_PublisherCC.
     */
    private val publisherCountryCode = "AA"
    private val consentScreen = 0

    init {
        Log.d("Enabling support for TCFv2")
    }

    override fun getVersion(): Int {
        return 2
    }

    /**
     * Fills a TCStringEncoder builder with this class's fixed CMP fields and the given dates and
     * versions, then adds each id from the five lists to its matching section. The lists arrive
     * already de-duplicated by purposeIds and vendorIds.
     */
    private fun createBuilder(
            created: Date,
            lastUpdated: Date,
            consentLanguage: String,
            vendorListVersion: Int,
            tcfPolicyVersion: Int,
            specialFeatureIds: List<Int>,
            purposeConsentIds: List<Int>,
            purposeLiIds: List<Int>,
            vendorConsentIds: List<Int>,
            vendorLiIds: List<Int>
    ): TCStringEncoder.Builder {
        return TCStringEncoder.Builder()
                .version(tcfVersion)
                .created(created)
                .lastUpdated(lastUpdated)
                .cmpId(cmpId)
                .cmpVersion(cmpVersion)
                .consentScreen(consentScreen)
                .consentLanguage(consentLanguage)
                .vendorListVersion(vendorListVersion)
                .tcfPolicyVersion(tcfPolicyVersion)
                .isServiceSpecific(true)
                .useNonStandardStacks(false)
                .purposeOneTreatment(false)
                .publisherCC(publisherCountryCode).apply {
                    for (id in specialFeatureIds) {
                        addSpecialFeatureOptIns(id)
                    }
                    for (id in purposeConsentIds) {
                        addPurposesConsent(id)
                    }
                    for (id in purposeLiIds) {
                        addPurposesLITransparency(id)
                    }
                    for (id in vendorConsentIds) {
                        addVendorConsent(id)
                    }
                    for (id in vendorLiIds) {
                        addVendorLegitimateInterest(id)
                    }
                }
    }

    override fun writeCmpInfo(preferences: SharedPreferences?) {
        preferences?.let {
            // A missing key reads as -1, which never equals cmpId or cmpVersion, so the first call
            // always writes both; later calls write only if either stored value differs.
            if (it.getInt("IABTCF_CmpSdkID", -1) != cmpId || it.getInt("IABTCF_CmpSdkVersion", -1) != cmpVersion) {
                val editor = it.edit()
                editor.putInt("IABTCF_CmpSdkID", cmpId)
                editor.putInt("IABTCF_CmpSdkVersion", cmpVersion)
                editor.apply()
            }
        }
    }

    override fun writeGdprApplies(preferences: SharedPreferences?, gdprApplies: Boolean) {
        preferences?.let {
            // Stored as 1 or 0; the -1 read for a missing key forces the first write.
            if (it.getInt("IABTCF_gdprApplies", -1) != (if (gdprApplies) 1 else 0)) {
                val editor = it.edit()
                editor.putInt("IABTCF_gdprApplies", if (gdprApplies) 1 else 0)
                editor.apply()
            }
        }
    }

    override fun writeConsent(preferences: SharedPreferences?, sdkId: Int, sdkVersion: Int, token: ConsentToken?, vendorList: VendorList, languageCode: String) {
        preferences?.let { sharedPreferences ->
            token?.let { t ->
                // Special features are taken from the hidden purposes, purpose consents from the visible ones
                val specialFeatureIds = purposeIds(t.enabledPurposes.values, true)
                val purposeConsents = purposeIds(t.enabledPurposes.values, false)
                val purposeLiTransparencies = purposeIds(t.enabledLegitimatePurposes.values, false)
                val vendorConsents = vendorIds(t.enabledVendors.values)
                val vendorLiIds = vendorIds(t.enabledLegitimateVendors.values)

                val created = t.created
                val lastUpdated = t.updated
                val builder = createBuilder(
                        created, lastUpdated, languageCode,
                        vendorList.version,
                        vendorList.tcfPolicyVersion,
                        specialFeatureIds,
                        purposeConsents,
                        purposeLiTransparencies,
                        vendorConsents,
                        vendorLiIds)

                val tcString = builder.encode()

                val editor = sharedPreferences.edit()
                editor.putString("IABTCF_TCString", tcString)
                editor.putInt("IABTCF_PolicyVersion", vendorList.tcfPolicyVersion)
                editor.putString("IABTCF_PublisherCC", publisherCountryCode)
                // These zeros match the false purposeOneTreatment and useNonStandardStacks flags
                // given to the builder in createBuilder.
                editor.putInt("IABTCF_PurposeOneTreatment", 0)
                editor.putInt("IABTCF_UseNonStandardStacks", 0)
                // Position i of each bit string, counted from 1, is 1 when id i is in the list.
                // Ids above the given length get no bit, so a vendor id above maxVendorId is left
                // out.
                editor.putString(
                        "IABTCF_SpecialFeaturesOptIns",
                        specialFeatureIds.toBitString(specialFeatureCount)
                )
                editor.putString("IABTCF_PurposeConsents", purposeConsents.toBitString(purposeCount))
                editor.putString(
                        "IABTCF_PurposeLegitimateInterests",
                        purposeLiTransparencies.toBitString(purposeCount)
                )
                editor.putString(
                        "IABTCF_VendorConsents",
                        vendorConsents.toBitString(vendorList.maxVendorId)
                )
                editor.putString("IABTCF_VendorLegitimateInterests", vendorLiIds.toBitString(vendorList.maxVendorId))
                editor.apply()
            }
        }
    }

    /**
     * Keeps purposes whose isHidden equals hiddenFilter and parses their iabId; a null iabId is
     * dropped quietly and a non-numeric one is logged and dropped. Example: iabIds "1", "1", "x"
     * give [1].
     */
    fun purposeIds(purposes: Iterable<Purpose>, hiddenFilter: Boolean): List<Int> = purposes
            .filter { it.isHidden == hiddenFilter }
            .mapNotNull {
                try {
                    it.iabId?.toInt()
                } catch (e: Exception) {
                    Log.e("Invalid IAB purpose ID \"${it.iabId}\" cannot be converted to an integer", e)
                    null
                }
            }
            // Sometimes more than one purpose is mapped to the same id
            .distinct()

    /**
     * A vendor whose description is "iab" takes its id from getId(), and any other vendor takes it
     * from its url. A value that does not parse as an integer is logged and dropped, and a null
     * value is dropped without a log.
     */
    fun vendorIds(vendors: Iterable<Vendor>): List<Int> = vendors.mapNotNull {
        (if (it.description == "iab") {
            try {
                it.getId()?.toInt()
            } catch (e: Exception) {
                Log.e("Invalid vendor ID \"${it.getId()}\" cannot be converted to an integer", e)
                null
            }
        } else {
            it.url?.let {
                try {
                    it.toInt()
                } catch (e: Exception) {
                    Log.e("Invalid IAB vendor ID \"${it}\" cannot be converted to an integer", e)
                    null
                }
            }
        })
    }.distinct()

    /**
     * Builds the string one character per id from 1 to length; a length of zero or less gives an
     * empty string. Example: [1, 3].toBitString(4) gives "1010".
     */
    fun List<Int>.toBitString(length: Int): String {
        var bitString = ""
        (1..length).forEach {
            bitString += if (contains(it)) {
                '1'
            } else {
                '0'
            }
        }
        return bitString
    }
}
