package io.didomi.sdk

internal data class PurposeDisplayFooterVendor(
    override val label: String
) : SdkIdentityInfo {
    /**
     * Every instance shares this fixed id. Data-class equality compares only label.
     */
    override val id = -5L

    override val buttonType: PurposeDisplay.Type = PurposeDisplay.Type.VendorButton

    override val isEnabled = true
}
