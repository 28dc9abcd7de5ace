package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base class for a [RecyclerView.ViewHolder] which is backed by a [ViewBinding]
 */
abstract class BindingViewHolder4(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
