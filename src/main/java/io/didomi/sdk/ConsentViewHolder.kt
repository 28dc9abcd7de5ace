/*
 * Fills a consent row with its text and status and applies accessibility to the holder's itemView.
 * A tap on that view calls onHideDetails on the listener.
 */
package io.didomi.sdk

import android.view.View

internal class ConsentViewHolder(private val binding: ConsentItemBinding) : BaseViewHolder(binding) {

    fun bind(consent: ListItem2.Consent, callback: VendorDetailAdapter.VendorDetailListener) {
        binding.apply {
            title.text = consent.text
            status.text = consent.status

            itemView.apply {
                AccessibilityHelper.applyAccessibilityState(this, consent.accessibility)
                setOnClickListener { callback.onHideDetails() }
            }
        }
    }
}
