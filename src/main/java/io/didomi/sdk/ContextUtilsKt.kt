/*
 * Context extensions that read a system service, a global animation setting, bundled asset text
 * and resource identifiers; asset I/O failures and resource lookup exceptions are logged and
 * replaced by fallback values instead of propagating.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import java.io.IOException

internal fun Context.getAccessibilityManager(): AccessibilityManager =
    getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

/**
 * Falls back to 1f, the normal animation speed, when the setting is absent.
 */
internal fun Context.getAnimatorDurationScale(): Float =
    Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)

internal fun Context.isTouchExplorationEnabled2(): Boolean =
    getAccessibilityManager().isTouchExplorationEnabled

internal fun Context.readAssetText(path: String): String =
    try {
        assets.open(path)
            .bufferedReader()
            .use {
                it.readText()
            }
    } catch (e: IOException) {
        // An empty result cannot be told apart from an empty asset file.
        Log.e("Can't open '$path' from assets", e)
        ""
    }

@SuppressLint("DiscouragedApi")
internal fun Context.getResourceId(name: String, type: String): Int =
    try {
        // Returns 0 when no resource matches; -1 means the lookup threw.
        resources.getIdentifier(name, type, packageName)
    } catch (e: Exception) {
        Log.e("Can't get '$name' as '$type' from resources", e)
        -1
    }
