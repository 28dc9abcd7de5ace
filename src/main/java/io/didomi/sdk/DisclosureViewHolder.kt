/*
 * Holds a disclosure layout binding and adds no members.
 */
package io.didomi.sdk

internal class DisclosureViewHolder(binding: DisclosureBinding) : BindingViewHolder6(binding)
