/*
 * Holds one publisher restriction: purpose id as string and integer, whether it is a special
 * feature, the restriction type, and optional mutable vendor id sets.
 */
package io.didomi.sdk

import com.iabtcf.v2.RestrictionType

internal data class PublisherRestriction(val purposeId: String,
                                         val purposeIabId: Int,
                                         val specialFeature: Boolean,
                                         val restrictionType: RestrictionType,
                                         var vendorIds: Set<String>? = null,
                                         var tcStringVendorIds: Set<Int>? = null)
