/*
 * Shows the phone consent screens as fragments: the notice through the bottom fragment when the
 * configured position is "bottom" and through the popup fragment otherwise, and preferences
 * through the purposes dialog. The interface default sets the flag only after the fragment is
 * shown. createNotice returns early while the notice flag is set, so repeat calls add no second
 * fragment.
 */
package io.didomi.sdk.ui

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.SubScreenType
import io.didomi.sdk.PurposesDialogFragment
import io.didomi.sdk.AppConfiguration
import kotlinx.coroutines.flow.MutableStateFlow

internal class MobileUIProvider : UIProvider {
  override val noticeFlow = MutableStateFlow(false)
  override val preferencesFlow = MutableStateFlow(false)

  override fun createNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
    if (hasNotice()) return

    if (appConfiguration.notice.positionAsString == "bottom") {
      ConsentNoticeBottomFragment.show(activity.supportFragmentManager)
    } else {
      ConsentNoticePopupFragment.show(activity.supportFragmentManager)
    }

    super.createNotice(activity, appConfiguration)
  }

  override fun createPreferences(activity: FragmentActivity, openVendors: Boolean) {
    if (hasPreferences()) return

    // Skips while preferences are flagged as shown; openVendors opens the vendors list first.
    PurposesDialogFragment.show(
      activity.supportFragmentManager,
      if (openVendors) SubScreenType.Vendors else SubScreenType.None
    )

    super.createPreferences(activity, openVendors)
  }
}
