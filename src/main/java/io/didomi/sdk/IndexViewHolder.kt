/*
 * An expandable list row that shows an index item's title in the theme provider's text theme.
 * Clicks go to the vendors adapter callback only while the row is visible on screen.
 */
package io.didomi.sdk

/**
 * View holder for an index item
 */
internal class IndexViewHolder(themeProvider: ThemeProvider, private val binding: IndexItemBinding) :
    ExpandableViewHolder(themeProvider, binding) {

    fun bind(index: ListItem6.IndexItem) {
        // Sets up the expanded state in the base class before the title is themed and filled.
        super.bindExpanded(index)

        val type = index.title.toString()
        val theme = themeProvider.shapeHelper.textTheme
        with(binding.titleView) {
            applyTheme(theme)
            text = type
            // The item's position is passed so that accessibility services can announce where this
            // row sits in the collection.
            applyAccessibilityCustom(label = type, collectionItemPosition = index.position)
        }
    }

    fun bindClickListener(callback: VendorsAdapter.Callback) {
        itemView.setOnClickListener {
            // A click on a row that is not visible on screen is ignored.
            if (isVisibleOnScreen()) {
                callback.onIndexClicked()
            }
        }
    }
}
