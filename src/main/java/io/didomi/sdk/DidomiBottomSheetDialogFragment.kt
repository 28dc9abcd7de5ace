/*
 * Base bottom sheet dialog for SDK screens whose subclasses supply the theme configuration. A
 * theme with a custom footer makes the sheet fullscreen. That picks the fullscreen style,
 * stretches the sheet to fill its parent and skips the top margin. Every sheet is tinted with the
 * theme background, opened expanded and made non-hideable.
 */
package io.didomi.sdk

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class DidomiBottomSheetDialogFragment : BottomSheetDialogFragment() {
    abstract fun getThemeConfig(): ThemeProvider

    /**
     * Computed once per fragment and read by getTheme, onStart and onViewCreated, so all three
     * agree; subclasses may override it.
     */
    open val isFullscreen: Boolean by lazy {
        getThemeConfig().hasCustomFooter
    }

    override fun getTheme(): Int {
        return if (isFullscreen) R.style.Didomi_Theme_BottomSheetDialog_Fullscreen
        else R.style.Didomi_Theme_BottomSheetDialog
    }

    override fun onStart() {
        super.onStart()

        // Apply the background color to the bottom sheet
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        ViewCompat.setBackgroundTintList(bottomSheet, ColorStateList.valueOf(getThemeConfig().backgroundColor))

        // Force maximum height
        if (isFullscreen) {
            val layoutParams = bottomSheet.layoutParams
            (layoutParams as CoordinatorLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Runs on every start for both layouts, so the sheet opens expanded and cannot be dragged
        // into a hidden state.
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            peekHeight = 5000
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fullscreen sheets get no margin so they can fill the whole height.
        if (!isFullscreen) {
            // Add margin at the top for non-fullscreen dialogs
            ViewUtils.setMargins(view, 0, R.dimen.didomi_bottom_sheet_top_margin, 0, 0)
        }
    }
}
