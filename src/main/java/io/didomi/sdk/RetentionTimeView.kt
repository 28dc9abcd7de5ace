/*
 * Renders one bulleted storage-disclosure row with a label and a rounded duration badge, themed
 * through providers injected in init. bindRetentionTime fills the texts and styles, then registers
 * a one-time global layout listener. Once the title has been laid out, that listener checks how
 * many lines it wrapped to and rewires the ConstraintLayout so the badge sits beside the title or
 * below it.
 */
package io.didomi.sdk

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.core.content.ContextCompat
import javax.inject.Inject

internal class RetentionTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction, so the child views exist before any
     * bind call.
     */
    private val binding =
        ViewSdkStorageDisclosureItemBinding.inflate(LayoutInflater.from(context), this, true)

    // region Injected properties

    @Inject
    lateinit var languagesHelper: LanguageTextManager

    @Inject
    lateinit var themeProvider: ThemeProvider

    // endregion

    // region Initialization

    init {
        // The component can be null, which leaves the lateinit fields unset; bindRetentionTime
        // checks for this before it touches them.
        Didomi.getInstance().component?.inject(this)
    }

    // endregion

    // region Methods

    fun bindRetentionTime(viewIndex: Int, label: String, durationLabel: String) {
        // Ignore the binding if dependency injection didn't work
        if (!(this::themeProvider.isInitialized)) {
            return
        }

        // Bullet
        binding.bullet.apply {
            applyTheme(themeProvider.shapeHelper.bodyTextStyle)
            text = "\u2022"
        }

        // Title
        binding.title.apply {
            applyTheme(themeProvider.shapeHelper.bodyTextStyle)
            text = label
        }

        // Duration
        binding.duration.apply {
            setRoundedBackground(this, R.color.didomi_retention_time_background, 4)
            applyTheme(themeProvider.shapeHelper.captionTextStyle.copy(textColor = Color.BLACK))

            val spanText = SpannableString(durationLabel)
            // For example, in "Expires in 30 days" the first digit is at index 11, so the bold
            // span covers indices 0 to 9 ("Expires in") and leaves the space before the number
            // plain. When there is no digit (-1) or the text starts with a digit (0), nothing is
            // bolded.
            val firstDigit = spanText.indexOfFirst { it.isDigit() }
            // Bold the text before the first digit, when there is any
            if (firstDigit > 0) {
                spanText.setSpan(StyleSpan(Typeface.BOLD), 0, firstDigit - 1, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = spanText
        }

        // Apply flexible constraints
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The title's line count is only known after layout, hence the listener. It removes
            // itself first, so the constraints are rewritten once per registration.
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)

                // A wrapped title spans to the parent's end and the badge drops below it, aligned
                // to the title's start with its end cleared. Otherwise title and badge share the
                // top row, with the title ending where the badge begins.
                if (binding.title.lineCount > 1) {
                    // If there are more than one line of text for the text view
                    constraintSet.connect(
                        binding.title.id, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )

                    constraintSet.connect(
                        binding.duration.id, ConstraintSet.TOP,
                        binding.title.id, ConstraintSet.BOTTOM
                    )

                    constraintSet.connect(
                        binding.duration.id, ConstraintSet.START,
                        binding.title.id, ConstraintSet.START
                    )

                    constraintSet.clear(
                        binding.duration.id, ConstraintSet.END
                    )
                } else {
                    // If there is only one line of text for the text view
                    constraintSet.connect(binding.title.id, ConstraintSet.END, binding.duration.id, ConstraintSet.START)

                    constraintSet.connect(binding.duration.id, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
                    constraintSet.connect(binding.duration.id, ConstraintSet.START, binding.title.id, ConstraintSet.END)
                    constraintSet.connect(binding.duration.id, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
                }

                constraintSet.applyTo(binding.root)
            }
        })

        // Exposes the label and the duration as one spoken description, tied to this row's index.
        applyAccessibility("$label, $durationLabel", viewIndex = viewIndex)
    }

    /**
     * Converts the dp radius to pixels with the screen density; for example, 4 dp at density 2.0
     * gives 8 px.
     */
    private fun setRoundedBackground(view: TextView, @ColorRes colorId: Int, cornerRadiusDp: Int) {
        view.background = GradientDrawable().apply {
            cornerRadius = cornerRadiusDp * view.resources.displayMetrics.density
            setColor(ContextCompat.getColor(view.context, colorId))
        }
    }

    // endregion
}
