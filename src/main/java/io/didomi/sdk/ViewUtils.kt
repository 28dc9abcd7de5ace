package io.didomi.sdk

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * View helpers that the screens reach through this name.
 */
internal object ViewUtils {
    fun hideView(view: View) = view.hide()

    fun makeFocusable(view: View) {
        view.isFocusable = true
    }

    /**
     * A divider in the theme's divider colour
     */
    fun applyTheme(view: View, themeProvider: ThemeProvider) = view.setBackgroundColor(themeProvider.dividerColor)

    /**
     * A list laid out in a ViewGroup is announced as one column of its children
     */
    fun applyCollectionInfo(viewGroup: ViewGroup) {
        ViewCompat.setAccessibilityDelegate(viewGroup, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(viewGroup.childCount, 1, false)
                )
            }
        })
    }

    /**
     * Margins given as dimension resources (0 for none)
     */
    fun setMargins(view: View, @DimenRes left: Int, @DimenRes top: Int, @DimenRes right: Int, @DimenRes bottom: Int) {
        val resources = view.resources
        val size = { id: Int -> if (id == 0) 0 else resources.getDimensionPixelSize(id) }
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(size(left), size(top), size(right), size(bottom))
    }
}
