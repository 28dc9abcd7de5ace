/*
 * Extension helpers over VendorsState. normalizeVendors sets every vendor's namespace to iab,
 * passes its three purpose id lists through the configuration's mapKnownIds, and stores the
 * highest vendor id in vendorCount. lastUpdatedDate parses lastUpdated as a UTC timestamp.
 */
package io.didomi.sdk

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun VendorsState.normalizeVendors(sdkConfiguration: ConfigurationSource) {
    vendorCount = 0
    vendors.values.forEach {
        it.namespace = "iab"

        it.purposeIds = sdkConfiguration.mapKnownIds(it.purposeIds.filterNotNull())
        it.legIntPurposeIds = sdkConfiguration.mapKnownIds(it.legIntPurposeIds.filterNotNull())
        it.flexiblePurposeIds = sdkConfiguration.mapKnownIds(it.flexiblePurposeIds)

        // vendorCount holds the largest numeric id, not the number of vendors: ids 1, 5 and 3 give
        // 5. A non-numeric id throws NumberFormatException.
        val vendorId = it.id.toInt()
        if (vendorId > vendorCount) {
            vendorCount = vendorId
        }
    }
}

internal val VendorsState.lastUpdatedDate: Date?
    get() {
        return lastUpdated?.let {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // A null lastUpdated gives null; an unparseable one is logged and also gives null.
            try {
                sdf.parse(it)
            } catch (e: ParseException) {
                Log.e("Error parsing date: $lastUpdated", e)
                null
            }
        }
    }
