package io.didomi.sdk

import android.view.View

internal class LinkViewHolder2(private val binding: DataCategoryItemBinding) : BaseViewHolder(binding) {

    fun bind(callback: DataCategoryAdapter.OnDataCategoryClickListener, link: DataCategories.ArrowLink) = with(binding) {
        textLink.text = link.text
        // The click listener is replaced on every bind, so a recycled holder only acts on the link
        // it currently shows.
        itemView.applyAccessibilityState(link.accessibility)
        itemView.setOnClickListener {
            onLinkClick(link, callback, it)
        }
    }

    private fun onLinkClick(link: DataCategories.ArrowLink, callback: DataCategoryAdapter.OnDataCategoryClickListener, view: View) {
        // Each action type maps to exactly one callback. Any other action type makes the click do
        // nothing.
        when (link.actionType) {
            DataCategories.ArrowLink.ActionType.PrivacyPolicy -> {
                callback.onPrivacyPolicyClick()
            }
            DataCategories.ArrowLink.ActionType.Iab -> {
                callback.onIabClick()
            }
            DataCategories.ArrowLink.ActionType.LegIntClaim -> {
                callback.onLegIntClaimClick()
            }
            DataCategories.ArrowLink.ActionType.EssentialPurpose -> {
                callback.onEssentialPurposeClick()
            }
            DataCategories.ArrowLink.ActionType.AdditionalDataProcessing -> {
                callback.onAdditionalDataProcessingClick()
            }
            else -> {
                // no-op
            }
        }
    }
}
