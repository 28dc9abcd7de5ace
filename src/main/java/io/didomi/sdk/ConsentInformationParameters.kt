/*
 * Bundles the consent token, the nullable tcfCs string, app configuration, vendor list, publisher
 * restrictions, two vendor sets and a language code into one data class value.
 */
package io.didomi.sdk

import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalVendor

data class ConsentInformationParameters(
    val consentToken: ConsentToken,
    val tcfCs: String?,
    val appConfiguration: AppConfiguration,
    val vendorList: VendorList,
    val publisherRestrictions: List<PublisherRestriction>,
    val vendorsWithSpecialPurposesAndNoLI: Set<InternalVendor>,
    val disclosedVendors: Set<InternalVendor>,
    val languageCode: String
)
