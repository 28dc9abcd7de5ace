/*
 * Base view holder whose item view is the root of the given binding.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BindingViewHolder7(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
