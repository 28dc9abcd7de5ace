package io.didomi.sdk

/**
 * Adds nothing to DataViewHolder. It only gives data category rows their own type.
 */
internal class DataCategoryItemViewHolder(binding: DataCategoryItemBinding) :
    DataViewHolder(binding)
