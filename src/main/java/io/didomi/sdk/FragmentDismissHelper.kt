/*
 * Dismisses a DialogFragment when a boolean flow from ConsentSheetState emits false, so the dialog
 * closes once the SDK state marks that screen hidden. The two register methods differ only in
 * which flow they watch. Both must run after the fragment's view exists, because they use
 * viewLifecycleOwner. They store the launched job so unregister can cancel it.
 */
package io.didomi.sdk

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FragmentDismissHelper {
    private var job: Job? = null

    fun registerForNoticeState(fragment: DialogFragment, uiProvider: ConsentSheetState) {
        val flow = uiProvider.getActivityFlow()
        val lifecycleOwner = fragment.viewLifecycleOwner
        job = lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED. It is cancelled below that state and
            // started again on resume.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect { shown ->
                    if (!shown) {
                        fragment.dismiss()
                    }
                }
            }
        }
    }

    fun registerForPreferencesState(fragment: DialogFragment, uiProvider: ConsentSheetState) {
        val flow = uiProvider.getSubScreenFlow()
        val lifecycleOwner = fragment.viewLifecycleOwner
        job = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect { shown ->
                    if (!shown) {
                        fragment.dismiss()
                    }
                }
            }
        }
    }

    fun unregister() {
        job?.cancel()
        // Clearing the reference makes a repeated unregister call a no-op.
        job = null
    }
}
