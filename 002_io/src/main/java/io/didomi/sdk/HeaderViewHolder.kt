package io.didomi.sdk

import android.view.View

internal class HeaderViewHolder(
    themeProvider: ConsentValueC,
    private val binding: VendorsHeaderBinding
) : ExpandableViewHolder(themeProvider, binding) {

    fun bindHeader(header: ListItem6.HeaderItem, userInfoCallback: VendorsAdapter.UserInfoCallback) {
        // Applies the base expanded state before the header fields are bound.
        super.bindExpanded(header)

        val titleText = binding.title
        applyFocusDelegate(titleText)
        TextViewThemeUtils.applyTextStyle(titleText, TextKey.PREFERENCES_TITLE, themeProvider)

        titleText.text = header.title
        // A null or blank title hides the view, so no empty gap is left.
        titleText.visibility = when {
            titleText.text.isNullOrBlank() -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        val descriptionText = binding.description
        TextViewThemeUtils.applyTextStyle(descriptionText, TextKey.PREFERENCES_DESCRIPTION, themeProvider)

        // List indents come from the theme. A null description stays null and hides the view.
        descriptionText.text = header.description
            ?.applyListMargins(themeProvider.shapeHelper.listIndent)
        descriptionText.visibility = when {
            descriptionText.text.isNullOrBlank() -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        val userInfoButton = binding.userInfoButton
        applyAccessibilityState(userInfoButton, header.userInfoButtonAccessibility)
        applyOutlinedButtonStyle(
            userInfoButton,
            themeProvider.shapeHelper.outlinedButtonTheme
        )

        // Set on every bind, so a recycled holder invokes only the latest callback.
        userInfoButton.setOnClickListener {
            onButtonClicked(userInfoCallback)
        }

        userInfoButton.text = header.userInfoButtonLabel

        clearCollectionInfo(itemView)
    }

    private fun onButtonClicked(userInfoCallback: VendorsAdapter.UserInfoCallback) {
        userInfoCallback.invoke()
    }
}
