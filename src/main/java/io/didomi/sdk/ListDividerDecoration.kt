/*
 * Draws one-pixel divider lines over RecyclerView rows, inset by the list padding plus a fixed
 * horizontal padding. The color and padding are resolved once at construction from the theme and
 * resources. onDrawOver then walks the attached children and draws a divider under rows whose
 * holder type qualifies. For button rows it can also draw a line along their top edge, when
 * drawForLastItem is set.
 */
package io.didomi.sdk

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

internal class ListDividerDecoration(
    context: Context,
    themeProvider: ThemeProvider,
    private val drawForHeaders: Boolean = false,
    /**
     * Whether a divider is also drawn above button items.
     */
    private val drawForLastItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val dividerDrawable: ColorDrawable
    private val horizontalPadding: Int

    init {
        // A dark divider is used when the theme reports no color set, otherwise a light one.
        val dividerColorId = if (themeProvider.isColorUnset())
            R.color.didomi_dark_divider else R.color.didomi_light_divider

        dividerDrawable = ColorDrawable(ContextCompat.getColor(context, dividerColorId))
        horizontalPadding = context.resources
            .getDimensionPixelSize(R.dimen.didomi_list_item_horizontal_padding)
    }

    /**
     * Because && binds tighter than ||, header rows qualify only when drawForHeaders is true; the
     * other three holder types always qualify.
     */
    private fun shouldDrawDivider(holder: RecyclerView.ViewHolder) =
        holder is PurposeItemViewHolder ||
            holder is PurposeItemViewHolder2 ||
            holder is ItemHeaderViewHolder && drawForHeaders ||
            holder is ButtonItemViewHolder

    private fun shouldDrawLastDivider(holder: RecyclerView.ViewHolder) =
        holder is ButtonItemViewHolder && drawForLastItem

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Example: with width 400, no list padding and a horizontal padding of 16, each divider
        // spans x=16 to x=384.
        val dividerStart = parent.paddingStart + horizontalPadding
        val dividerEnd = parent.width - parent.paddingEnd - horizontalPadding
        // Only currently attached children are visited, so rows that are off screen get no
        // divider.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)
            if (shouldDrawDivider(viewHolder)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line starts just past the child's bottom margin, so its one-pixel height
                // covers dividerTop up to dividerTop + 1.
                val dividerTop = child.bottom + params.bottomMargin

                dividerDrawable.setBounds(dividerStart, dividerTop, dividerEnd, dividerTop + 1)
                dividerDrawable.draw(canvas)
            }
            // A button row can get both lines: one below it from the check above, and one at its
            // top edge here.
            if (shouldDrawLastDivider(viewHolder)) {
                val childTop = child.top
                dividerDrawable.setBounds(dividerStart, childTop, dividerEnd, childTop + 1)
                dividerDrawable.draw(canvas)
            }
        }
    }
}
