/*
 * Binds a legitimate interest row. It shows the row's text and status and applies its
 * accessibility state to the whole row view. A tap anywhere on the row calls the listener's
 * onBackPressed.
 */
package io.didomi.sdk

import android.view.View

internal class LegitimateInterestViewHolder(
    private val binding: LegitimateInterestBinding,
) : BindingViewHolder5(binding) {

    fun bindLegitimateInterest(
        legitimateInterest: ListItem2.LegitimateInterest,
        callback: VendorDetailAdapter.VendorDetailListener,
    ) {
        binding.text.text = legitimateInterest.text

        binding.status.text = legitimateInterest.status

        val rootView: View = itemView
        rootView.applyAccessibilityState(legitimateInterest.accessibility)

        rootView.setOnClickListener {
            callback.onBackPressed()
        }
    }
}
