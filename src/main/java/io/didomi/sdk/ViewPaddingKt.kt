package io.didomi.sdk

import android.view.View

/**
 * Sets the start and end padding from dimension resources, keeping the top and bottom padding.
 */
internal fun View.setPaddingDimens(start: Int, end: Int) {
    setPaddingRelative(
        resources.getDimensionPixelSize(start),
        paddingTop,
        resources.getDimensionPixelSize(end),
        paddingBottom
    )
}
