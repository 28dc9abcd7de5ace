package io.didomi.sdk

/**
 * Holder over HeaderBinding. All behaviour comes from BindingViewHolder7.
 */
internal class HeaderViewHolder2(
    binding: HeaderBinding
) : BindingViewHolder7(binding)
