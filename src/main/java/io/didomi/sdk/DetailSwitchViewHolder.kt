/*
 * A view holder over a TvFooterBinding that adds nothing to BindingViewHolder2.
 */
package io.didomi.sdk

internal class DetailSwitchViewHolder(binding: TvFooterBinding) : BindingViewHolder2(binding)
