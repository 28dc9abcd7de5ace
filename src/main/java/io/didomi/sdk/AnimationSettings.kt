package io.didomi.sdk

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global flags of the SDK, read at the places they switch: isDisabled turns the UI's layout
 * animations off (DidomiToggle); enabled lets SdkInitializer apply the configuration overrides it
 * is handed. Both start off.
 */
internal object AnimationSettings {
    val isDisabled = AtomicBoolean(false)
    val enabled = AtomicBoolean(false)
}
