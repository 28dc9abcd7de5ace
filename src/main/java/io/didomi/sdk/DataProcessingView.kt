/*
 * Renders one data-processing row: an icon tinted to the text color, a trimmed label, and an
 * optional retention-time caption on a rounded background, then sets an accessibility label and
 * list position. The theme provider is injected in init, and bind styles nothing when that
 * injection did not happen.
 */
package io.didomi.sdk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import javax.inject.Inject

internal class DataProcessingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    @Inject
    lateinit var themeProvider: ThemeProvider

    private val binding: DataProcessingViewBinding =
        DataProcessingViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        // The component is nullable; when it is null no injection happens and themeProvider stays
        // uninitialized, which bind checks before styling anything.
        Didomi.getInstance().component?.inject(this)
    }

    fun bind(position: Int, dataProcessingDisplay: DataProcessingDisplay) {
        // Nothing can be styled before the theme provider has been injected
        if (!::themeProvider.isInitialized) return
        // Icon
        with(binding.image) {
            val iconTint = themeProvider.shapeHelper.textTheme.textColor
            ImageViewTintUtils.setTint(this, iconTint)
            // Top padding of half the label's line height, e.g. 20 px for a 40 px line, lowers the
            // icon toward the first text line.
            setPadding(0, binding.label.lineHeight / 2, 0, 0)
        }
        // Title
        binding.label.run {
            TextViewStyler.applyTheme(binding.label, themeProvider.shapeHelper.textTheme)
            text = dataProcessingDisplay.label.trim()
        }
        // Retention
        binding.retentionTime.run {
            if (dataProcessingDisplay.retentionTimeLabel == null) {
                visibility = GONE
            } else {
                setRoundedBackground(binding.retentionTime, R.color.didomi_retention_time_background, 4)
                TextViewStyler.applyTheme(
                    binding.retentionTime,
                    themeProvider.shapeHelper.captionStyle.copy(textColor = Color.BLACK)
                )
                // The prefix is wrapped in bold tags and the whole string goes through fromHtml2,
                // so only the prefix renders bold.
                text = String.format(
                    "<b>%s</b> %s",
                    dataProcessingDisplay.retentionTimePrefix,
                    dataProcessingDisplay.retentionTimeLabel
                ).fromHtml2()
            }
        }
        // Accessibility
        applyAccessibilityCustom(
            label = if (dataProcessingDisplay.retentionTimeLabel == null) dataProcessingDisplay.label else
                "${dataProcessingDisplay.label}, ${dataProcessingDisplay.retentionTimePrefix} ${dataProcessingDisplay.retentionTimeLabel}",
            collectionItemPosition = position
        )
    }

    private fun setRoundedBackground(view: TextView, colorResId: Int, radius: Int) {
        val shape = GradientDrawable()
        // The radius is given in dp and scaled by screen density: 4 at density 2.0 gives 8 px.
        shape.cornerRadius = radius * view.resources.displayMetrics.density
        shape.setColor(ContextCompat.getColor(view.context, colorResId))
        view.background = shape
    }

    companion object
}
