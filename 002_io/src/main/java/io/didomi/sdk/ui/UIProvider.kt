package io.didomi.sdk.ui

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.config.SDKConfiguration2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface UIProvider {
  /**
   * These flags record whether the notice and preferences are shown; the state properties expose
   * them read-only.
   */
  val noticeFlow: MutableStateFlow<Boolean>
  val noticeState: StateFlow<Boolean>
    get() {
      return noticeFlow
    }

  val preferencesFlow: MutableStateFlow<Boolean>
  val preferencesState: StateFlow<Boolean>
    get() {
      return preferencesFlow
    }

  /**
   * Default only sets the flag; implementations show their UI first, then call super.
   */
  fun createNotice(activity: FragmentActivity, appConfiguration: SDKConfiguration2) {
    noticeFlow.value = true
  }

  fun hasNotice(): Boolean {
    return noticeFlow.value
  }

  fun removeNotice() {
    noticeFlow.value = false
  }

  fun createPreferences(activity: FragmentActivity, openVendors: Boolean) {
    preferencesFlow.value = true
  }

  fun hasPreferences(): Boolean {
    return preferencesFlow.value
  }

  fun removePreferences() {
    preferencesFlow.value = false
  }
}
