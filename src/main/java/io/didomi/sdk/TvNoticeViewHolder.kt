/*
 * Wraps a TV footer binding in a view holder, adding nothing to BindingViewHolder.
 */
package io.didomi.sdk

internal class TvNoticeViewHolder(binding: TvFooterBinding) : BindingViewHolder(binding)
