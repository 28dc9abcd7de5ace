package io.didomi.sdk

/**
 * The same holder base as BaseViewHolder (itemView is the binding's root); the TV lists' holders name it so.
 */
internal typealias BindingViewHolder = BaseViewHolder
