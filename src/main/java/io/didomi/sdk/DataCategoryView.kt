/*
 * A compound LinearLayout that inflates its own layout when it is constructed. bind then fills the
 * title and description from a DataCategoryDisplay, giving both the same text theme.
 */
package io.didomi.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

internal class DataCategoryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout.
     */
    private val binding = DataCategoryBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(dataCategoryDisplay: DataCategoryDisplay, theme: TextTheme) {
        with(binding.titleView) {
            applyTheme(theme)
            text = dataCategoryDisplay.title
        }
        with(binding.descriptionView) {
            applyTheme(theme)
            text = dataCategoryDisplay.description
        }
    }
}
