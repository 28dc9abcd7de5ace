package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * itemView is binding.root. The binding itself is not kept, so subclasses store their own.
 */
internal abstract class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
