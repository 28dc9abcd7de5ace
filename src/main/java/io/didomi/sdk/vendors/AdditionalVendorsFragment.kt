/*
 * Shows the TV vendor list for additional data processings by reusing the base vendors screen. It
 * fills the title and an uppercased subtitle from the model and hides the slider.
 */
package io.didomi.sdk.vendors

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.didomi.sdk.BaseVendorsFragment
import io.didomi.sdk.ColorIds
import java.util.Locale

internal class AdditionalVendorsFragment : BaseVendorsFragment() {

    override fun bindTitle() {
        titleView.text = model.additionalDataProcessings
    }

    override fun getLegalType() = VendorLegalType.ADDITIONAL

    override fun adjustLayout() {
        sliderView.visibility = View.GONE

        context?.let {
            (sliderTextView.layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                it.resources.getDimensionPixelSize(ColorIds.didomi_tv_slider_text_margin_left)
            // The content view is given the same LayoutParams object as the slider text, so it
            // takes the new left margin too. Nothing changes when the fragment has no context.
            contentView.layoutParams = sliderTextView.layoutParams
        }
    }

    override fun bindAdditionalTitle() {
        subtitleView.text = model.additionalDataProcessingTitle.uppercase(Locale.getDefault())
    }
}
