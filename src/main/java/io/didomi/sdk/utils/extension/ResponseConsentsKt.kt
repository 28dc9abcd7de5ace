/*
 * Converts each enabled or disabled id list of a ResponseConsents, for consent and
 * legitimate-interest purposes and vendors, into a set, which drops duplicate ids. Each result is
 * null when its section or its list is null.
 */
package io.didomi.sdk.utils.extension

import io.didomi.sdk.user.sync.http.ResponseConsents

fun ResponseConsents.disabledConsentPurposeIds(): Set<String>? = consentPurposes?.disabled?.toSet()

fun ResponseConsents.enabledConsentPurposeIds(): Set<String>? = consentPurposes?.enabled?.toSet()

fun ResponseConsents.disabledConsentVendorIds(): Set<String>? = consentVendors?.disabled?.toSet()

fun ResponseConsents.enabledConsentVendorIds(): Set<String>? = consentVendors?.enabled?.toSet()

fun ResponseConsents.disabledLIPurposeIds(): Set<String>? = liPurposes?.disabled?.toSet()

fun ResponseConsents.enabledLIPurposeIds(): Set<String>? = liPurposes?.enabled?.toSet()

fun ResponseConsents.disabledLIVendorIds(): Set<String>? = liVendors?.disabled?.toSet()

fun ResponseConsents.enabledLIVendorIds(): Set<String>? = liVendors?.enabled?.toSet()
