/*
 * Orders vendors by name, ignoring case, so "acme" and "Acme" compare equal. sortedByName sorts
 * with it, and compareNames lets callers compare two vendors directly.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalVendor

internal object VendorNameComparator : Comparator<InternalVendor> {
    override fun compare(firstVendor: InternalVendor, secondVendor: InternalVendor): Int =
        compareNames(firstVendor, secondVendor)

    fun compareNames(firstVendor: InternalVendor, secondVendor: InternalVendor): Int =
            firstVendor.name.compareTo(secondVendor.name, true)
}
