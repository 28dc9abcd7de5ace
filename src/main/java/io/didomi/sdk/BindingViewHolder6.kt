package io.didomi.sdk

/**
 * The same holder base as BaseViewHolder (the binding's root becomes the item view); the TV purposes list names it so.
 */
internal typealias BindingViewHolder6 = BaseViewHolder
