/*
 * Shows an additional data processing entry on the TV vendor screen by overriding the binding
 * hooks of BaseTVVendorFragment. It hides the consent container and resets the read-more button's
 * left margin. It then fills two text views from the model: the uppercased title and the
 * description.
 */
package io.didomi.sdk.vendors

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.didomi.sdk.BaseTVVendorFragment
import io.didomi.sdk.R

internal class AdditionalDataProcessingItemView : BaseTVVendorFragment() {
    override fun getLegalType() = VendorLegalType.ADDITIONAL

    override fun bindFooter() {
        consentContainer.visibility = View.GONE
        // Skipped when the fragment is not attached, since context is then null and the dimension
        // can't be resolved.
        context?.let { context ->
            (readMoreButton.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                params.leftMargin =
                    context.resources.getDimensionPixelSize(R.dimen.didomi_tv_slider_text_margin_left)
                legIntCheckbox.layoutParams = params
            }
        }
    }

    override fun bindConsentStatus() {
        purposesTextView.text = model.additionalDataProcessingDescription
    }

    override fun bindLegalBasis() {
        // Uppercased with the helper's locale rather than the device default, so case rules follow
        // the displayed language.
        descriptionTextView.text =
            model.additionalDataProcessingTitle.uppercase(model.languagesHelper.locale)
    }
}
