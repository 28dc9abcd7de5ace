/*
 * Tints an ImageView with one color through SRC_IN, which keeps each pixel's alpha. API 29 and
 * later use BlendModeColorFilter, older releases use the PorterDuff call, and the object only
 * forwards to the extension.
 */
package io.didomi.sdk

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView

internal fun ImageView.setTint(color: Int) {
    if (Build.VERSION.SDK_INT >= 29) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * setTint, for the callers that reach it through this name.
 */
internal object ImageViewTintUtils {
    fun setTint(imageView: ImageView, color: Int) = imageView.setTint(color)
}
