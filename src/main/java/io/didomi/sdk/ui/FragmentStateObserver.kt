/*
 * Dismisses the dialog fragment when the provider's preferences state becomes false; the job is
 * kept so cancel can stop observing.
 */
package io.didomi.sdk.ui

import androidx.fragment.app.DialogFragment
import io.didomi.sdk.utils.extension.registerStateFlow
import kotlinx.coroutines.Job

internal class FragmentStateObserver {
  private var job: Job? = null

  fun observePreferenceState(fragment: DialogFragment, uiProvider: UIProvider) {
    job = fragment.registerStateFlow(uiProvider.preferencesState) { isShowing ->
      if (!isShowing) {
        fragment.dismiss()
      }
    }
  }

  fun cancel() {
    job?.cancel(null)
  }
}
