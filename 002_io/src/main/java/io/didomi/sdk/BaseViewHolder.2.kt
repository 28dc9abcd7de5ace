package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

import binding.GenericViewBinding

/**
 * The holder's itemView is the binding's root view.
 */
internal abstract class BaseViewHolder(binding: GenericViewBinding) : RecyclerView.ViewHolder(binding.root)
