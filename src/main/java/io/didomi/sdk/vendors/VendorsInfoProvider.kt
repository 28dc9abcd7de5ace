/*
 * Keeps four vendor sets shared through the single companion instance. The getters return the live
 * mutable sets, and clearAll empties all four in place.
 */
package io.didomi.sdk.vendors

import io.didomi.sdk.Vendor

class VendorsInfoProvider private constructor() {

  private var allVendors: MutableSet<Vendor> = HashSet()
  private var consentVendors: MutableSet<Vendor> = HashSet()
  private var legIntVendors: MutableSet<Vendor> = HashSet()
  private var specialVendors: MutableSet<Vendor> = HashSet()

  fun getSpecialVendors() = specialVendors
  fun getConsentVendors() = consentVendors
  fun getLegIntVendors() = legIntVendors
  fun getAllVendors() = allVendors
  /**
   * The setters store the passed set itself, so a later clearAll also empties the caller's set.
   */
  fun setSpecialVendors(specialVendors: MutableSet<Vendor>) {
    this.specialVendors = specialVendors
  }
  fun setLegIntVendors(legIntVendors: MutableSet<Vendor>) {
    this.legIntVendors = legIntVendors
  }
  fun clearAll() {
    allVendors.clear()
    consentVendors.clear()
    legIntVendors.clear()
    specialVendors.clear()
  }

  companion object {
    val instance = VendorsInfoProvider()
  }

}
