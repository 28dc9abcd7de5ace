package io.didomi.sdk

import android.view.View
import android.view.animation.Animation

/**
 * Animation listener to hide a view when the animation ends
 */
internal class HideOnAnimationEnd(
    private val view: View?
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
        // Not used
    }

    override fun onAnimationStart(animation: Animation) {
        // Not used
    }

    override fun onAnimationEnd(animation: Animation) {
        // GONE instead of INVISIBLE frees the layout space. A null view makes this a no-op.
        view?.visibility = View.GONE
    }
}
