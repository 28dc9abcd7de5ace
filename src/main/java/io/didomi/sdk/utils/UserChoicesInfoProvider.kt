/*
 * Holds a user's purpose and vendor choices as mutable sets, split into consent and
 * legitimate-interest groups. For TCF it also keeps consent-only and legitimate-interest-only
 * groups. loadFromConsentToken fills the sets once from a consent token, and later calls do
 * nothing until reset. The move methods shift one item between paired sets, and one shared
 * instance is exposed through the companion.
 */
package io.didomi.sdk.utils

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.extension.noLegitimatePurposesDefined

class UserChoicesInfoProvider {
    /**
     * Makes loadFromConsentToken run only once after construction or reset. Without it, a later
     * load would overwrite changes made through the move methods.
     */
    private var isInitialized = false
    var consentPurposes = mutableSetOf<Purpose>()
    var legitimateInterestPurposes = mutableSetOf<Purpose>()
    var consentOnlyPurposes = mutableSetOf<Purpose>()
    var legitimateInterestOnlyPurposes = mutableSetOf<Purpose>()

    private var consentVendors = mutableSetOf<Vendor>()
    private var legitimateInterestVendors = mutableSetOf<Vendor>()
    private var consentOnlyVendors = mutableSetOf<Vendor>()
    private var legitimateInterestOnlyVendors = mutableSetOf<Vendor>()

    fun loadFromConsentToken(
        consentToken: ConsentToken,
        isTCF: Boolean,
        purposesFromConfig: Collection<Purpose>?,
        purposesFromConfigLI: Collection<Purpose>?
    ) {
        if (isInitialized) {
            return
        }

        // Keeps only the token purposes found in purposesFromConfig. A token with {A, B} and a
        // config with {B, C} gives {B}, and a null config gives an empty set. Vendors are copied
        // without filtering.
        consentPurposes = consentToken
            .consentPurposes
            .values
            .filterPurposes(purposesFromConfig)
        legitimateInterestPurposes = consentToken
            .legitimateInterestPurposes
            .values
            .filterPurposes(purposesFromConfig)

        consentVendors = consentToken
            .consentVendors
            .values
            .toMutableSet()

        legitimateInterestVendors = consentToken
            .legitimateInterestVendors
            .values
            .toMutableSet()

        // Outside TCF, the consent-only and legitimate-interest-only sets are not touched and keep
        // what they held before.
        if (isTCF) {
            // Identify purpose only based on value of the user choices (legitimate interest true or false)
            splitPurposesByToken(consentToken, purposesFromConfigLI)

            // Also load the consent only and legitimate interest only vendors
            consentOnlyVendors = consentToken
                .consentOnlyVendors
                .values
                .toMutableSet()

            legitimateInterestOnlyVendors = consentToken
                .legitimateInterestOnlyVendors
                .values
                .toMutableSet()
        }

        isInitialized = true
    }

    private fun Collection<Purpose>.filterPurposes(
        purposes: Collection<Purpose>?
    ) = filter {
        // The == true check turns a null purposes list into "no match" for every item.
        purposes?.contains(it) == true
    }.toMutableSet()

    private fun splitPurposesByToken(consentToken: ConsentToken, purposes: Collection<Purpose>?) {
        // With no list, or when the token defines no legitimate-interest purposes, the whole list
        // goes to consent only. A null list gives two empty sets.
        if (
            purposes == null ||
            consentToken.noLegitimatePurposesDefined()
        ) {
            // No purposes or no legitimate interest purposes defined, so we set all purposes as "consent only"
            consentOnlyPurposes = purposes?.toMutableSet() ?: mutableSetOf()
            legitimateInterestOnlyPurposes = mutableSetOf()
        } else {
            // We use the user's choices (legitimate interest true or false) to sort the purposes
            val legitimatePurposes = consentToken.purposesWithLegitimateInterest.values
            // Each listed purpose goes into exactly one set. With the list {1, 2, 3} and token
            // legitimate purposes {2}, consent only is {1, 3} and legitimate interest only is {2}.
            consentOnlyPurposes = purposes
                .filter { !legitimatePurposes.contains(it) }
                .toMutableSet()
            legitimateInterestOnlyPurposes = purposes
                .filter { legitimatePurposes.contains(it) }
                .toMutableSet()
        }
    }

    /**
     * Each move removes the item from one set and adds it to the paired set. An item missing from
     * the source still gets added to the target.
     */
    fun moveConsentPurposeToLegitimateInterest(purpose: Purpose) {
        consentPurposes.remove(purpose)
        legitimateInterestPurposes.add(purpose)
    }

    fun moveVendorConsentToLegitimateInterest(vendor: Vendor) {
        consentVendors.remove(vendor)
        legitimateInterestVendors.add(vendor)
    }

    fun moveConsentOnlyPurposeToLegitimateInterest(purpose: Purpose) {
        consentOnlyPurposes.remove(purpose)
        legitimateInterestOnlyPurposes.add(purpose)
    }

    fun moveConsentOnlyVendorToLegitimateInterest(vendor: Vendor) {
        consentOnlyVendors.remove(vendor)
        legitimateInterestOnlyVendors.add(vendor)
    }

    fun moveLegitimateInterestPurposeToConsent(purpose: Purpose) {
        legitimateInterestPurposes.remove(purpose)
        consentPurposes.add(purpose)
    }

    fun moveLegitimateInterestVendorToConsent(vendor: Vendor) {
        legitimateInterestVendors.remove(vendor)
        consentVendors.add(vendor)
    }

    fun moveLegitimateInterestOnlyPurposeToConsentOnly(purpose: Purpose) {
        legitimateInterestOnlyPurposes.remove(purpose)
        consentOnlyPurposes.add(purpose)
    }

    fun moveLegitimateInterestOnlyVendorToConsentOnly(vendor: Vendor) {
        legitimateInterestOnlyVendors.remove(vendor)
        consentOnlyVendors.add(vendor)
    }

    /**
     * These getters return the live mutable sets, so changes made through them change this
     * provider's state.
     */
    fun getLegitimateInterestVendors() = legitimateInterestVendors

    fun getLegitimateInterestOnlyVendors() = legitimateInterestOnlyVendors

    fun getConsentVendors() = consentVendors

    fun getConsentOnlyVendors() = consentOnlyVendors

    /**
     * Puts new empty sets in place instead of clearing the old ones, so sets handed out earlier
     * keep their old contents.
     */
    fun reset() {
        isInitialized = false
        consentPurposes = mutableSetOf()
        legitimateInterestPurposes = mutableSetOf()
        consentOnlyPurposes = mutableSetOf()
        legitimateInterestOnlyPurposes = mutableSetOf()
        consentVendors = mutableSetOf()
        legitimateInterestVendors = mutableSetOf()
        consentOnlyVendors = mutableSetOf()
        legitimateInterestOnlyVendors = mutableSetOf()
    }

    /**
     * Removes the item only from the consent and legitimate-interest sets. The only-sets keep it.
     */
    fun removePurpose(purpose: Purpose) {
        consentPurposes.remove(purpose)
        legitimateInterestPurposes.remove(purpose)
    }

    fun removeVendor(vendor: Vendor) {
        consentVendors.remove(vendor)
        legitimateInterestVendors.remove(vendor)
    }

    companion object {
        private val instance: UserChoicesInfoProvider = UserChoicesInfoProvider()

        fun getInstance(): UserChoicesInfoProvider {
            return instance
        }
    }
}
