package io.didomi.sdk

/**
 * The name the TV detail holders give the binding-backed view holder.
 */
internal typealias BindingViewHolder5 = BindingViewHolder
