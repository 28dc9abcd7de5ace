/*
 * Holds one validated publisher restriction: its purpose, TCF restriction type, and the vendor id
 * sets filled in after construction.
 */
package io.didomi.sdk.publisherrestrictions

import com.iabtcf.v2.RestrictionType

data class PublisherRestriction(
    val purposeId: String,
    val purposeIabId: Int,
    val specialFeature: Boolean,
    val restrictionType: RestrictionType,
    var vendorIds: Set<Int>? = null,
    var tcStringVendorIds: Set<Int>? = null
)
