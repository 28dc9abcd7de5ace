/*
 * Binds the header row of a vendor list. It first applies the expandable base binding, then styles
 * and fills the title and description from themeProvider and the header, hiding each one when it
 * ends up blank. Last, it sets up the user-info button, whose clicks run the callback the caller
 * passes in.
 */
package io.didomi.sdk

import android.view.View

internal class HeaderViewHolder(
    themeProvider: ConsentValueC,
    private val binding: VendorsHeaderBinding
) : ExpandableViewHolder(themeProvider, binding) {

    fun bindHeader(header: ListItem6.HeaderItem, userInfoCallback: () -> Unit) {
        super.bindExpanded(header)

        val titleText = binding.title
        TextViewStyler.applyTextStyle(titleText, TextKey.PREFERENCES_TITLE, themeProvider)

        titleText.text = header.title
        // The check runs on the text actually set, so a null, empty or whitespace-only title gets
        // GONE and takes no layout space.
        titleText.visibility = when {
            titleText.text.isNullOrBlank() -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        val descriptionText = binding.description
        TextViewStyler.applyTextStyle(descriptionText, TextKey.PREFERENCES_DESCRIPTION, themeProvider)

        // applyListMargins indents numbered and bullet lines in steps of the description text
        // size. A null description stays null, and the check below hides the view.
        descriptionText.text = header.description
            ?.applyListMargins(themeProvider.layoutHelper.descriptionTextSize)
        descriptionText.visibility = when {
            descriptionText.text.isNullOrBlank() -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        val userInfoButton = binding.userInfoButton
        userInfoButton.applyAccessibilityState(header.userInfoButtonAccessibility)
        userInfoButton.applyOutlinedButtonStyle(themeProvider.shapeHelper.titleStyle)

        // The listener is replaced on every bind, so a recycled holder always runs the most recent
        // callback.
        userInfoButton.setOnClickListener {
            onButtonClicked(userInfoCallback)
        }

        userInfoButton.text = header.userInfoButtonLabel

        itemView.clearCollectionInfo()
    }

    private fun onButtonClicked(userInfoCallback: () -> Unit) {
        userInfoCallback.invoke()
    }
}
