/*
 * A TV purpose-vendors header row holder with no behaviour beyond BaseViewHolder.
 */
package io.didomi.sdk

internal class ItemViewHolder2(
    binding: TvPurposeVendorsHeaderBinding
) : BaseViewHolder(binding)
