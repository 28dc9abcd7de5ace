/*
 * Converts each enabled or disabled ID list of a ResponseConsents into a Set, for consent and LI
 * purposes and vendors alike.
 */
package io.didomi.sdk.utils.extension

import io.didomi.sdk.user.sync.http.ResponseConsents

/**
 * Null when consentPurposes or its disabled list is null; otherwise toSet drops duplicates and
 * keeps first-seen order, so [a, b, a] gives {a, b}.
 */
internal fun ResponseConsents.disabledConsentPurposeIds(): Set<String>? =
    consentPurposes?.disabled?.toSet()

internal fun ResponseConsents.disabledConsentVendorIds(): Set<String>? =
    consentVendors?.disabled?.toSet()

internal fun ResponseConsents.disabledLIPurposeIds(): Set<String>? =
    liPurposes?.disabled?.toSet()

internal fun ResponseConsents.disabledLIVendorIds(): Set<String>? =
    liVendors?.disabled?.toSet()

internal fun ResponseConsents.enabledConsentPurposeIds(): Set<String>? =
    consentPurposes?.enabled?.toSet()

internal fun ResponseConsents.enabledConsentVendorIds(): Set<String>? =
    consentVendors?.enabled?.toSet()

internal fun ResponseConsents.enabledLIPurposeIds(): Set<String>? =
    liPurposes?.enabled?.toSet()

internal fun ResponseConsents.enabledLIVendorIds(): Set<String>? =
    liVendors?.enabled?.toSet()
