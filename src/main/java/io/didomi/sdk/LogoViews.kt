/*
 * Loads a logo into an ImageView through LogoProvider and caps its height. The bitmap and resource
 * callbacks set the image and then apply sizing, while the no-logo callback hides the view. Sizing
 * only changes the view when the drawable is at least the max height dimension.
 */
package io.didomi.sdk

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

internal object LogoViews {
    fun applyLogoSizing(view: ImageView) {
        constrainLogoHeight(view)
    }

    private fun constrainLogoHeight(imageView: ImageView) {
        val maxHeight = imageView.resources
            .getDimensionPixelSize(R.dimen.didomi_notice_logo_max_height)
        // With no drawable nothing is constrained. For example, a 300px drawable against a 200px
        // limit turns on adjustViewBounds, so the width scales with the capped height.
        imageView.drawable?.let { drawable ->
            drawable.takeIf { it.intrinsicHeight >= maxHeight }?.also {
                imageView.adjustViewBounds = true
                imageView.run { this.maxHeight = maxHeight }
            }
        }
    }

    fun bindLogo(
        imageView: ImageView,
        lifecycleOwner: LifecycleOwner,
        logoProvider: LogoProvider
    ) {
        logoProvider.updateLogo(
            lifecycleOwner = lifecycleOwner,
            onBitmap = { bitmap: Bitmap ->
                imageView.setImageBitmap(bitmap)
                applyLogoSizing(imageView)
            },
            onResource = { resId: Int ->
                imageView.setImageResource(resId)
                applyLogoSizing(imageView)
            },
            onNoLogo = {
                imageView.visibility = View.GONE
            }
        )
    }
}
