/*
 * Copies each enabled or disabled list of a ResponseConsents, for consent and Li purposes and
 * vendors, into a Set, which drops duplicates. Each returns null, not an empty set, when the group
 * or its list is null.
 */
package io.didomi.sdk

import io.didomi.sdk.user.sync.model.ResponseConsents

internal fun ResponseConsents.getDisabledConsentPurposes() = consentPurposes?.disabled?.toSet()

internal fun ResponseConsents.getDisabledConsentVendors() = consentVendors?.disabled?.toSet()

internal fun ResponseConsents.getDisabledLiPurposes() = liPurposes?.disabled?.toSet()

internal fun ResponseConsents.getDisabledLiVendors() = liVendors?.disabled?.toSet()

internal fun ResponseConsents.getEnabledConsentPurposes() = consentPurposes?.enabled?.toSet()

internal fun ResponseConsents.getEnabledConsentVendors() = consentVendors?.enabled?.toSet()

internal fun ResponseConsents.getEnabledLiPurposes() = liPurposes?.enabled?.toSet()

internal fun ResponseConsents.getEnabledLiVendors() = liVendors?.enabled?.toSet()
