package io.didomi.sdk

internal class DataCategoryViewHolder(private val binding: DataCategoryItemBinding) : BaseViewHolder(binding) {

    /**
     * Bind the view holder values.
     *
     * @param dataCategory [DataCategoryListItem.DataCategory2] containing the data category information.
     * @param callback [DataCategoryAdapter.OnDataCategoryClickListener] notified when the item is clicked.
     */
    fun bind(dataCategory: ListItem2.DataCategory, callback: VendorDetailAdapter.VendorDetailListener) {
        binding.label.text = dataCategory.text
        itemView.applyAccessibilityState(dataCategory.accessibility)
        // The click reports the category's elementId rather than the adapter position.
        itemView.setOnClickListener {
            callback.onLinkClick(dataCategory.elementId)
        }
    }
}
