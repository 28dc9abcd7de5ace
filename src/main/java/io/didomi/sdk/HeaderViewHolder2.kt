package io.didomi.sdk

/**
 * Holder over the spacer row (SpacerBinding). All behaviour comes from BindingViewHolder7.
 */
internal class HeaderViewHolder2(
    binding: SpacerBinding
) : BindingViewHolder7(binding)
