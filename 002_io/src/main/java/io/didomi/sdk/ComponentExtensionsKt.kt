package io.didomi.sdk

import androidx.fragment.app.DialogFragment

/**
 * Gets the ViewInjector from Didomi if SDK is ready,
 * otherwise dismisses the fragment and returns null.
 */
internal fun DialogFragment.getComponentOrDismiss(): ViewInjector? {
    val didomi = Didomi.getInstance()
    if (didomi.isReady) {
        return didomi.component
    } else {
        // Returns null after starting dismissal, so callers must stop using the fragment.
        dismiss()
        return null
    }
}
