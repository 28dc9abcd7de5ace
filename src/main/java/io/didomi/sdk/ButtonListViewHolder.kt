/*
 * Binds a section item as a themed description title followed by one text button per data
 * processing. Tapping a button hands that entry's DataProcessing to the list callback, which
 * decides what to open.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View

internal class ButtonListViewHolder(
    private val binding: ButtonListBinding,
    private val callback: PurposeListAdapter.PurposeListCallback,
    themeProvider: ThemeProvider
) : ThemedViewHolder(binding, themeProvider) {

    fun bind(item: PurposeDisplayAdditionalDataProcessing) {
        super.bind(item)
        binding.title.let {
            it.applyTheme(themeProvider.shapeHelper.textTheme)
            it.text = item.sectionDescription
        }
        // Buttons are only added once, next to the title
        if (binding.root.childCount > 1) return
        // Because inflate attaches to root, each button is appended after the title. For example,
        // three processings give the root four children, which then trips the childCount guard on
        // later binds.
        for (dataProcessingItem in item.dataProcessingList) {

            val buttonBinding = AdditionalDataProcessingItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.root, true)

            buttonBinding.root.let {
                it.applyTheme(themeProvider.shapeHelper.titleStyle)
                it.text = dataProcessingItem.name
                // Marks the button important for accessibility before forwarding the selection to
                // the callback.
                it.setOnClickListener { _ ->
                    it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    callback.onItemSelected(dataProcessingItem.dataProcessing)
                }
                AccessibilityHelper.applyAccessibility(
                    it,
                    dataProcessingItem.name.toString(),
                    item.dataProcessingAccessibilityAction
                )
            }
        }
    }

    companion object {

    }
}
