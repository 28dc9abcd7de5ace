/*
 * Fades a view in or out with a bundled animation resource whose length is scaled by the system
 * animator duration scale from animationScale. Both functions first cancel any running animation.
 * They then return without animating if the view is already in the target state, and in that case
 * onEnd is not called. Fade-in makes the view visible when the animation starts, while fade-out
 * applies the requested visibility when it ends.
 */
package io.didomi.sdk.common.extension

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import io.didomi.sdk.R

fun View.fadeIn(duration: Long, onEnd: (() -> Unit)? = null) {
    clearAnimation()

    if (visibility == View.VISIBLE) {
        return
    }

    val animation: Animation = AnimationUtils.loadAnimation(this.context, R.anim.didomi_fade_in).apply {
        // For example, 300 ms at scale 0.5 gives 150 ms, and a scale of 0 gives 0 ms.
        this.duration = (duration * context.animationScale()).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(anim: Animation?) {
                onEnd?.invoke()
            }

            override fun onAnimationRepeat(anim: Animation?) {}
        })
    }

    startAnimation(animation)
}

fun View.fadeOut(duration: Long, visibilityAfter: Int = View.GONE, onEnd: (() -> Unit)? = null) {
    clearAnimation()

    if (visibility != View.VISIBLE) {
        return
    }

    val animation: Animation = AnimationUtils.loadAnimation(this.context, R.anim.didomi_fade_out).apply {
        this.duration = (duration * context.animationScale()).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {}

            override fun onAnimationEnd(anim: Animation?) {
                visibility = visibilityAfter
                onEnd?.invoke()
            }

            override fun onAnimationRepeat(anim: Animation?) {}
        })
    }

    startAnimation(animation)
}
