/*
 * Checks whether a child's bottom edge, taken as its y plus its height, lies within the scroll
 * view's visible drawing rectangle.
 */
package io.didomi.sdk

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

internal fun ScrollView.isChildAtBottom(children: View): Boolean {
    val scrollBounds = Rect()
    getDrawingRect(scrollBounds)
    val bottom: Int =
        (children.y + children.height).toInt()
    return scrollBounds.bottom >= bottom
}
