package io.didomi.sdk.ui

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.PurposesFragment
import io.didomi.sdk.config.SDKConfiguration2
import kotlinx.coroutines.flow.MutableStateFlow

internal class MobileUIProvider : UIProvider {
  override val noticeFlow = MutableStateFlow(false)
  override val preferencesFlow = MutableStateFlow(false)

  override fun createNotice(activity: FragmentActivity, appConfiguration: SDKConfiguration2) {
    // Skips showing a second notice while the flag is still set.
    if (hasNotice()) return

    // Any position other than "bottom" shows the popup form.
    if (appConfiguration.notice.position == "bottom") {
      ConsentNoticeBottomFragment.show(activity.supportFragmentManager)
    } else {
      ConsentNoticePopupFragment.show(activity.supportFragmentManager)
    }

    // The flag is set only after the fragment show call returns.
    super.createNotice(activity, appConfiguration)
  }

  override fun createPreferences(activity: FragmentActivity, openVendors: Boolean) {
    if (hasPreferences()) return

    // Skips while preferences are flagged as shown; openVendors is passed through to the factory.
    PurposesFragment.factory.createAndShow(activity.supportFragmentManager, openVendors)

    super.createPreferences(activity, openVendors)
  }
}
