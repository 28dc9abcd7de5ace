package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The binding's root becomes the item view. Subclasses keep the binding to reach child views.
 */
internal abstract class BindingViewHolder6(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
