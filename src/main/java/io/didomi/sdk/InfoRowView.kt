/*
 * Row view that inflates its own layout into itself and shows one user info text. bind applies the
 * text theme before setting the text, and adds an accessibility description only when the item has
 * one.
 */
package io.didomi.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

internal class InfoRowView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: InfoRowBinding = InfoRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(userInfoItemDisplay: UserInfoItemDisplay, theme: TextTheme) {
        val textView = binding.textView

        TextViewStyler.applyTheme(textView, theme)
        textView.text = userInfoItemDisplay.text
        userInfoItemDisplay.accessibilityDescription?.let {
            AccessibilityHelper.applyAccessibility(textView, it)
        }
    }
}
