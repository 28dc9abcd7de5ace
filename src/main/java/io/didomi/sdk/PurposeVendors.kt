/*
 * Extension functions on VendorRepository that choose which vendors belong to a purpose, to a
 * purpose category or to legitimate interest. Special features are matched by their IAB id through
 * hasSpecialFeature, and other purposes by purpose id. getVendorsForPurpose and getLegIntVendors
 * draw from candidate lists and drop first-party vendors, while getAllVendorsForPurpose uses
 * getVendorSet(false) and keeps them. A private lookup of the google vendor backs hasGoogleVendor
 * and the copying of its purpose lists onto the facebook vendor.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.purpose.common.model.PurposeCategory

internal fun VendorRepository.getVendorsForCategory(category: PurposeCategory): Set<InternalVendor> {
    val vendors = mutableSetOf<InternalVendor>()

    // Only direct children whose type is Purpose count. Child ids missing from purposesById are
    // skipped, and collecting into a set removes vendors that several purposes share.
    val categories = category.children
        .filter { PurposeCategoryFilter.getType(it) == PurposeCategory.Type.Purpose }

    val purposes: List<InternalPurpose> = categories
        .mapNotNull { purposesById[it.purposeId] }

    purposes.forEach { purpose ->
        vendors.addAll(getAllVendorsForPurpose(purpose))
    }

    return vendors.toSet()
}

internal fun VendorRepository.getLegIntVendors(purpose: InternalPurpose): List<InternalVendor> {
    return legIntCandidateVendors.filter { vendor ->
        !vendor.isFirstParty && vendor.legIntPurposeIds.contains(purpose.id)
    }
}

internal fun VendorRepository.getAllVendorsForPurpose(purpose: InternalPurpose): List<InternalVendor> {
    // The special-feature branch needs a non-blank iabId; a special feature without one falls back
    // to matching on its purpose id.
    return if (purpose.isSpecialFeature && !purpose.iabId.isNullOrBlank()) {
        getVendorSet(false).filter { vendor ->
            hasSpecialFeature(vendor, purpose.iabId)
        }
    } else {
        getVendorSet(false).filter { vendor ->
            hasPurpose(vendor, purpose.id)
        }
    }
}

internal fun VendorRepository.syncFacebookPurposes(requiredVendors: Set<InternalVendor>) {
    // Copy the purposes of the Google vendor to the Facebook vendor
    getVendorById("facebook")
        ?.takeIf {
            // The copy happens only when facebook is in the didomi namespace, is among
            // requiredVendors and a google vendor is found; otherwise nothing changes.
            isDidomiNamespace(it) && requiredVendors.contains(it)
        }
        ?.let { vendor ->
            findGoogleVendor(vendors.values.toSet())?.also { g ->
                vendor.purposeIds = ArrayList<String>().apply { addAll(g.purposeIds) }
                vendor.legIntPurposeIds = ArrayList<String>().apply { addAll(g.legIntPurposeIds) }
            }
        }
}

internal fun VendorRepository.getVendorsForPurpose(purpose: InternalPurpose): List<InternalVendor> {
    return if (purpose.isSpecialFeature && !purpose.iabId.isNullOrBlank()) {
        consentCandidateVendors.filter { vendor ->
            !vendor.isFirstParty && hasSpecialFeature(vendor, purpose.iabId)
        }
    } else {
        consentCandidateVendors.filter { vendor ->
            !vendor.isFirstParty && vendor.purposeIds.contains(purpose.id)
        }
    }
}

private fun VendorRepository.findGoogleVendor(vendors: Set<InternalVendor> = getVendorSet()) =
    getVendorById("google")?.takeIf { google ->
        google.isIabVendor && vendors.contains(google)
    }

internal fun VendorRepository.hasGoogleVendor() = findGoogleVendor() != null
