/*
 * Lets a fragment observe a StateFlow through a plain callback, collecting it inside
 * lifecycleScope.i and returning that call's Job.
 */
package io.didomi.sdk.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

internal fun <T> Fragment.registerStateFlow(stateFlow: StateFlow<T>, collector: (T) -> Unit): Job =
    lifecycleScope.i {
        stateFlow.collect(FlowCollectorAdapter(collector))
    }
