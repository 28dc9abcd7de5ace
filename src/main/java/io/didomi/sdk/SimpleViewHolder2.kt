package io.didomi.sdk

/**
 * A simple view holder for bindings
 */
internal class SimpleViewHolder2(binding: HeaderBinding) : BindingViewHolder7(binding)
