package io.didomi.sdk.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Collect the [stateFlow] in the fragment's lifecycle scope and pass each value to the [collector]
 *
 */
internal fun <T> Fragment.registerStateFlow(
    stateFlow: StateFlow<T>,
    collector: (T) -> Unit
): Job {
    // The job is cancelled when the fragment's lifecycle is destroyed; a StateFlow hands its
    // current value to the collector first.
    return lifecycleScope.launch {
        stateFlow.collect { data ->
            collector(data)
        }
    }
}
