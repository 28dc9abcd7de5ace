package io.didomi.sdk

/**
 * Footer holder that adds nothing to BindingViewHolder5.
 */
class LinkItemViewHolder(binding: TvFooterBinding) : BindingViewHolder5(binding)
