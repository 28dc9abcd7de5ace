/*
 * Binds a vendor row for a purpose. It shows the themed label, followed by a bold IAB tag for IAB
 * vendors. The logo is tinted with the dimmed color and nudged down to line up with the text.
 */
package io.didomi.sdk

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.recyclerview.widget.RecyclerView

internal class VendorViewHolder2(
    private val binding: PurposeVendorBinding,
    private val themeProvider: ThemeProvider
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The tag string is read from resources once, when the first IAB vendor is bound, and then
     * reused.
     */
    private val iabTagLazy: Lazy<String> = lazy {
        binding.root.context.resources.getString(R.string.didomi_iab_tag)
    }

    private val iabTag: String
        get() = iabTagLazy.value

    fun bindVendor(vendor: PurposeVendorDisplay) {
        val textView = binding.textView
        textView.applyTheme(themeProvider.shapeHelper.textTheme)

        SpannableStringBuilder(vendor.label).apply {
            if (vendor.isIab) {
                StyleSpan(Typeface.BOLD).let {
                    // For example, a four-character label puts the bold span start at index 4, so
                    // the span covers the added space and the tag.
                    val start = length
                    append(" $iabTag")
                    setSpan(
                        it,
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            SpannedString.valueOf(this).let {
                textView.text = it
            }
        }

        // Apply the logo tint
        binding.imageView.apply {
            setTint(themeProvider.dimmedColor)

            // Shift the logo down by half a line height of the label
            val top = binding.textView.lineHeight / 2
            setPadding(0, top, 0, 0)
        }
    }

    companion object {
    }
}
