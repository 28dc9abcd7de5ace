package io.didomi.sdk

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Add a rounded border around a view.
 */
internal fun View.setRoundedBorder(color: Int) {
    val drawable = GradientDrawable()
    // 5dp radius for rounded corners
    drawable.cornerRadius = resources.displayMetrics.density * 5f
    // Transparent background
    drawable.setColor(Color.TRANSPARENT)
    // Set color border
    drawable.setStroke((resources.displayMetrics.density * 1).toInt(), color)
    // Set the background view to the drawable
    background = drawable
}
