/*
 * Returns the device's animator duration scale, falling back to 1 below API 17 or when unset.
 */
package io.didomi.sdk.common.extension

import android.content.Context
import android.os.Build
import android.provider.Settings

fun Context.animationScale() = if (Build.VERSION.SDK_INT >= 17) {
    Settings.Global.getFloat(this.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
} else 1f
