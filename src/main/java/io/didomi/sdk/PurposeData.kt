package io.didomi.sdk

import android.text.Spanned

/**
 * The purposes list's header row (written from PurposeViewHolder3, which binds it): the preferences'
 * description and an optional link (text, accessibility description, address)
 */
internal data class PurposeData(
    val description: Spanned,
    val linkText: String?,
    val linkDescription: String?,
    val linkUrl: String?
) : PurposeItem {
    override val id = -2L

    override val type = PurposeItem.ItemType.Header
}
