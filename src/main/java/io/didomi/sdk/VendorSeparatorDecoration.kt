/*
 * Decorates the vendor list RecyclerView. It reserves space below items of SEPARATOR_VIEW_TYPE and
 * draws one divider under the first such visible child. When showUI is on and accessibility is
 * off, it also paints a bulk-action row with its own divider over the top of the list once the
 * header has scrolled away. That row is a private ToggleViewHolder, rebound from the adapter at
 * position 1 on each frame. Sizes and paint come from resources, read lazily once.
 */
package io.didomi.sdk

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

internal class VendorSeparatorDecoration(
    recyclerView: RecyclerView,
    private val showUI: Boolean,
    private val themeProvider: ThemeProvider
) :
    RecyclerView.ItemDecoration() {
    private val accessibilityManager: AccessibilityManager by lazy {
        recyclerView.context.getAccessibilityManager()
    }
    /**
     * On screens wider than the content max width the list is centred: a 1600 px screen with a
     * 1000 px limit gives 300 px on each side.
     */
    private val horizontalPadding: Int by lazy {

        val constrained = recyclerView.resources.getDimensionPixelSize(R.dimen.didomi_content_max_width)
        val screenWidth = recyclerView.resources.displayMetrics.widthPixels

        if (screenWidth > constrained) {
            // horizontal padding is used to adjust for max width on very wide screens (e.g. tablet)
            (screenWidth - constrained) / 2
        } else {
            0
        }
    }
    /**
     * Inflated once, detached from the RecyclerView, and only ever drawn by hand in onDrawOver.
     */
    private val footerHolder: ToggleViewHolder by lazy {
        val bulkActionBinding =
            VendorsBulkActionBinding.inflate(
                LayoutInflater.from(recyclerView.context),
                recyclerView,
                false
            )
        ToggleViewHolder(themeProvider, bulkActionBinding)
    }
    /**
     * The view type that gets a separator depends on showUI: 1 when true, 0 when false.
     */
    private val SEPARATOR_VIEW_TYPE = if (showUI) 1 else 0
    private val separatorPaint: Paint by lazy {
        Paint().apply {
            // An unset theme colour selects the dark divider; any set colour selects the light
            // one.
            val index = if (themeProvider.isColorUnset())  R.color.didomi_dark_divider else R.color.didomi_light_divider
            color = ContextCompat.getColor(recyclerView.context, index)
        }
    }
    private val itemHeight by lazy { recyclerView.resources.getDimension(R.dimen.didomi_vendors_item_height) }
    private val separatorMarginBottom by lazy { recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_margin_bottom) }
    private val separatorMarginHorizontal by lazy { recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_margin_horizontal) }
    private val separatorHeight by lazy { recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_height) }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val vh = parent.getChildViewHolder(view)
        when (vh.itemViewType) {
            // Only the bottom offset is set, truncated to whole pixels: a 1.5 px separator with an
            // 8 px margin gives 9 px. Other view types keep the default offsets.
            SEPARATOR_VIEW_TYPE -> {
                // Add an offset large enough to display a separator
                outRect[0, 0, 0] = (separatorHeight + separatorMarginBottom).toInt()
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // itemCount only bounds the loop; getChildAt runs out at the last laid-out child, which
        // ends it through the break below.
        val lastIndex = parent.adapter?.itemCount?.minus(1) ?: -1
        // Do nothing if there is no adapter or no items
        if (lastIndex < 0) {
            return
        }
        // Loop through each child view until a separator is found
        for (i in 0..lastIndex) {
            // Stop iteration if a child view cannot be found
            val childView = parent.getChildAt(i) ?: break
            val vh = parent.getChildViewHolder(childView)
            when (vh.itemViewType) {
                SEPARATOR_VIEW_TYPE -> {
                    // Draw separator line once and then exit
                    c.drawRect(
                        separatorMarginHorizontal + horizontalPadding,
                        childView.bottom.toFloat(),
                        childView.width - separatorMarginHorizontal + horizontalPadding,
                        childView.bottom + separatorHeight,
                        separatorPaint
                    )
                    // Only one separator needs to be drawn
                    return
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // With accessibility on, the painted row is skipped, leaving the normal list items.
        if (!showUI || accessibilityManager.isEnabled) {
            return
        }

        // Nothing is drawn while the list has no children.
        val firstChild = parent.getChildAt(0) ?: return

        val firstVH = parent.getChildViewHolder(firstChild)

        // While the header is still the first visible child, the footer row is not painted.
        if (firstVH is HeaderViewHolder) {
            return
        }

        // Updating clickable property of already bound vendors
        for (childView in parent.children) {
            // Each visible VendorViewHolder is asked to update its clickable state before the row
            // is painted over the list.
            val vh = parent.getChildViewHolder(childView)
            when (vh) {
                is VendorViewHolder -> vh.updateClickable()
            }
        }

        // Preparing footer to draw it in a canvas
        @Suppress("UNCHECKED_CAST")
        (parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.onBindViewHolder(footerHolder, 1)
        // The row has just been bound from the adapter at position 1 into footerHolder, so its
        // content follows the adapter's current state.
        val footer = footerHolder.itemView
        // The width is exact: the first child's width plus the padding on each side. The height is left
        // unconstrained.
        footer.measure(
            View.MeasureSpec.makeMeasureSpec(
                    firstChild.measuredWidth + horizontalPadding * 2,
                    View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                firstChild.measuredHeight,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        // Laid out at the top of the canvas, itemHeight tall, spanning the first child plus both
        // side paddings.
        footer.layout(
            firstChild.left,
            0,
            firstChild.right + horizontalPadding * 2,
            itemHeight.toInt()
        )
        // The left padding moves the content in line with the centred list on wide screens.
        footer.setPadding(horizontalPadding, 0, 0, 0)

        // The divider below it starts at y = itemHeight, directly under the painted row.
        footer.draw(canvas)
        // Drawing a separator under the footer
        canvas.drawRect(
            separatorMarginHorizontal + horizontalPadding,
            itemHeight,
            firstChild.width - separatorMarginHorizontal + horizontalPadding,
            itemHeight + separatorHeight,
            separatorPaint
        )
    }
}
