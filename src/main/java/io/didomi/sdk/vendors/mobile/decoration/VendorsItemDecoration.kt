/*
 * Draws separators and a pinned bulk-action row for a vendor RecyclerView. getItemOffsets reserves
 * space under items whose view type equals itemTypeCount, and onDraw paints one inset separator
 * into that space. In bulk mode, onDrawOver binds, measures and lays out a detached bulk-action
 * holder, then draws it over the top itemHeight of the list with a separator beneath it. Resources
 * and the holder are created lazily from the RecyclerView given at construction.
 */
package io.didomi.sdk.vendors.mobile.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.ColorResources
import io.didomi.sdk.DidomiResourceIds
import io.didomi.sdk.LayoutIds
import io.didomi.sdk.vendors.VendorDetailModel
import io.didomi.sdk.vendors.mobile.adapter.HttpRequestHelper
import io.didomi.sdk.vendors.mobile.adapter.VendorViewHolder
import io.didomi.sdk.vendors.mobile.adapter.VendorsAdapter

internal class VendorsItemDecoration(
    recyclerView: RecyclerView,
    model: VendorDetailModel,
    private val listener: VendorsAdapter.Listener
) : RecyclerView.ItemDecoration() {

    private val notBulkMode by lazy { !model.isBulkActionEnabled() }


    /**
     * Inflated with attachToRoot false, so this view never joins the RecyclerView's hierarchy and
     * appears only when onDrawOver draws it by hand.
     */
    private val bulkActionHolder: HttpRequestHelper by lazy {
        HttpRequestHelper(
                LayoutInflater.from(recyclerView.context)
                .inflate(LayoutIds.holder_vendors_bulk_action, recyclerView, false),
                    model,
                    listener
            )
    }

    /**
     * Compared with each holder's itemViewType, so separators target view type 1 without bulk
     * action and view type 2 with it.
     */
    private val itemTypeCount by lazy {
        // 1 if not in bulk mode, 2 if in bulk mode
        if (model.isBulkActionEnabled()) {
            2
        } else {
            1
        }
    }

    private val separatorPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(recyclerView.context, ColorResources.didomi_list_separator)
        }
    }

    private val itemHeight: Float by lazy {
        recyclerView.resources.getDimension(DidomiResourceIds.didomi_vendors_item_height)
    }

    private val separatorMarginBottom: Float by lazy {
        recyclerView.resources.getDimension(DidomiResourceIds.didomi_vendors_separator_margin_bottom)
    }

    private val separatorMarginHorizontal: Float by lazy {
        recyclerView.resources.getDimension(DidomiResourceIds.didomi_vendors_separator_margin_horizontal)
    }

    private val separatorHeight: Float by lazy {
        recyclerView.resources.getDimension(DidomiResourceIds.didomi_vendors_separator_height)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val holder = parent.getChildViewHolder(view)
        // Leave room below the item for the separator and its bottom margin
        if (holder.itemViewType == itemTypeCount) {
            // Example: separatorHeight 1.5 and margin 8 give a 9 px bottom offset, because toInt
            // truncates 9.5.
            outRect.set(0,0,0, (separatorHeight + separatorMarginBottom).toInt())
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // With no adapter nothing is drawn; an empty adapter gives lastPos -1, which skips the
        // loop.
        val lastPos = parent.adapter?.let { it.itemCount - 1 } ?: return
        if (lastPos >= 0) {
            for (index in 0..lastPos) {
                // Adapter positions can exceed the attached child count, and getChildAt returns
                // null past the last child, which ends the method.
                val view = parent.getChildAt(index) ?: return
                val holder = parent.getChildViewHolder(view)
                if (holder.itemViewType == itemTypeCount) {
                    // The separator starts at the view's bottom edge, inside the offset set by
                    // getItemOffsets, and is inset by the horizontal margin on both sides; width
                    // 1080 and margin 16 draw from x 16 to 1064.
                    canvas.drawRect(
                        separatorMarginHorizontal,
                        view.bottom.toFloat(),
                        view.width - separatorMarginHorizontal,
                        view.bottom + separatorHeight,
                        separatorPaint
                    )
                    // Only the first matching child gets a separator.
                    return
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        if (notBulkMode) {
            return
        }

        // An empty list draws nothing, and the overlay is drawn only while the first attached
        // child is a VendorViewHolder.
        val lowHolder = parent.getChildViewHolder(parent.getChildAt(0) ?: return)
        if (lowHolder is VendorViewHolder) {
            return
        }

        var separatorDrawn = false

        // Draw the bulk action row over the top of the list, followed by its separator
        for (child in parent.children) {
            // On every pass the holder is bound, measured to this child's width and laid out at y
            // 0 to itemHeight. Each draw covers the previous one, so the last child's width
            // decides what stays on screen.
            bulkActionHolder.apply {
                bind()
                itemView.apply {
                    measure(
                        View.MeasureSpec.makeMeasureSpec(child.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(child.measuredHeight, View.MeasureSpec.UNSPECIFIED)
                    )

                    layout(child.left, 0, child.right, itemHeight.toInt())
                    draw(canvas)
                }
            }

            // The flag limits the overlay's separator to a single draw at y itemHeight, sized by
            // the first child's width.
            if (!separatorDrawn) {
                separatorDrawn = true
                canvas.drawRect(
                    separatorMarginHorizontal,
                    itemHeight,
                    child.width - separatorMarginHorizontal,
                    itemHeight + separatorHeight,
                    separatorPaint
                )
            }

        }

    }
}
