package io.didomi.sdk

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.core.injection.DidomiComponent

/**
 * Gets the component from Didomi if SDK is ready,
 * otherwise dismisses the fragment and returns null.
 */
internal fun DialogFragment.getComponentOrDismiss(): DidomiComponent? {
    val didomi = Didomi.getInstance()
    if (didomi.isReady) {
        return didomi.component
    } else {
        // Returns null after starting dismissal, so callers must stop using the fragment.
        dismiss()
        return null
    }
}

@JvmName("componentOrDismiss")
internal fun getComponentOrDismiss(fragment: DialogFragment): DidomiComponent? = fragment.getComponentOrDismiss()
