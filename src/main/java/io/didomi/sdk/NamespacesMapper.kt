/*
 * Maps vendor model namespaces to Vendor.Namespaces, with key becoming iab2 and num kept
 * unchanged.
 */
package io.didomi.sdk

internal fun VendorModel.VendorNamespaces.toNamespaces(): Vendor.Namespaces {
    return Vendor.Namespaces(
        iab2 = this.key,
        num = this.num
    )
}
