/*
 * Three-state switch (disabled, enabled, unknown) whose tinted ball moves within a rounded track.
 * The init block injects the theme provider and reads XML attributes. onFinishInflate builds the
 * track, turns on animation and wires clicks to toggleState. Every state assignment repositions
 * and recolours the ball through toggleView before it notifies the callback. hasMiddleState
 * decides whether clicks pass through UNKNOWN or only alternate between the two end states.
 */
package io.didomi.sdk.view.mobile

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import io.didomi.sdk.AnimationSettings
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiViewToggleBinding
import io.didomi.sdk.R
import io.didomi.sdk.ThemeProvider
import kotlin.jvm.JvmOverloads

@Keep
internal class DidomiToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Inflated during construction, before the init block, so the state setter used there can
     * already reach the ball view.
     */
    private val binding: DidomiViewToggleBinding = DidomiViewToggleBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Injected in init only outside edit mode. While it is uninitialized, onFinishInflate returns
     * early, so the view gets no track, click handler or animation.
     */
    lateinit var themeProvider: ThemeProvider

    private fun toggleView() {
        with(binding.toggleButton) {
            // Copies the current params so size and margins are kept and only gravity changes;
            // reassigning layoutParams triggers a new layout.
            val mLayoutParams = FrameLayout.LayoutParams(layoutParams)
            val mGravity = when (state) {
                // ENABLED sits at the end edge, DISABLED at the start and UNKNOWN in the center;
                // GravityCompat mirrors this in right-to-left layouts.
                State.ENABLED -> GravityCompat.END or Gravity.CENTER_VERTICAL
                State.DISABLED -> GravityCompat.START or Gravity.CENTER_VERTICAL
                State.UNKNOWN -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
            mLayoutParams.gravity = mGravity
            layoutParams = mLayoutParams
            ViewCompat.setBackgroundTintList(
                this, ColorStateList.valueOf(
                    ContextCompat.getColor(context, state.colorRes)
                )
            )
            setImageResource(state.iconRes)
        }
    }

    /**
     * Get the current state
     * @return the current [DidomiToggle.State]
     */
    /**
     * Set the current state
     * @param state
     */
    var state: State = State.UNKNOWN
        set(value) {
            field = value
            // We make sure that we toggle the view first, then notify the callback
            // This way, the views states will be kept in sync when the callback is executed
            toggleView()
            // There is no equality check, so the callback fires even when the same state is
            // assigned again.
            callback?.onStateChanged(this, field)
        }

    /**
     * Whether the toggle has a middle state or not
     */
    var hasMiddleState = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!::themeProvider.isInitialized) return

        val background = binding.toggleBackground
        val gd = GradientDrawable()
        // The large 180 dp radius, converted to pixels, rounds the track into a pill shape.
        gd.cornerRadius = 180 * resources.displayMetrics.density
        gd.setColor(
            ContextCompat.getColor(
                context, if (isInEditMode) android.R.color.darker_gray else if (themeProvider.isColorUnset()) {
                    // An unset theme colour selects the dark divider for the track, and a set one
                    // selects the light divider.
                    R.color.didomi_dark_divider
                } else {
                    R.color.didomi_light_divider
                }
            )
        )
        background.background = gd
        if (!hasMiddleState && state == State.UNKNOWN) {
            // We have no middle state, so we default to disabled
            state = State.DISABLED
        } else {
            // We always update the status view, to position correctly the ball
            // If the state was set before, the view wasn't initialized yet, so we need to toggle it once
            // more to make sure it gets the correct position
            toggleView()
        }
        // The property initializer does not run the setter, so this is where the layout transition
        // is first installed.
        animate = true
        setOnClickListener { toggleState() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled toggle is drawn at 60% opacity; super still stores the enabled flag.
        setAlpha(if (enabled) {
            1f
        } else {
            0.6f
        })
    }

    /**
     * Reported as a Switch so that accessibility services announce it as a switch control.
     */
    override fun getAccessibilityClassName(): CharSequence = Switch::class.java.name

    fun toggleState() {
        // The cycle is ENABLED to DISABLED to UNKNOWN to ENABLED with a middle state, and
        // otherwise just ENABLED and DISABLED alternating.
        state = state.nextState(hasMiddleState)
        toggleView()
    }

    fun setCallback(callback: OnStateChangedListener?) {
        this.callback = callback
    }

    private var callback: OnStateChangedListener? = null

    /**
     * Whether the layout transition animations are enabled or not
     */
    var animate: Boolean = !AnimationSettings.isDisabled.get()
        set(animate) {
            field = animate
            // The global flag is checked again, so assigning true installs nothing while
            // AnimationSettings.isDisabled is set. CHANGING transitions animate the ball's gravity
            // change over 150 ms.
            binding.container.layoutTransition = if (animate && !AnimationSettings.isDisabled.get()) {
                val layoutTransition = LayoutTransition()
                layoutTransition.setDuration(150)
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
                layoutTransition.setInterpolator(
                    LayoutTransition.CHANGING, FastOutSlowInInterpolator()
                )
                layoutTransition
            } else {
                null
            }
        }

    init {
        if (!isInEditMode) { // Dependency injection is skipped in the layout editor
            Didomi.getInstance().component?.inject(this)
        }
        // Without XML attributes the defaults remain: enabled, middle state allowed, state
        // UNKNOWN.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.DidomiToggle, 0, 0
            )
            if (a.hasValue(R.styleable.DidomiToggle_didomi_enabled)) {
                isEnabled = a.getBoolean(R.styleable.DidomiToggle_didomi_enabled, true)
            }
            if (a.hasValue(R.styleable.DidomiToggle_didomi_has_middle_state)) {
                hasMiddleState = a.getBoolean(
                    R.styleable.DidomiToggle_didomi_has_middle_state,
                    true
                )
            }
            if (a.hasValue(R.styleable.DidomiToggle_didomi_state)) {
                val index = a.getInt(R.styleable.DidomiToggle_didomi_state, 0)
                // The XML integer indexes entries in declaration order: 0 is DISABLED, 1 ENABLED,
                // 2 UNKNOWN, and any other value throws. The callback is still null here, so
                // nobody is notified.
                state = State.entries[index]
            }
            // The TypedArray has to be recycled once all attributes have been read.
            a.recycle()
        }
    }

    @Keep
    enum class State(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int = 0) {
        DISABLED(R.color.didomi_toggle_disabled, R.drawable.didomi_ic_toggle_cross), ENABLED(
            R.color.didomi_toggle_enabled, R.drawable.didomi_ic_toggle_check
        ),
        UNKNOWN(R.color.didomi_toggle_unknown);

        fun nextState(hasMiddleState: Boolean): State {
            return when (this) {
                ENABLED -> DISABLED
                DISABLED -> if (hasMiddleState) UNKNOWN else ENABLED
                UNKNOWN -> ENABLED
            }
        }
    }

    /**
     * Called after the ball has already been moved and recoloured for the new state.
     */
    interface OnStateChangedListener {
        fun onStateChanged(toggle: DidomiToggle, state: State)
    }
}
