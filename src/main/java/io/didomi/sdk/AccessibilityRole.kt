package io.didomi.sdk

import android.widget.Button
import android.widget.Switch

/**
 * A role announced for a view, as the class name given to accessibility services.
 */
enum class AccessibilityRole(val className: String) {
    BUTTON(Button::class.java.name),
    SWITCH(Switch::class.java.name)
}
