/*
 * Shows the TV consent screens as separate activities started from the given activity's
 * application context, then lets the interface default set the matching flag. createNotice does
 * not check hasNotice, so every call starts another notice activity and sets a flag that may
 * already be true.
 */
package io.didomi.sdk.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.SubScreenType
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.AppConfiguration
import kotlinx.coroutines.flow.MutableStateFlow

internal class TVUIProvider : UIProvider {
  override val noticeFlow = MutableStateFlow(false)
  override val preferencesFlow = MutableStateFlow(false)

  override fun createNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
    activity.startActivity(
      Intent(activity.applicationContext, TVNoticeDialogActivity::class.java).addFlags(0)
    )

    super.createNotice(activity, appConfiguration)
  }

  override fun createPreferences(activity: FragmentActivity, openVendors: Boolean) {
    // openVendors reaches the activity as the "OPEN_SUBSCREEN" extra it reads; each call starts
    // a new activity.
    activity.startActivity(
      Intent(activity.applicationContext, TVPreferencesDialogActivity::class.java)
        .addFlags(0).putExtra("OPEN_SUBSCREEN", if (openVendors) SubScreenType.Vendors else SubScreenType.None)
    )

    super.createPreferences(activity, openVendors)
  }
}
