/*
 * Binds an additional description to the text view at the binding root, setting its accessibility
 * and text, and makes it focusable on API 26 and later.
 */
package io.didomi.sdk

import android.os.Build
import android.view.View

internal class DescriptionViewHolder(
    private val binding: TvPurposeAdditionalInfoDescriptionBinding
) : BaseViewHolder(binding) {

    fun bindDescription(description: ContentItem2.AdditionalDescription) {
        val descriptionText = binding.root
        applyAccessibility(descriptionText, description.text)
        descriptionText.setText(description.text)
        // The setFocusable(int) overload that takes View.FOCUSABLE exists only from API 26, so
        // older devices keep the view's default focusability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            descriptionText.setFocusable(View.FOCUSABLE)
        }
    }
}
