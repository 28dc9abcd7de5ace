/*
 * Holds one consent state: creation and update dates, last sync details, and paired
 * enabled/disabled maps of purposes and vendors, split between consent and legitimate interest and
 * keyed by string. The maps are mutable and shared by reference.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import java.util.Date

/**
 * Because this is a data class, equality covers every map, and copy() shares the same map
 * instances.
 */
@Keep
data class ConsentToken(
    val created: Date,
    var updated: Date,
    var lastSyncDate: Date? = null,
    var lastSyncedUserId: String? = null,

    val enabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val enabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),

    val enabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val enabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),

    var tcfVersion: Int = 1
) {
    // A fresh token whose creation and update dates are the same
    constructor(date: Date) : this(date, date)
}
