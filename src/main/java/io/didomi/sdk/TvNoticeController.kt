/*
 * Shows the TV notice and preferences as separate activities started from the given activity, then
 * sets the matching state flow through ConsentSheetState's base methods. Neither show method
 * checks visibility first, so each call starts a new activity.
 */
package io.didomi.sdk

import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import kotlinx.coroutines.flow.MutableStateFlow

internal class TvNoticeController : ConsentSheetState {
    private val noticeVisible = MutableStateFlow(false)
    private val preferencesVisible = MutableStateFlow(false)

    override val mutableActivityFlow: MutableStateFlow<Boolean>
        get() = noticeVisible

    override val mutableSubScreenFlow: MutableStateFlow<Boolean>
        get() = preferencesVisible

    override fun canShow(sharedPreferences: SharedPreferences): Boolean {
        return super.canShow(sharedPreferences)
    }

    override fun showActivity(activity: FragmentActivity) {
        val intent = Intent(activity.applicationContext, TVNoticeDialogActivity::class.java)
            .addFlags(0)
        activity.startActivity(intent)
        // The flag is set only after startActivity returns; if that call throws, the flag stays
        // unchanged.
        super.showActivity(activity)
    }

    override fun showSubScreen(activity: FragmentActivity, subScreenType: SubScreenType) {
        val intent = Intent(activity.applicationContext, TVPreferencesDialogActivity::class.java)
            .addFlags(0)
            .putExtra("OPEN_SUBSCREEN", subScreenType)

        activity.startActivity(intent)
        super.showSubScreen(activity, subScreenType)
    }

    companion object
}
