package io.didomi.sdk

/**
 * Footer holder that adds nothing to BaseViewHolder.
 */
class PlainItemViewHolder(binding: TvFooterBinding) : BaseViewHolder(binding)
