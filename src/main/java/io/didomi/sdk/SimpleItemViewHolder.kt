/*
 * View holder over a TvFooterBinding, adding nothing beyond BindingViewHolder.
 */
package io.didomi.sdk

internal class SimpleItemViewHolder(binding: TvFooterBinding) : BindingViewHolder(binding)
