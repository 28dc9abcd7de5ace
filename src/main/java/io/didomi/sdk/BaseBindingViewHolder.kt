/*
 * Base class for RecyclerView view holders whose item view is the root of a view binding.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BaseBindingViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
