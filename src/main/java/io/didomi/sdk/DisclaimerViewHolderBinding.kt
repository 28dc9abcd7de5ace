/*
 * Wraps a DisclaimerItemBinding in BaseBindingViewHolder, adding no members or behavior of its
 * own.
 */
package io.didomi.sdk

internal class DisclaimerViewHolderBinding(binding: DisclaimerItemBinding) : BaseBindingViewHolder(binding)
