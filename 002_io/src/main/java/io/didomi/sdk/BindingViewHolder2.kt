package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder class based on view binding
 */
internal abstract class BindingViewHolder2(binding: j0.a_2) : RecyclerView.ViewHolder(binding.root)
