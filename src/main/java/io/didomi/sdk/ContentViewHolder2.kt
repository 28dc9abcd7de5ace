/*
 * Wraps a TvFooterBinding in a view holder that adds no behaviour of its own.
 */
package io.didomi.sdk

class ContentViewHolder2(binding: TvFooterBinding) : BindingViewHolder4(binding)
