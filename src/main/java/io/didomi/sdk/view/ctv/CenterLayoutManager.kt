/*
 * Smooth-scrolls a RecyclerView so that the target item ends up centered, not just made visible.
 * Each smoothScrollToPosition call builds a new CenterSmoothScroller, and LinearSmoothScroller
 * queries its overridden offset, speed and duration methods while the scroll runs.
 */
package io.didomi.sdk.view.ctv

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class CenterLayoutManager(
    context: Context,
    @RecyclerView.Orientation orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(
        context: Context
    ) : LinearSmoothScroller(context) {

        companion object {
            private const val MILLISECONDS_PER_INCH = 120f
            private const val MIN_DURATION = 120
            private const val MAX_DURATION = 650
        }

        // Aligns the center of the target view with the center of the parent
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The offset is the parent center minus the view center, and snapPreference is
            // ignored. For example, a box of 0..1000 and a view at 1200..1400 give 500 - 1300 =
            // -800.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Converts 120 ms per inch into ms per pixel, so a 320 dpi screen gives 0.375 ms per
            // pixel.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        override fun calculateTimeForDeceleration(dx: Int): Int {
            // Clamps to 120..650 ms, so tiny moves don't snap instantly and long ones finish
            // quickly.
            return super.calculateTimeForDeceleration(dx).coerceIn(MIN_DURATION, MAX_DURATION)
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            return super.calculateTimeForScrolling(dx).coerceIn(MIN_DURATION, MAX_DURATION)
        }
    }
}
