package io.didomi.sdk

/**
 * Adds nothing to its base. It only gives data category rows their own type.
 */
internal class DataCategoryItemViewHolder(binding: DataCategoryItemBinding) :
    BindingViewHolder(binding)
