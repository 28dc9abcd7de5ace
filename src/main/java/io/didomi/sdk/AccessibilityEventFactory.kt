package io.didomi.sdk

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.RequiresApi

/**
 * Makes an empty accessibility event with the constructor that replaces AccessibilityEvent.obtain.
 */
internal object AccessibilityEventFactory {
    @RequiresApi(Build.VERSION_CODES.R)
    fun create(): AccessibilityEvent = AccessibilityEvent()
}
