/*
 * Provides the footer bar of the purposes screens: agree, disagree and save buttons, a save
 * description and a logo. The views come from a binding inflated in onFinishInflate and cleared on
 * detach, so every accessor returns null outside that window and the calls in this class then do
 * nothing. The theme provider is injected at construction outside edit mode and styles the
 * description and logo after inflation, while updateButtonState sets visibility and
 * setFooterProperties is a shortcut to it for detail screens.
 */
package io.didomi.sdk.purpose.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.didomi.sdk.Didomi
import io.didomi.sdk.ImageViewTintUtils
import io.didomi.sdk.TextViewThemeUtils
import io.didomi.sdk.ThemeProvider
import io.didomi.sdk.ViewPurposesFooterBinding
import io.didomi.sdk.hide
import io.didomi.sdk.show

class PurposesFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Left uninitialized in edit mode or when the SDK has no component, which onFinishInflate
     * checks before use.
     */
    internal lateinit var themeProvider: ThemeProvider

    /**
     * The value is always stored, but the visible text changes at once only while the description
     * is shown; otherwise showDescription applies it later.
     */
    var descriptionText: String? = null
        set(value) {
            field = value
            binding?.saveDescription?.let {
                if (it.isVisible) {
                    it.text = value
                    requestLayout()
                }
            }
        }

    private var binding: ViewPurposesFooterBinding? = null

    internal val agreeToAllButton: Button?
        get() = binding?.agreeButton

    internal val disagreeToAllButton: Button?
        get() = binding?.disagreeButton

    internal val logoImage: ImageView?
        get() = binding?.logoImage

    internal val saveButton: Button?
        get() = binding?.saveButton

    init {
        if (!this.isInEditMode) {
            Didomi.getInstance().component?.inject(this)
        }
    }

    fun clearDescription() {
        saveButton?.hide()
        binding?.saveDescription?.text = null
        binding?.saveDescription?.isVisible = false
    }

    fun showDescription() {
        saveButton?.show()
        binding?.saveDescription?.text = descriptionText
        binding?.saveDescription?.isVisible = true
    }

    /**
     * The footer of a detail screen: the save button at the bottom of the page, the agree and
     * disagree buttons when one of the TCF, Google or additional data processing views is there
     */
    fun setFooterProperties(
        isTCFViewAvailable: Boolean,
        isGoogleViewAvailable: Boolean,
        isAdditionalDataProcessingAvailable: Boolean,
        isAtBottomOfPage: Boolean
    ) = updateButtonState(
        isAtBottomOfPage, false, isTCFViewAvailable || isGoogleViewAvailable || isAdditionalDataProcessingAvailable
    )

    /**
     * For example, isSaveVisible true, saveButtonNeedDescription false and hasPurposes true show
     * all three buttons and hide the description; adding forceHideAgreeButton true then hides
     * agree and disagree.
     */
    fun updateButtonState(
        isSaveVisible: Boolean,
        saveButtonNeedDescription: Boolean,
        hasPurposes: Boolean,
        forceHideAgreeButton: Boolean? = null
    ) {
        saveButton?.isVisible = isSaveVisible
        agreeToAllButton?.isVisible = hasPurposes
        disagreeToAllButton?.isVisible = hasPurposes

        // The description (why saving is disabled) shows with the save button only when it needs one
        if (isSaveVisible && saveButtonNeedDescription) {
            showDescription()
        } else {
            binding?.saveDescription?.isVisible = false
        }
        // Null keeps the visibility set from hasPurposes, and a non-null value overrides it
        // because it runs last.
        if (forceHideAgreeButton != null) {
            if (forceHideAgreeButton) {
                agreeToAllButton?.hide()
                disagreeToAllButton?.hide()
            } else {
                agreeToAllButton?.show()
                disagreeToAllButton?.show()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, every accessor returns null, so later calls leave the views untouched.
        binding = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewPurposesFooterBinding.inflate(LayoutInflater.from(context), this, true)
        // Reading an uninitialized lateinit would throw, so theming is skipped when injection did
        // not happen.
        if (!isInEditMode && this::themeProvider.isInitialized) {
            // Apply the text theme
            binding?.saveDescription?.let { TextViewThemeUtils.applyTheme(it, themeProvider.shapeHelper.textTheme) }
            // Set images colors and tints
            logoImage?.let { ImageViewTintUtils.setTint(it, themeProvider.logoColor) }
        }
    }
}
