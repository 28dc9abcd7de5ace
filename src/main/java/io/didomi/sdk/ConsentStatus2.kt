/*
 * Holds one shared set of enabled and disabled purposes and vendors, for consent and for
 * legitimate interest. loadConsentToken fills these sets from a ConsentToken, keeping only
 * required purposes. Later loads are ignored until reset clears the flag and the sets. The enable
 * and disable methods move a single item between the two sets of a pair, taking it out of one set
 * before adding it to the other. enableRequiredLegitimatePurposes and disableUnconsentedPurposes
 * fill in required purposes that the token left unset.
 */
package io.didomi.sdk

import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

/**
 * An internal object that holds the current status of consent, during the life of the SDK.
 */
internal class ConsentStatus2 {
    companion object {
        /**
         * This is an eager singleton, so every caller of getInstance reads and changes the same
         * sets.
         */
        private val instance = ConsentStatus2()

        @JvmStatic
        fun getInstance(): ConsentStatus2 = instance
    }

    /**
     * Set by loadConsentToken and cleared only by reset; while it is true, further tokens are
     * ignored.
     */
    private var consentApplied = false
    /**
     * These sets are replaced, not cleared, on load and reset, so a caller holding an old
     * reference won't see later changes.
     */
    var enabledPurposeIds: MutableSet<InternalPurpose> = LinkedHashSet()
    var disabledPurposeIds: MutableSet<InternalPurpose> = LinkedHashSet()
    var enabledLegitimatePurposeIds: MutableSet<InternalPurpose> = LinkedHashSet()
    var disabledLegitimatePurposeIds: MutableSet<InternalPurpose> = LinkedHashSet()
    var enabledVendors: MutableSet<InternalVendor> = LinkedHashSet()
    var disabledVendors: MutableSet<InternalVendor> = LinkedHashSet()
    var enabledLegitimateVendors: MutableSet<InternalVendor> = LinkedHashSet()
    var disabledLegitimateVendors: MutableSet<InternalVendor> = LinkedHashSet()

    fun loadConsentToken(
        consentToken: ConsentToken,
        requiredPurposes: Collection<InternalPurpose>,
        requiredLegIntPurposes: Collection<InternalPurpose>
    ) {
        // Only the first token after construction or reset is applied; a second call with a
        // different token leaves every set as it was.
        if (consentApplied) {
            return // already done
        }

        // Purposes with consent
        enabledPurposeIds = filterPurposes(consentToken.enabledPurposes.values, requiredPurposes)
        // Token purposes outside requiredPurposes are dropped, while the vendors below are copied
        // in full with no such filter.
        disabledPurposeIds = filterPurposes(consentToken.disabledPurposes.values, requiredPurposes)

        // Vendors with consent
        enabledVendors = consentToken.enabledVendors.values.toMutableSet()
        disabledVendors = consentToken.disabledVendors.values.toMutableSet()

        // Purposes with legitimate interest
        splitLegitimatePurposes(consentToken, requiredLegIntPurposes)

        // Vendors with legitimate interest
        enabledLegitimateVendors = consentToken.enabledLegitimateVendors.values.toMutableSet()
        disabledLegitimateVendors = consentToken.disabledLegitimateVendors.values.toMutableSet()

        // Raised only after all eight sets have been assigned.
        consentApplied = true
    }

    fun enablePurpose(purpose: InternalPurpose) {
        // Taken out of the disabled set before being added, which moves the purpose from one side
        // of the pair to the other.
        disabledPurposeIds.removePurpose(purpose)
        enabledPurposeIds.add(purpose)
    }

    fun disablePurpose(purpose: InternalPurpose) {
        enabledPurposeIds.removePurpose(purpose)
        disabledPurposeIds.add(purpose)
    }

    fun enableLegitimatePurpose(purpose: InternalPurpose) {
        disabledLegitimatePurposeIds.removePurpose(purpose)
        enabledLegitimatePurposeIds.add(purpose)
    }

    fun disableLegitimatePurpose(purpose: InternalPurpose) {
        enabledLegitimatePurposeIds.removePurpose(purpose)
        disabledLegitimatePurposeIds.add(purpose)
    }

    /**
     * Only the consent pair is touched; the legitimate-interest sets keep the purpose.
     */
    fun removePurpose(purpose: InternalPurpose) {
        // Force removal from enabled and disabled status lists
        enabledPurposeIds.removePurpose(purpose)
        disabledPurposeIds.removePurpose(purpose)
    }

    fun enableVendor(vendor: InternalVendor) {
        disabledVendors.remove(vendor)
        enabledVendors.add(vendor)
    }

    fun disableVendor(vendor: InternalVendor) {
        enabledVendors.remove(vendor)
        disabledVendors.add(vendor)
    }

    fun enableLegitimateVendor(vendor: InternalVendor) {
        disabledLegitimateVendors.remove(vendor)
        enabledLegitimateVendors.add(vendor)
    }

    fun disableLegitimateVendor(vendor: InternalVendor) {
        enabledLegitimateVendors.remove(vendor)
        disabledLegitimateVendors.add(vendor)
    }

    /**
     * Only the consent pair is touched; the legitimate-interest vendor sets keep the vendor.
     */
    fun removeVendor(vendor: InternalVendor) {
        // Force removal from enabled and disabled status lists
        enabledVendors.remove(vendor)
        disabledVendors.remove(vendor)
    }

    /**
     * Legitimate interest defaults to enabled: required {A, B} with B already disabled adds only
     * A.
     */
    fun enableRequiredLegitimatePurposes(requiredLegIntPurposes: Set<InternalPurpose>) {
        for (purpose in requiredLegIntPurposes) {
            if (!this.disabledLegitimatePurposeIds.containsPurpose(purpose)) {
                this.enabledLegitimatePurposeIds.add(purpose)
            }
        }
    }

    /**
     * Consent defaults the other way: a required purpose that isn't already enabled is added to
     * the disabled set, so missing consent counts as refused.
     */
    fun disableUnconsentedPurposes(requiredConsentPurposes: Set<InternalPurpose>) {
        for (purpose in requiredConsentPurposes) {
            if (!this.enabledPurposeIds.containsPurpose(purpose)) {
                this.disabledPurposeIds.add(purpose)
            }
        }
    }

    /**
     * A null allowedPurposes yields an empty set, not every purpose.
     */
    private fun filterPurposes(
        purposes: Collection<InternalPurpose>,
        allowedPurposes: Collection<InternalPurpose>?
    ): MutableSet<InternalPurpose> {
        return purposes.filter { purpose ->
            allowedPurposes != null && allowedPurposes.containsPurpose(purpose)
        }.toMutableSet()
    }

    private fun splitLegitimatePurposes(
        consentToken: ConsentToken,
        requiredLegIntPurposes: Collection<InternalPurpose>
    ) {
        // With no legitimate-interest entries in the token, every required purpose starts enabled
        // and none disabled.
        if (consentToken.hasNoLegitimateConsents) {
            // enableRequiredLegitimatePurposes will add to this list as needed
            enabledLegitimatePurposeIds = requiredLegIntPurposes.toMutableSet()
            disabledLegitimatePurposeIds = LinkedHashSet()
            return
        }

        // If a legitimate purpose doesn't appear in the disabled list it is implied enabled
        val disabledLegPurposes = consentToken.disabledLegitimatePurposes.values
        // partition returns matches first: required {A, B, C} with A in the token's disabled list
        // gives disabled {A} and enabled {B, C}, and disabled entries that aren't required are
        // dropped.
        val (disabled, enabled) = requiredLegIntPurposes
            .partition { purpose -> disabledLegPurposes.containsPurpose(purpose) }
        this.enabledLegitimatePurposeIds = enabled.toMutableSet()
        this.disabledLegitimatePurposeIds = disabled.toMutableSet()
    }

    /**
     * Clearing the flag lets the next loadConsentToken call run again.
     */
    fun reset() {
        consentApplied = false
        enabledPurposeIds = LinkedHashSet()
        disabledPurposeIds = LinkedHashSet()
        enabledLegitimatePurposeIds = LinkedHashSet()
        disabledLegitimatePurposeIds = LinkedHashSet()
        enabledVendors = LinkedHashSet()
        disabledVendors = LinkedHashSet()
        enabledLegitimateVendors = LinkedHashSet()
        disabledLegitimateVendors = LinkedHashSet()
    }
}
