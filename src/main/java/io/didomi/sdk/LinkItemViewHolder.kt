/*
 * Wraps a TvFooterBinding in BindingViewHolder5 and adds no behavior of its own.
 */
package io.didomi.sdk

internal class LinkItemViewHolder(binding: TvFooterBinding) : BindingViewHolder5(binding)
