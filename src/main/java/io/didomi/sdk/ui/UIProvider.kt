/*
 * Keeps two boolean state flows, one for the notice and one for preferences. The create and remove
 * defaults switch them on and off, and observers read them through the read-only state views.
 * Implementations show their screen and then call these defaults to set the flag. The
 * ConsentSheetState members map onto the same two flows, so the activity flag is the notice flag
 * and the sub-screen flag is the preferences flag.
 */
package io.didomi.sdk.ui

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.AppConfiguration
import io.didomi.sdk.ConsentSheetState
import io.didomi.sdk.SubScreenType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal interface UIProvider : ConsentSheetState {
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

  fun createNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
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

  /**
   * The same flags and moves under the names that ConsentSheetState's callers use
   */
  override val mutableActivityFlow: MutableStateFlow<Boolean>
    get() = noticeFlow

  override val mutableSubScreenFlow: MutableStateFlow<Boolean>
    get() = preferencesFlow

  /**
   * Only SubScreenType.Vendors opens the vendors list; any other type opens preferences without
   * it.
   */
  override fun showSubScreen(activity: FragmentActivity, subScreenType: SubScreenType) =
    createPreferences(activity, subScreenType == SubScreenType.Vendors)

  override fun hideSubScreen() = removePreferences()

  override fun hideActivity() = removeNotice()
}
