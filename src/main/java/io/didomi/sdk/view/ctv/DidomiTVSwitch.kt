package io.didomi.sdk.view.ctv

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import io.didomi.sdk.R
import io.didomi.sdk.ViewSwitchBinding
import kotlin.jvm.JvmOverloads

/**
 * The TV on/off switch: a knob on a track (didomi_view_switch), at the end and in the enabled colour when
 * checked, at the start and in the disabled colour when not. A click flips it and tells the callback.
 */
class DidomiTVSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean)
    }

    private val binding = ViewSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    private var callback: Callback? = null

    var isChecked: Boolean = false
        set(value) {
            field = value
            updateView()
            callback?.onCheckedChanged(this, value)
        }

    /**
     * Whether the knob slides when the state changes.
     */
    var isAnimate: Boolean = false
        set(value) {
            field = value
            layoutTransition = if (value) {
                LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
            } else {
                null
            }
        }

    init {
        isFocusable = true
        updateView()
        setOnClickListener { isChecked = !isChecked }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    private fun updateView() {
        val color = ContextCompat.getColor(
            context, if (isChecked) R.color.didomi_toggle_enabled else R.color.didomi_toggle_disabled
        )
        ViewCompat.setBackgroundTintList(binding.backgroundImage, ColorStateList.valueOf(color))
        with(binding.buttonImage) {
            val params = LayoutParams(layoutParams)
            params.gravity = Gravity.CENTER_VERTICAL or if (isChecked) Gravity.END else Gravity.START
            layoutParams = params
        }
    }

    override fun getAccessibilityClassName(): CharSequence = Switch::class.java.name
}
