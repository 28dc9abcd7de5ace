package io.didomi.sdk

import io.didomi.sdk.models.InternalVendor

/**
 * The IAB vendor list as the SDK reads it (IabTcfV2Configuration): vendors, purposes and features
 * by id, the list's version and policy version, and the highest vendor id (vendorCount)
 */
internal interface VendorsState {
    val version: Int
    val lastUpdated: String?
    val vendors: Map<String, InternalVendor>
    val purposes: Map<String, PurposeConfig>
    val specialPurposes: Map<String, PurposeConfig>
    val features: Map<String, PurposeConfig>
    val dataCategories: Map<String, PurposeConfig>
    val specialFeatures: Map<String, PurposeConfig>
    var vendorCount: Int
    val tcfPolicyVersion: Int
}
