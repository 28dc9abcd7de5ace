/*
 * Converts parsed VendorModel data into InternalVendor. Missing text becomes an empty string and
 * missing id lists become empty lists. Nested storage, namespaces and URL entries are mapped to
 * their internal forms. toInternalVendors applies the same mapping to each vendor in a collection.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalVendor

/**
 * Purpose, flexible purpose and partner id lists are copied into new mutable lists. isExpired is
 * true only for an explicit true, and isFirstParty is true only when the type value maps to
 * FIRST_PARTY.
 */
internal fun VendorModel.toInternalVendor(): InternalVendor {
    return InternalVendor(
        name = name ?: "",
        description = description.orEmpty().trim(),
        privacyPolicyUrl = policyUrl,
        iabId = iabId ?: "",
        namespaces = namespaces?.toNamespaces(),
        purposeIds = purposes.orEmpty().toMutableList(),
        legIntPurposeIds = legIntPurposes.orEmpty(),
        specialPurposeIds = specialPurposes.orEmpty(),
        flexiblePurposeIds = flexiblePurposes.orEmpty().toMutableList(),
        id = id,
        specialFeatureIds = specialFeatures.orEmpty(),
        featureIds = features.orEmpty(),
        cookieMaxAgeSeconds = maxAgeSeconds,
        isExpired = isExpired == true,
        notes = notes,
        dataDeclaration = dataCategories,
        dataRetention = storage?.toInternalStorage(),
        urls = urls?.toUrlList(),
        legitimateInterestUrl = legitimateInterestUrl,
        deviceStorageDisclosureUrl = deviceStorageUrl,
        partnerIds = extraIds.orEmpty().toMutableList(),
        isFirstParty = VendorModel.VendorType.fromValue(type) == VendorModel.VendorType.FIRST_PARTY
    )
}

private fun Collection<VendorModel.VendorUrlSource>.toUrlList(): List<Vendor.Url> {
    return this.map { it.toVendorUrl() }
}

private fun VendorModel.VendorStorage.toInternalStorage(): InternalVendor.DataRetention {
    return InternalVendor.DataRetention(
        stdRetention = stdRetention,
        purposes = purposes,
        specialPurposes = specialPurposes
    )
}

private fun VendorModel.VendorUrlSource.toVendorUrl(): Vendor.Url {
    return Vendor.Url(
        langId = language,
        privacy = url,
        legIntClaim = label
    )
}

internal fun Collection<VendorModel>.toInternalVendors(): List<InternalVendor> {
    return this.map { it.toInternalVendor() }
}
