/*
 * Turns the publisher restrictions in the app configuration into PublisherRestriction objects and
 * applies them to the required vendors. At construction, toRestriction checks each entry's
 * purpose, restriction type and vendor selection. It then fills two sets: the vendor ids to change
 * in memory and the numeric vendor ids for the TC string. Invalid entries are dropped.
 * applyToVendors must be called afterwards to change the InternalVendor objects: it removes a
 * purpose or special feature, or moves a flexible purpose between consent and legitimate interest.
 */
package io.didomi.sdk

import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.AppConfiguration.App
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

internal class PublisherRestrictions(
    list: List<App.Vendors.IabVendors.PublisherRestriction>?,
    private val iabConfiguration: VendorsState,
    private val availablePurposes: Map<String, InternalPurpose>,
    private val requiredVendors: Set<InternalVendor>
) {

    /**
     * A null list gives no restrictions; distinct() removes entries that are equal under
     * PublisherRestriction's equals.
     */
    val restrictions: List<PublisherRestriction> =
        list?.mapNotNull { rs ->
            rs.toRestriction(
                iabConfiguration.vendorCount,
                availablePurposes,
                requiredVendors
            )
        }?.distinct() ?: emptyList()

    fun applyToVendors() {
        for (restriction in restrictions) {
            // Restrictions without vendor ids are skipped; ids that match no required vendor are
            // ignored.
            val vendorIds = restriction.vendorIds ?: continue
            for (vendorId in vendorIds) {
                val vendor = requiredVendors.findVendorByIdOrIabId(vendorId) ?: continue
                // Applied to every listed vendor; the conversion helpers check the vendor's own
                // lists before changing anything.
                applyRestriction(vendor, restriction)
            }
        }
    }

    companion object {
        private fun App.Vendors.IabVendors.PublisherRestriction.toRestriction(
            iabVendorsCount: Int,
            availablePurposes: Map<String, InternalPurpose>,
            requiredVendors: Set<InternalVendor>
        ): PublisherRestriction? {
            val purposeId = this.purposeId
            // The purpose must be among the available purposes, looked up by its configured id,
            // not its IAB id.
            val decodedPurpose = availablePurposes[purposeId] ?: kotlin.run {
                Log.e("Purpose id $purposeId specified in publisher restrictions is not an existing purpose")
                return null
            }

            // Only purposes with a numeric IAB id can be restricted, because that number goes into
            // the TC string.
            val purposeIabId = decodedPurpose.parsePurposeId() ?: return null

            if (!decodedPurpose.isValidRestrictionType(this.countryCodeEnum)) return null

            val vendors = this.vendors ?: kotlin.run {
                Log.e("No Vendor information for publisher restriction ${this.id}")
                return null
            }

            val specialFeature = decodedPurpose.isSpecialFeature
            // Remembered because 'allow' is stored as NOT_ALLOWED and is told apart only by how
            // the vendor sets are filled.
            val restrictionAllow = (this.countryCodeEnum == App.Vendors.IabVendors.PublisherRestriction.CountryCode.ALLOW)
            val restriction = createRestrictionObject(
                this.purposeId.orEmpty(),
                purposeIabId,
                specialFeature,
                this.countryCodeEnum
            ) ?: return null

            return applyVendorRestriction(restriction, requiredVendors, iabVendorsCount, this.id, restrictionAllow, decodedPurpose, vendors)
        }

        /**
         * Returns the IAB id as an Int, or null with a log when it is missing or not an integer,
         * for example "3" gives 3 and "3a" gives null.
         */
        private fun InternalPurpose.parsePurposeId(): Int? {
            val id = iabId ?: kotlin.run {
                Log.e("Purpose ${this.id} specified in publisher restrictions is not a TCF purpose")
                return null
            }
            return try {
                Integer.parseInt(id)
            } catch (e: NumberFormatException) {
                Log.e("Error: Purpose iabId $id is not an integer")
                null
            }
        }

        /**
         * Checks run in order: special features accept only DISALLOW, the "cookies" purpose
         * accepts only ALLOW or DISALLOW, and UNKNOWN is rejected for all others without a log.
         */
        private fun InternalPurpose.isValidRestrictionType(restrictionType: App.Vendors.IabVendors.PublisherRestriction.CountryCode): Boolean {
            return when {
                isSpecialFeature && restrictionType != App.Vendors.IabVendors.PublisherRestriction.CountryCode.DISALLOW -> {
                    Log.e("Invalid restriction type $restrictionType for purpose $id: Only 'disallow' type is valid for special features")
                    false
                }
                id == "cookies" && !listOf(
                    App.Vendors.IabVendors.PublisherRestriction.CountryCode.ALLOW,
                    App.Vendors.IabVendors.PublisherRestriction.CountryCode.DISALLOW
                ).contains(restrictionType) -> {
                    Log.e("Invalid restriction type $restrictionType for purpose cookies: Only 'allow' and 'disallow' type are valid for Cookies purpose")
                    false
                }
                restrictionType == App.Vendors.IabVendors.PublisherRestriction.CountryCode.UNKNOWN -> {
                    false
                }
                else -> true
            }
        }

        /**
         * Maps the configured type to the library's RestrictionType and returns null for any type
         * with no mapping, such as UNKNOWN.
         */
        private fun createRestrictionObject(
            purposeId: String,
            purposeIabId: Int,
            specialFeature: Boolean,
            restrictionType: App.Vendors.IabVendors.PublisherRestriction.CountryCode
        ): PublisherRestriction? {
            // 'allow' restrictions are stored as not allowed for every vendor outside the listed ones
            val type = when (restrictionType) {
                App.Vendors.IabVendors.PublisherRestriction.CountryCode.DISALLOW -> RestrictionType.NOT_ALLOWED
                App.Vendors.IabVendors.PublisherRestriction.CountryCode.ALLOW -> RestrictionType.NOT_ALLOWED
                App.Vendors.IabVendors.PublisherRestriction.CountryCode.REQUIRE_CONSENT -> RestrictionType.REQUIRE_CONSENT
                App.Vendors.IabVendors.PublisherRestriction.CountryCode.REQUIRE_LI -> RestrictionType.REQUIRE_LEGITIMATE_INTEREST
                else -> null
            }
            return PublisherRestriction(purposeId, purposeIabId, specialFeature, type ?: return null)
        }

        /**
         * Fills the restriction's two vendor sets according to the vendor selection type and
         * returns null when the selection is invalid or leaves no vendor id to change.
         */
        private fun applyVendorRestriction(
            restriction: PublisherRestriction,
            requiredVendors: Set<InternalVendor>,
            iabVendorsCount: Int,
            restrictionId: String?,
            restrictionAllow: Boolean,
            decodedPurpose: InternalPurpose,
            vendors: App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors?
        ): PublisherRestriction? {
            if (vendors == null) {
                Log.e("No Vendor information for publisher restriction $restrictionId")
                return null
            }

            val restrictionVendorsType = vendors.typeEnum

            // An 'allow' for all vendors would exclude no one, so the entry is dropped.
            if (restrictionAllow && restrictionVendorsType == App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors.RestrictionVendorsType.ALL) {
                Log.d("Ignored restriction of type 'allow' with vendors type 'all' for purpose ${decodedPurpose.id}")
                return null
            }
            // Special features may only be restricted for all vendors.
            if (decodedPurpose.isSpecialFeature && restrictionVendorsType != App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors.RestrictionVendorsType.ALL) {
                Log.e("Invalid restriction vendors type $restrictionVendorsType for purpose ${decodedPurpose.id}: Only vendor restriction 'all' is valid for special features")
                return null
            }

            when (restrictionVendorsType) {
                App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors.RestrictionVendorsType.ALL -> {
                    // Every required vendor is targeted, by IAB id or else by its own id, and the
                    // TC string covers ids 1 to the IAB vendor count; a count of zero gives an
                    // empty range.
                    restriction.vendorIds = requiredVendors.getVendorIabIds(null)
                    restriction.tcStringVendorIds = (1..iabVendorsCount).toSet()
                }
                App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors.RestrictionVendorsType.LIST -> {
                    if (restrictionAllow) {
                        // For 'allow', the targets are the required vendors not in the list.
                        // Example: with vendors of IAB ids "1" and "2" and list {"2"}, only "1"
                        // loses the purpose.
                        restriction.vendorIds = requiredVendors.getVendorIabIds(vendors.ids)
                        // Non-numeric list ids are logged and left out of the exclusion, so they
                        // do not shrink the TC string set.
                        val exclude =
                            vendors.ids.mapNotNull {
                                try {
                                    it.toInt()
                                } catch (e: NumberFormatException) {
                                    Log.e("Invalid vendor id $it in publisher restriction for purpose ${decodedPurpose.id}")
                                    null
                                }
                            }
                        // Example: a vendor count of 5 and list {"2", "x"} give exclude [2] and TC
                        // string ids {1, 3, 4, 5}.
                        restriction.tcStringVendorIds =
                            (1..iabVendorsCount).filter { !exclude.contains(it) }.toSet()
                    } else {
                        // Other types target the listed vendors themselves.
                        fillVendorRestrictions(restriction, requiredVendors, vendors.ids)
                    }
                }
                else -> {
                    Log.e("Invalid restriction vendors type: ${vendors.typeEnum}")
                    return null
                }
            }

            val validVendorIds = restriction.vendorIds
            // A restriction that ends up with no vendor to change is dropped, for example one for
            // all vendors when no vendor is required.
            return if (validVendorIds.isNullOrEmpty()) {
                Log.e("No valid vendor information for publisher restriction $restrictionId")
                null
            } else {
                restriction
            }
        }

        /**
         * Keeps the listed ids that name a required IAB vendor as the ids to change, and adds an
         * id to the TC string set only if it is numeric and the vendor matches the restriction.
         */
        private fun fillVendorRestrictions(
            restriction: PublisherRestriction,
            requiredVendors: Set<InternalVendor>,
            vendorIds: Set<String>
        ) {
            val validVendorIds = LinkedHashSet<String>()
            val tcStringVendorIds = LinkedHashSet<Int>()
            for (vendorId in vendorIds) {
                val vendor = requiredVendors.findVendorByIdOrIabId(vendorId) ?: continue
                if (!vendor.isIabVendor) {
                    Log.e("Vendor $vendorId specified in publisher restrictions is not a valid IAB vendor.")
                    continue
                }
                validVendorIds.add(vendorId)
                // A vendor that does not match still has the restriction applied in memory but is
                // left out of the TC string set.
                if (matchesRestriction(vendor, restriction)) {
                    try {
                        tcStringVendorIds.add(Integer.parseInt(vendorId))
                    } catch (e: NumberFormatException) {
                        Log.e("Vendor ids for publisher restrictions should be numerical values. Invalid value: $vendorId")
                    }
                }
            }
            restriction.vendorIds = validVendorIds
            restriction.tcStringVendorIds = tcStringVendorIds
        }

        /**
         * Tells whether the restriction changes what this vendor declares for the purpose.
         * NOT_ALLOWED matches a declared consent or legitimate-interest purpose, except for
         * special features. The two REQUIRE types match only when the purpose is flexible and
         * declared on the other legal basis.
         */
        fun matchesRestriction(vendor: InternalVendor, restriction: PublisherRestriction): Boolean {
            val purposeId = restriction.purposeId
            return when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> !restriction.specialFeature && (vendor.purposeIds.contains(purposeId) || vendor.legIntPurposeIds.contains(purposeId))
                RestrictionType.REQUIRE_CONSENT -> vendor.legIntPurposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> vendor.purposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                else -> false
            }
        }

        /**
         * Changes the vendor in place according to the restriction type; other types leave it
         * unchanged.
         */
        fun applyRestriction(vendor: InternalVendor, restriction: PublisherRestriction) {
            when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> {
                    if (restriction.specialFeature) {
                        // Special feature lists hold IAB ids, so the numeric IAB id is turned back
                        // into a string to match them.
                        vendor.removeSpecialFeature(restriction.purposeIabId.toString())
                    } else {
                        vendor.removeConsentPurpose(restriction.purposeId)
                    }
                }
                RestrictionType.REQUIRE_CONSENT -> {
                    vendor.convertLegIntToPurpose(restriction.purposeId)
                }
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> {
                    vendor.convertPurposeToLegInt(restriction.purposeId)
                }
                else -> {
                }
            }
        }

        /**
         * Removes the purpose from both the consent and the legitimate-interest lists, whichever
         * hold it.
         */
        private fun InternalVendor.removeConsentPurpose(purposeId: String) {
            if (this.purposeIds.contains(purposeId)) {
                this.purposeIds = this.purposeIds.filter { it != purposeId }.toMutableList()
            }
            if (this.legIntPurposeIds.contains(purposeId)) {
                this.legIntPurposeIds = this.legIntPurposeIds.filter { it != purposeId }.toMutableList()
            }
        }

        private fun InternalVendor.removeSpecialFeature(specialFeatureIabId: String) {
            this.specialFeatureIds = this.specialFeatureIds.filter { it != specialFeatureIabId }
        }

        /**
         * Removes the purpose from legitimate interest. It becomes a consent purpose, placed
         * first, only if it is flexible and not already listed. A non-flexible purpose is removed
         * from legitimate interest and not added to consent.
         */
        private fun InternalVendor.convertLegIntToPurpose(purposeId: String) {
            if (this.legIntPurposeIds.contains(purposeId)) {
                this.legIntPurposeIds = this.legIntPurposeIds.filter { it != purposeId }.toMutableList()
                if (this.flexiblePurposeIds.contains(purposeId) && !this.purposeIds.contains(purposeId)) {
                    this.purposeIds = mutableListOf(purposeId).apply { addAll(this@convertLegIntToPurpose.purposeIds) }
                }
            }
        }

        /**
         * The reverse move: removes the purpose from consent and adds it first to legitimate
         * interest only if it is flexible and not already there.
         */
        private fun InternalVendor.convertPurposeToLegInt(purposeId: String) {
            if (this.purposeIds.contains(purposeId)) {
                this.purposeIds = this.purposeIds.filter { it != purposeId }.toMutableList()
                if (this.flexiblePurposeIds.contains(purposeId) && !this.legIntPurposeIds.contains(purposeId)) {
                    this.legIntPurposeIds = mutableListOf(purposeId).apply { addAll(this@convertPurposeToLegInt.legIntPurposeIds) }
                }
            }
        }

        /**
         * Returns each vendor's IAB id, or its own id when it has none, leaving out those in ids.
         * Example: vendors with iabId "1" and with id "c" and no IAB id, with ids {"1"}, give
         * {"c"}; a null ids keeps all.
         */
        private fun Set<InternalVendor>.getVendorIabIds(ids: Set<String>?): Set<String> {
            return map { vendor ->
                val vendorId = vendor.iabId ?: vendor.id
                if (ids?.contains(vendorId) == true) {
                    null
                } else {
                    vendorId
                }
            }.filterNotNull().toSet()
        }
    }
}
