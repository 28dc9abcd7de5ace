/*
 * Shows one cookie row by copying the cookie item's text into the bound text view.
 */
package io.didomi.sdk

internal class CookieViewHolder(
    private val binding: HolderTvVendorDetailCookieBinding
) : BaseViewHolder(binding) {

    fun bind(cookie: ListItem2.Cookie) {
        binding.cookieText.text = cookie.text
    }
}
