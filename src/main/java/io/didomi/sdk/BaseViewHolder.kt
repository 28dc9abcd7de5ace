/*
 * Abstract RecyclerView holder built from any view binding, using its root.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BaseViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
