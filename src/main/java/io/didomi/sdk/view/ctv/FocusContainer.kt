/*
 * Blocks vertical focus movement: an up or down search from a focused view returns that same view,
 * so focus stays put. Other directions, or a null focused view, use the normal lookup.
 */
package io.didomi.sdk.view.ctv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

internal class FocusContainer(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused != null && (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP)) {
            return focused
        }

        return super.focusSearch(focused, direction)
    }
}
