/*
 * Holds a vendor detail header binding and adds no members.
 */
package io.didomi.sdk

internal class SectionViewHolder2(binding: TvVendorDetailHeaderBinding) : BindingViewHolder5(binding)
