/*
 * Wraps a TvUserInformationHeaderBinding in a view holder that adds no behaviour of its own.
 */
package io.didomi.sdk

internal class ItemViewHolder3(binding: TvUserInformationHeaderBinding) : BindingViewHolder2(binding)
