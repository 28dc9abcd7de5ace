package io.didomi.sdk

/**
 * The data processing item of the TV purpose list is the text item that TextItemViewHolder binds.
 */
internal typealias TvPurposeDataProcessingItemBinding = TextItemBinding
