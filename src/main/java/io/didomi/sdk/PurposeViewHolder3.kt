/*
 * Binds the purpose header: a required, themed description with tappable links, and an optional
 * page link that opens its URL. The description gets list margins sized from the layout's
 * description text size, and external-link icons drawn with the view's link colours. The page link
 * is hidden when its text is null or empty. Visibility is set in both branches, so a bound view
 * never keeps the previous item's state.
 */
package io.didomi.sdk

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

internal class PurposeViewHolder3(private val binding: PurposeHeaderBinding, themeProvider: ThemeProvider) : ThemedViewHolder(binding, themeProvider) {

    fun bind(data: PurposeData) {
        super.bind(data)

        binding.apply {
            // Display the description, required
            purposeListDescription.apply {
                TextViewStyler.applyTextStyle(this, TextKey.PREFERENCES_DESCRIPTION, themeProvider)

                // LinkMovementMethod lets taps reach the link spans inside the description.
                movementMethod = LinkMovementMethod.getInstance()
                text = data
                    .description
                    .applyListMargins(themeProvider.layoutHelper.descriptionTextSize)
                    .applyExternalLinkIcons(this, linkTextColors)
                // Exposes those same clickable spans to accessibility services, which plain spans
                // alone would not reach.
                ViewCompat.enableAccessibleClickableSpanSupport(this)
            }

            // Display the page link as an action, optional
            privacyPolicyLink.apply {
                val pageLinkText = data.linkText
                // Null and "" both take the hidden branch, so the row never shows a blank action.
                if (!pageLinkText.isNullOrEmpty()) {

                    TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
                    text = pageLinkText
                        .fromHtml2()
                        .applyExternalLinkIcons(this, textColors)
                    AccessibilityHelper.applyAccessibility(this, data.linkDescription)
                    setOnClickListener { onActionClick(data, this@PurposeViewHolder3, it) }
                    isVisible = true
                } else {
                    isVisible = false
                }
            }

            // Always hide the collection info
            itemView.apply {
                // Runs on every bind, whatever the description or link contained.
                AccessibilityHelper.clearCollectionInfo(this)
            }
        }
    }

    companion object {
        /**
         * Builds an ACTION_VIEW intent for linkUrl and starts it from the item view's context.
         */
        private fun onActionClick(data: PurposeData, viewHolder: PurposeViewHolder3, view: View) {
            // Open the page link url
            val url = Uri.parse(data.linkUrl)
            val intent = Intent(Intent.ACTION_VIEW, url)
            viewHolder.itemView.context.startActivity(intent)
        }
    }
}
