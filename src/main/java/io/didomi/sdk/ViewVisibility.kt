package io.didomi.sdk

import android.view.View

internal fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space */
internal fun View.hide() {
    visibility = View.GONE
}
