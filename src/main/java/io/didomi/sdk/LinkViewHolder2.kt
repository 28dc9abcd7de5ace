/*
 * Binds one arrow-link row of the vendor detail list: it shows the link text, applies the item's
 * accessibility state and forwards taps to the VendorDetailListener.
 */
package io.didomi.sdk

import android.view.View

internal class LinkViewHolder2(private val binding: DataCategoryItemBinding) : BaseViewHolder(binding) {

    fun bind(callback: VendorDetailAdapter.VendorDetailListener, link: ListItem2.ArrowLink) = with(binding) {
        textLink.text = link.text
        itemView.applyAccessibilityState(link.accessibility)
        // Each bind replaces the previous click listener, so a recycled view always acts on the
        // link that was bound last.
        itemView.setOnClickListener {
            onLinkClick(link, callback, it)
        }
    }

    /**
     * Each listed action type calls exactly one listener method, and any other type does nothing.
     */
    private fun onLinkClick(link: ListItem2.ArrowLink, callback: VendorDetailAdapter.VendorDetailListener, view: View) {
        when (link.actionType) {
            ListItem2.ArrowLink.ActionType.PrivacyPolicy -> {
                callback.onSelectAll()
            }
            ListItem2.ArrowLink.ActionType.Iab -> {
                callback.onDismiss()
            }
            ListItem2.ArrowLink.ActionType.LegIntClaim -> {
                callback.onConsentChanged()
            }
            ListItem2.ArrowLink.ActionType.EssentialPurpose -> {
                callback.onRetry()
            }
            ListItem2.ArrowLink.ActionType.AdditionalDataProcessing -> {
                callback.onShowDetails()
            }
            else -> {
                // no-op
            }
        }
    }
}
