package io.didomi.sdk

/**
 * The name the TV purpose vendors header holder gives the binding-backed view holder.
 */
internal typealias BindingViewHolder8 = BindingViewHolder
