package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View holder class based on view binding
 */
internal abstract class BindingViewHolder2(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
