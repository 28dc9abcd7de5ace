/*
 * Turns the publisher restrictions from the app configuration into PublisherRestriction objects
 * and applies them to the required vendors' declared purposes. The constructor passes each
 * configured entry to createRestriction. That checks the purpose, type and vendors, maps the type
 * name to a TCF RestrictionType and fills two vendor id sets. Any entry failing a check is logged
 * and dropped. vendorIds names the required vendors whose purpose lists applyRestrictions later
 * rewrites in place, and tcStringVendorIds is a second set kept for the TC string. The Vendor
 * objects in requiredVendors are shared and mutated, and matchesRestriction reads their lists as
 * they are when the repository is built, before applyRestrictions changes them.
 */
package io.didomi.sdk.publisherrestrictions

import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.AppConfiguration.App.Vendors.Iab.Restriction
import io.didomi.sdk.config.AppConfiguration.App.Vendors.Iab.Restriction.RestrictionVendors
import io.didomi.sdk.config.ConfigData
import io.didomi.sdk.utils.VendorHelper

class PublisherRestrictionsRepository(restrictions: List<Restriction>?,
                                      private val iabConfiguration: ConfigData,
                                      private val availablePurposes: Map<String, Purpose>,
                                      private val requiredVendors: Set<Vendor>) {
    /**
     * A null configuration gives an empty list, and mapNotNull drops rejected entries, so every
     * kept restriction has a non-empty vendorIds set.
     */
    val restrictions: List<PublisherRestriction> = restrictions?.mapNotNull {
        createRestriction(iabConfiguration.maxVendorId, availablePurposes, requiredVendors, it)
    } ?: listOf()

    companion object {
        /**
         * Generates a publisher restriction.
         * @return PublisherRestriction or null in case of unrecoverable error
         */
        private fun createRestriction(maxVendorId: Int,
                                      availablePurposes: Map<String, Purpose>,
                                      requiredVendors: Set<Vendor>,
                                      restriction: Restriction): PublisherRestriction? {
            val purposeId = restriction.purposeId ?: run {
                Log.e("No purpose id specified for publisher restriction ${restriction.id}")
                return null
            }

            val purpose = availablePurposes[purposeId] ?: run {
                Log.e("Purpose id $purposeId specified in publisher restrictions is not an existing purpose")
                return null
            }

            // Check that purpose has a corresponding IAB id
            val purposeIabId = parsePurposeIabId(purpose) ?: return null

            // Special features accept only 'disallow', the purpose named cookies accepts only
            // 'allow' or 'disallow', and any name outside the four known types is rejected.
            val restrictionType = restriction.type
            if (!isValidRestrictionType(purpose, restrictionType)) {
                return null
            }

            val restrictionVendors = restriction.vendors
            if (restrictionVendors == null) {
                Log.e("No Vendor information for publisher restriction ${restriction.id}")
                return null
            }

            // An 'allow' means the listed vendors keep the purpose; applyVendorIds turns it into a
            // NOT_ALLOWED restriction on the required vendors outside the list.
            val isAllow = restrictionType == "allow"

            // buildRestriction returns null only for an unknown type name, which
            // isValidRestrictionType has already rejected; applyVendorIds then attaches the vendor
            // sets and may still discard the restriction.
            return buildRestriction(
                purposeId = purposeId,
                purposeIabId = purposeIabId,
                specialFeature = purpose.isSpecialFeature,
                restrictionTypeName = restrictionType
            )?.let { publisherRestriction ->
                applyVendorIds(
                    restriction = publisherRestriction,
                    requiredVendors = requiredVendors,
                    maxVendorId = maxVendorId,
                    restrictionId = restriction.id,
                    isAllow = isAllow,
                    purpose = purpose,
                    vendors = restrictionVendors
                )
            }
        }

        // Fills both vendor sets from the vendors type ('all' or 'list') and the allow flag,
        // returning null for an unusable combination or when no required vendor ends up in
        // vendorIds.
        private fun applyVendorIds(
            restriction: PublisherRestriction,
            requiredVendors: Set<Vendor>,
            maxVendorId: Int,
            restrictionId: String?,
            isAllow: Boolean,
            purpose: Purpose,
            vendors: RestrictionVendors?
        ): PublisherRestriction? {
            if (vendors == null) {
                Log.e("No Vendor information for publisher restriction $restrictionId")
                return null
            }

            val vendorIdType = vendors.type
            // An allow covering every vendor would leave no vendor outside the list to restrict,
            // so it is dropped.
            if (isAllow && vendorIdType == "all") {
                Log.d("Ignored restriction of type 'allow' with vendors type 'all' for purpose ${purpose.name}")
                return null
            }

            // Special features can only be restricted for all vendors at once.
            if (purpose.isSpecialFeature && vendorIdType != "all") {
                Log.e("Invalid restriction vendors type $vendorIdType for purpose ${purpose.name}" +
                        " : Only vendor restriction 'all' is valid for special features")
                return null
            }

            when (vendorIdType) {
                "all" -> {
                    // 'all' targets every required IAB vendor, while the TC string set is every id
                    // from 1 to maxVendorId: 3 gives {1, 2, 3}, and 0 gives an empty set.
                    restriction.vendorIds = collectVendorIds(requiredVendors, null)
                    restriction.tcStringVendorIds = allVendorIds(maxVendorId)
                }
                "list" -> if (isAllow) {
                    // For an allow list the targets are inverted: required IAB vendors whose id is
                    // not listed. With maxVendorId 5 and ids {"2", "4"}, tcStringVendorIds is {1,
                    // 3, 5}.
                    restriction.vendorIds = collectVendorIds(requiredVendors, vendors.ids)
                    restriction.tcStringVendorIds = excludeVendorIds(
                        maxVendorId,
                        vendors.ids.mapNotNull {
                            // A non-numeric listed id is logged and excludes nothing from the TC
                            // string set, although collectVendorIds compares raw strings and can
                            // still match it against a vendor's didomiId.
                            try {
                                it.toInt()
                            } catch (e: NumberFormatException) {
                                Log.e("Invalid vendor id $it in publisher restriction for purpose ${purpose.name}")
                                null
                            }
                        }
                    )
                } else {
                    // Disallow, req-consent and req-li lists target exactly the listed vendors.
                    applyVendorList(restriction, requiredVendors, vendors.ids)
                }
                else -> {
                    Log.e("Invalid restriction vendors type : ${vendors.type}")
                    return null
                }
            }

            // This also drops an 'all' restriction when no required vendor is IAB, and a list none
            // of whose ids resolve to a required IAB vendor.
            if (restriction.vendorIds.isNullOrEmpty()) {
                Log.e("No valid vendor information for publisher restriction $restrictionId")
                return null
            }

            return restriction
        }

        private fun buildRestriction(
            purposeId: String,
            purposeIabId: Int,
            specialFeature: Boolean,
            restrictionTypeName: String
        ): PublisherRestriction? {

            // An 'allow' restriction disallows every vendor outside of its list
            val restrictionType = when (restrictionTypeName) {
                "allow", "disallow" -> RestrictionType.NOT_ALLOWED
                "req-consent" -> RestrictionType.REQUIRE_CONSENT
                "req-li" -> RestrictionType.REQUIRE_LEGITIMATE_INTEREST
                else -> null
            } ?: return null

            // The vendor sets stay null here until applyVendorIds fills them.
            return PublisherRestriction(
                purposeId = purposeId,
                purposeIabId = purposeIabId,
                specialFeature = specialFeature,
                restrictionType = restrictionType
            )
        }

        // A missing iabId means the purpose is not a TCF purpose, and a non-numeric one is logged
        // separately; both return null, so the restriction is dropped.
        private fun parsePurposeIabId(purpose: Purpose): Int? = purpose.iabId?.let { iabId ->
            try {
                iabId.toInt()
            } catch (e: NumberFormatException) {
                Log.e("Error : Purpose iabId $iabId is not an integer")
                return null
            }
        } ?: run {
            Log.e("Purpose ${purpose.name} specified in publisher restrictions is not a TCF purpose")
            return null
        }

        // Gives the integer id of an IAB vendor, using didomiId when iabId is null. Non-IAB
        // vendors, excluded ids (matched as strings before parsing) and non-numeric ids give null.
        private fun getVendorIabId(
            vendor: Vendor,
            excludedVendorIds: Set<String>?
        ): Int? {
            if (!vendor.isIab) {
                return null
            }

            val vendorIabId = vendor.iabId ?: vendor.didomiId
            if (excludedVendorIds != null && excludedVendorIds.contains(vendorIabId)) {
                return null
            }

            return try {
                vendorIabId.toInt()
            } catch (e: NumberFormatException) {
                Log.e("Vendor IAB id $vendorIabId is not integer, this should not be happening")
                null
            }
        }

        private fun allVendorIds(maxVendorId: Int) = (1..maxVendorId).toSet()

        // Ids below 1 or above maxVendorId in the list have no effect on the result.
        private fun excludeVendorIds(maxVendorId: Int, ids: Collection<Int>) =
            (1..maxVendorId).filter { !ids.contains(it) }.toSet()

        // A null exclusion set keeps every IAB vendor, and vendors without a usable integer id are
        // always skipped.
        private fun collectVendorIds(vendors: Set<Vendor>, excludedVendorIds: Set<String>?): Set<Int> {
            return vendors
                .mapNotNull { getVendorIabId(it, excludedVendorIds) }
                .toSet()
        }

        // Removes the purpose from both the consent and the legitimate interest lists, so the
        // vendor no longer declares it under either.
        private fun removePurposeFromVendor(vendor: Vendor, purposeId: String) {
            if (vendor.purposeIds.contains(purposeId)) {
                vendor.purposeIds = vendor.purposeIds.filterNot {
                    it == purposeId
                }
            }
            if (vendor.legIntPurposeIds.contains(purposeId)) {
                vendor.legIntPurposeIds = vendor.legIntPurposeIds.filterNot {
                    it == purposeId
                }
            }
        }

        // Looks each listed id up among the required vendors by id or IAB id, silently skipping
        // unknown ones. The listed string itself is parsed, so a vendor named by a non-numeric id
        // is logged and left out. Every resolved IAB vendor goes into vendorIds, but only those
        // matchesRestriction accepts go into tcStringVendorIds. Both sets keep the list's
        // iteration order.
        private fun applyVendorList(
            restriction: PublisherRestriction,
            requiredVendors: Set<Vendor>,
            vendorIds: Set<String>
        ) {
            val vendorIabIds = LinkedHashSet<Int>()
            val tcStringVendorIds = LinkedHashSet<Int>()
            vendorIds.forEach {
                val vendor = VendorHelper.getVendorByIdOrIabId(requiredVendors, it) ?: return@forEach
                parseVendorId(vendor, it)?.let { id ->
                    vendorIabIds.add(id)

                    if (matchesRestriction(vendor, restriction)) {
                        tcStringVendorIds.add(id)
                    }
                }
            }
            restriction.vendorIds = vendorIabIds
            restriction.tcStringVendorIds = tcStringVendorIds
        }

        // The checks run in order, so a special feature with an unknown type reports the
        // special-feature message.
        private fun isValidRestrictionType(purpose: Purpose, restrictionType: String): Boolean {
            when {
                purpose.isSpecialFeature && restrictionType != "disallow" -> {
                    Log.e(
                        "Invalid restriction type $restrictionType for purpose ${purpose.name}" +
                                " : Only 'disallow' type is valid for special features"
                    )
                    return false
                }
                purpose.name == "cookies" && restrictionType != "allow" && restrictionType != "disallow" -> {
                    Log.e(
                        "Invalid restriction type $restrictionType for purpose cookies" +
                                " : Only 'allow' and 'disallow' type are valid for Cookies purpose"
                    )
                    return false
                }
                !listOf("allow", "disallow", "req-consent", "req-li").contains(restrictionType) -> {
                    Log.e("Invalid restriction type : $restrictionType")
                    return false
                }
                else -> return true
            }
        }

        // Acts only when the vendor declares the purpose under legitimate interest. The purpose is
        // removed there and, if flexible, moved to the front of purposeIds: legInt [p1], flexible
        // [p1], purposeIds [p2] becomes legInt [], purposeIds [p1, p2]. Without p1 in flexible,
        // the vendor loses p1 entirely.
        private fun requireConsent(vendor: Vendor, purposeId: String) {
            if (vendor.legIntPurposeIds.contains(purposeId)) {
                vendor.legIntPurposeIds = vendor.legIntPurposeIds.filterNot {
                    it == purposeId
                }
                if (vendor.flexiblePurposeIds.contains(purposeId) && !vendor.purposeIds.contains(purposeId)) {
                    vendor.purposeIds = (listOf(purposeId) + vendor.purposeIds)
                }
            }
        }

        // Mirrors requireConsent: a consent purpose is removed from purposeIds and, when flexible
        // and not already there, prepended to legIntPurposeIds; otherwise the vendor loses it.
        private fun requireLegitimateInterest(vendor: Vendor, purposeId: String) {
            if (vendor.purposeIds.contains(purposeId)) {
                vendor.purposeIds = vendor.purposeIds.filterNot {
                    it == purposeId
                }
                if (vendor.flexiblePurposeIds.contains(purposeId) && !vendor.legIntPurposeIds.contains(purposeId)) {
                    vendor.legIntPurposeIds = (listOf(purposeId) + vendor.legIntPurposeIds)
                }
            }
        }

        // The special feature is matched by the purpose's IAB id as a string, as applyRestriction
        // passes it.
        private fun removeSpecialFeature(vendor: Vendor, specialFeatureId: String) {
            vendor.specialFeatureIds = vendor.specialFeatureIds.filterNot {
                it == specialFeatureId
            }
        }

        private fun parseVendorId(vendor: Vendor?, vendorId: String): Int? {
            return when {
                vendor == null -> {
                    Log.e("Vendor $vendorId specified in publisher restrictions is not present.")
                    null
                }
                !vendor.isIab -> {
                    Log.e("Vendor $vendorId specified in publisher restrictions is not an IAB vendor.")
                    null
                }
                else -> try {
                    vendorId.toInt()
                } catch (e: NumberFormatException) {
                    Log.e("Vendor ids for publisher restrictions should be numerical values. Invalid value : $vendorId")
                    null
                }
            }
        }

        // Mutates the vendor's lists in place; any restriction type other than the three handled
        // leaves the vendor unchanged.
        fun applyRestriction(vendor: Vendor, restriction: PublisherRestriction) {
            when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> {
                    if (restriction.specialFeature) {
                        removeSpecialFeature(vendor, restriction.purposeIabId.toString())
                    } else {
                        removePurposeFromVendor(vendor, restriction.purposeId)
                    }
                }
                RestrictionType.REQUIRE_CONSENT -> requireConsent(vendor, restriction.purposeId)
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> requireLegitimateInterest(vendor, restriction.purposeId)
                else -> {
                }
            }
        }

        // Decides whether a vendor counts as affected. NOT_ALLOWED needs a non-special purpose the
        // vendor declares under consent or legitimate interest. REQUIRE_CONSENT needs a flexible
        // legitimate interest purpose, and REQUIRE_LEGITIMATE_INTEREST a flexible consent purpose.
        // Special features never match.
        fun matchesRestriction(vendor: Vendor, restriction: PublisherRestriction): Boolean {
            val purposeId = restriction.purposeId
            return when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED -> !restriction.specialFeature && (vendor.purposeIds.contains(purposeId) || vendor.legIntPurposeIds.contains(purposeId))
                RestrictionType.REQUIRE_CONSENT -> vendor.legIntPurposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> vendor.purposeIds.contains(purposeId) && vendor.flexiblePurposeIds.contains(purposeId)
                else -> false
            }
        }
    }

    /**
     * Restrictions run in list order, so when two target the same vendor and purpose the later one
     * sees the earlier result; ids not found among required vendors are skipped.
     */
    fun applyRestrictions() {
        restrictions.forEach { restriction ->
            restriction.vendorIds?.forEach { vendorId ->
                VendorHelper.getVendorByIdOrIabId(requiredVendors, vendorId.toString())?.let { vendor ->
                    applyRestriction(vendor, restriction)
                }
            }
        }
    }
}
