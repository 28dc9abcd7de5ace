package io.didomi.sdk.utils

import io.didomi.sdk.Vendor

object VendorHelper {
    /**
     * Check if a vendor is present from a map of vendors, id can be the [io.didomi.sdk.Vendor.id] or [io.didomi.sdk.Vendor.iabId]
     */
    @JvmStatic
    fun containsVendorWithIdOrIabId(vendors: Map<String, Vendor>, id: String?): Boolean {
        val find = getVendorByIdOrIabId(vendors, id)
        return find != null
    }

    /**
     * Get a vendor from a map of vendors, id can be the [io.didomi.sdk.Vendor.id] or [io.didomi.sdk.Vendor.iabId].
     * Will return null if the vendor do not exist in the map
     */
    @JvmStatic
    fun getVendorByIdOrIabId(vendors: Map<String, Vendor>, id: String?): Vendor? {
        // The map key is tried first. Only on a miss are the values scanned for a matching iabId.
        return vendors.get(id) ?: vendors.values.find { it.hasIabId && it.iabId == id }
    }

    /**
     * Check if a vendor is present from a set of vendors, id can be the [io.didomi.sdk.Vendor.id] or [io.didomi.sdk.Vendor.iabId]
     */
    @JvmStatic
    fun containsVendorWithIdOrIabId(vendors: Set<Vendor>, id: String?): Boolean {
        val find = getVendorByIdOrIabId(vendors, id)
        return find != null
    }

    /**
     * Get a vendor from a set of vendors, id can be the [io.didomi.sdk.Vendor.id] or [io.didomi.sdk.Vendor.iabId].
     * Will return null if the vendor do not exist in the set.
     */
    @JvmStatic
    fun getVendorByIdOrIabId(vendors: Set<Vendor>, id: String?): Vendor? {
        // Returns the first match in the set's iteration order, whether it matched by id or by
        // iabId.
        return vendors.find { it.id == id || (it.hasIabId && it.iabId == id) }
    }
}
