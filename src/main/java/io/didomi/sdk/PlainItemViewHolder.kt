/*
 * Passes a TvFooterBinding to BaseViewHolder and adds no behavior of its own.
 */
package io.didomi.sdk

internal class PlainItemViewHolder(binding: TvFooterBinding) : BaseViewHolder(binding)
