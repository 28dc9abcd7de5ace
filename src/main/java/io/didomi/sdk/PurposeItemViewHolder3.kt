/*
 * Holder over the footer row (TvFooterBinding); all behaviour comes from BindingViewHolder6.
 */
package io.didomi.sdk

internal class PurposeItemViewHolder3(
    binding: TvFooterBinding
) : BindingViewHolder6(binding)
