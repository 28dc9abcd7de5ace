package io.didomi.sdk

/**
 * Required IDs of consent purposes, legitimate interest purposes, consent vendors
 * and legitimate interest vendors.
 */
internal data class RequiredIds(
    val consentPurposes: Set<String> = setOf(),
    val legIntPurposes: Set<String> = setOf(),
    val consentVendors: Set<String> = setOf(),
    val legIntVendors: Set<String> = setOf()
)
