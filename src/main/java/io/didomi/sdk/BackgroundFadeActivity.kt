/*
 * Fades a background view, assigned by subclasses, between transparent and an alpha read from
 * resources, and hides the view once a fade-out finishes. The lateinit background must be set
 * before fadeIn or fadeOut is called, and each call first cancels any animation running on the
 * view.
 */
package io.didomi.sdk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** An activity with a semi-transparent background that fades in and out. */
internal abstract class BackgroundFadeActivity : AppCompatActivity() {
    /**
     * Read once, on first use, as a raw float value rather than as a dimension.
     */
    private val backgroundAlpha: Float by lazy {
        val alphaTypedValue = TypedValue()
        resources.getValue(R.dimen.didomi_tv_colored_background_alpha, alphaTypedValue, true)
        alphaTypedValue.float
    }

    private val animationDuration: Long by lazy {
        resources.getInteger(R.integer.didomi_fragment_slide_animation_time).toLong()
    }

    protected lateinit var background: View

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    protected fun fadeIn() {
        background.also { view ->
            view.clearAnimation()

            // A view that is already visible at the target alpha is left as it is; otherwise the
            // fade restarts from 0.
            @Suppress("LiftReturnOrAssignment")
            if (view.alpha == backgroundAlpha && view.visibility == View.VISIBLE) {
                // Nothing to do
                return@also
            } else {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }

            // Clearing the listener keeps one left by an earlier fadeOut from hiding the view when
            // this fade ends.
            view.animate()
                .alpha(backgroundAlpha)
                .setDuration(animationDuration)
                .setListener(null)
        }
    }

    protected fun fadeOut() {
        background.also { view ->
            view.clearAnimation()
            view.alpha = backgroundAlpha

            if (view.alpha == 0f && view.visibility == View.GONE) {
                // Nothing to do
                return@also
            }

            // The view is set to GONE only when the fade ends, so it stays drawn while fading.
            view.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(HideOnAnimationEndListener(view))
        }
    }

    private class HideOnAnimationEndListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
