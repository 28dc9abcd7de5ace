/*
 * A list item for the vendor button: fixed id -5, always active, and its label serves as its
 * string id.
 */
package io.didomi.sdk

internal data class PurposeDisplayFooterVendor(
    val label: String
) : SdkIdentityInfo {
    override val id = -5L

    override val type = PurposeItem.ItemType.VendorButton

    override fun isActive() = true

    override fun getId2(): String = label
}
