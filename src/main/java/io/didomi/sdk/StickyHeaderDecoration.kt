/*
 * Draws a copy of the nearest preceding header row over the top of a RecyclerView and lets the
 * next header push it away. onDrawOver finds the first visible item, walks back to its header,
 * reuses or builds a bound holder for it, and draws it either fixed or shifted up: faded in
 * overlay mode, clipped otherwise. The cached headerHolder is dropped on adapter or layout changes
 * so the next draw rebinds it, and touches that start over the header are intercepted.
 */
package io.didomi.sdk

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView

internal class StickyHeaderDecoration(
    parent: RecyclerView,
    private val isOverlay: Boolean = false,
    private val isHeader: (Int) -> Boolean
) :
    RecyclerView.ItemDecoration() {
    /**
     * Adapter position of the cached header, paired with a holder created outside RecyclerView
     * recycling and bound and laid out by hand; null forces a rebuild on the next draw.
     */
    private var headerHolder: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // Registered only if an adapter is already set; only the full-data change callback clears
        // the cache, while item-range notifications keep it.
        parent.adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Drop the cached header so it gets rebuilt from the new data
                headerHolder = null
            }
        })

        parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Ensure we refresh headers
                headerHolder = null
            }
        })

        parent.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                // Elvis binds tighter than <=, so y is compared with the cached header's bottom,
                // or with 0 when nothing is cached; that bottom equals the header's measured
                // height because it was laid out at 0,0. The empty onTouchEvent then drops the
                // intercepted gesture.
                if (motionEvent.action == MotionEvent.ACTION_DOWN &&
                    motionEvent.y <= headerHolder?.second?.itemView?.bottom ?: 0
                ) {
                    // Eat the touch (nobody else can use it!)
                    return true
                }
                // Otherwise ignore the touch event
                return false
            }

            override fun onTouchEvent(eventParent: RecyclerView, event: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val currentHeader = findHeaderView(topChildPosition, parent) ?: return
        // The y at which the sticky header's lower edge sits: paddingTop 8 plus a 48-pixel header
        // gives 56, and the row crossing that line decides whether the header is being pushed.
        val topChildBottom = parent.paddingTop + currentHeader.bottom
        val top = findChildAtOffset(parent, topChildBottom) ?: return

        if (isHeader.invoke(parent.getChildAdapterPosition(top))) {
            drawPushedHeader(c, currentHeader, top, parent.paddingTop, parent)
        } else {
            drawHeader(c, currentHeader, parent.paddingTop, parent)
        }
    }

    private fun findHeaderView(position: Int, parent: RecyclerView): View? {
        if (parent.adapter == null) {
            return null
        }
        val headerPosition = findHeaderPosition(position)

        if (headerPosition == RecyclerView.NO_POSITION) {
            // No header to display
            return null
        }
        val viewType = parent.adapter?.getItemViewType(headerPosition)

        // Cache the holder of the current header
        val holder = if (headerHolder?.first == headerPosition &&
            headerHolder?.second?.itemViewType == viewType
        ) {
            // Reuse the cached holder
            headerHolder?.second
        } else {
            // A fresh holder is bound and measured at once because drawing needs its size, and the
            // pair is cached so later frames at the same header position skip this step.
            parent.adapter?.createViewHolder(parent, viewType!!)?.also {
                parent.adapter?.onBindViewHolder(it, headerPosition)
                measureAndLayout(parent, it.itemView)

                headerHolder = Pair(headerPosition, it)
            }
        }
        return holder?.itemView
    }

    private fun drawHeader(c: Canvas, header: View, offset: Int, parent: RecyclerView) {
        val dx = parent.paddingStart.toFloat()
        c.withTranslation(dx, offset.toFloat()) { header.draw(this) }
    }

    private fun findChildAtOffset(parent: RecyclerView, offset: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (bounds.bottom > offset && bounds.top <= offset) {
                return child
            }
        }
        return null
    }

    private fun measureAndLayout(parent: ViewGroup, header: View) {
        // Width is exact and height unspecified, and getChildMeasureSpec subtracts the padding and
        // applies the header's own layout params, so the header gets the inner width and its
        // wanted height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        header.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingStart + parent.paddingEnd, header.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom, header.layoutParams.height
            )
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    /**
     * Scans backward one position at a time: with headers at 0 and 5, position 3 gives 0 and
     * position 7 gives 5; if there is no header at or above the position, it returns NO_POSITION.
     */
    private fun findHeaderPosition(position: Int): Int {
        for (i in position downTo 0) {
            if (isHeader.invoke(i)) {
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun drawPushedHeader(
        c: Canvas,
        header: View,
        nextHeader: View,
        offset: Int,
        parent: RecyclerView
    ) {
        if (isOverlay) {
            val saveCount = c.save()
            try {
                // Pushing header
                val nextHeaderHeight = nextHeader.top - offset
                // The share of the next header still below the offset sets the fade: offset 0,
                // next header top 24 and height 48 give alpha 127.
                val alpha = (nextHeaderHeight.toFloat() / nextHeader.height * 255).toInt()
                c.saveLayerAlpha(RectF(0f, 0f, c.width.toFloat(), c.height.toFloat()), alpha)

                val dx = parent.paddingStart.toFloat()
                // Puts the old header's bottom on the next header's top: top 24 and height 48 give
                // dy -24, so the old header slides up as the next one rises.
                val dy = (nextHeader.top - header.height).toFloat()

                c.translate(dx, dy)
                header.draw(c)

                c.restore()
            } finally {
                c.restoreToCount(saveCount)
            }
        } else {
            val saveCount = c.save()
            try {
                // Limits drawing to the band between the side paddings, from offset down to one
                // header height below it, so the part pushed above the top padding isn't drawn.
                c.clipRect(
                    parent.paddingStart,
                    offset,
                    c.width - parent.paddingEnd,
                    header.height + offset
                )

                val dx = parent.paddingStart.toFloat()
                val dy = (nextHeader.top - header.height).toFloat()

                c.translate(dx, dy)
                header.draw(c)
            } finally {
                c.restoreToCount(saveCount)
            }
        }
    }
}
