package io.didomi.sdk

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A screen of the TV preferences that places the focus itself when it becomes the last fragment shown
 * (TVPreferencesDialogActivity.focusLastFragment, and the menu's purposes and vendors buttons).
 */
internal interface BackHandlingFragment {

    /**
     * By default the fragment's view takes the focus, as the activity does for any other fragment.
     */
    fun requestInitialFocus() {
        ((this as? Fragment)?.view as? ViewGroup)?.apply {
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            requestFocus()
        }
    }
}
