/*
 * Tracks notice and preferences visibility in two state flows exposed through ConsentSheetState,
 * and shows both screens through WebViewUiFragment. An optional ConsentModel given to setNotice
 * decides when a show request is skipped. Until setNotice gets a model, isNoticeShown and
 * isActivityVisible both return false.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConsentUiController2 : ConsentSheetState {
    private val noticeVisible = MutableStateFlow(false)
    private val preferencesVisible = MutableStateFlow(false)
    private var notice: ConsentModel? = null

    override val mutableActivityFlow: MutableStateFlow<Boolean>
        get() = noticeVisible

    override val mutableSubScreenFlow: MutableStateFlow<Boolean>
        get() = preferencesVisible

    /**
     * True only when either flow is set and the model reports it is shown; false when no model is
     * set.
     */
    fun isNoticeShown(): Boolean = (super.isActivityVisible() || super.isSubScreenVisible()) && notice?.isShown == true

    override fun isActivityVisible(): Boolean {
        // Copied into a local so the null check and the property reads use the same object. The
        // notice counts as visible only while it is ready and not yet shown.
        val notice = notice
        return super.isActivityVisible() && notice != null && notice.isReady && !notice.isShown
    }

    override fun canShow(sharedPreferences: SharedPreferences): Boolean {
        // Showing is refused once the cached flag is stored as true; a missing key reads as false,
        // so showing is allowed.
        return !sharedPreferences.getBoolean("Didomi_WebSdk_Cached", false)
    }

    override fun showActivity(activity: FragmentActivity) {
        if (isActivityVisible()) {
            return
        }
        super.showActivity(activity)
        WebViewUiFragment.show(activity.supportFragmentManager)
    }

    override fun showSubScreen(activity: FragmentActivity, subScreenType: SubScreenType) {
        if (isNoticeShown()) {
            return
        }
        super.showSubScreen(activity, subScreenType)
        // The fragment gets 1 for the Vendors sub-screen and 0 for any other type.
        val openVendorsTab = if (subScreenType == SubScreenType.Vendors) 1 else 0
        WebViewUiFragment.show(activity.supportFragmentManager, openVendorsTab)
    }

    override fun hideActivity() {
        super.hideActivity()
        // After the base hide, if the preferences flag is still set and the model is shown, show
        // is called on the model again.
        if (mutableSubScreenFlow.value && notice?.isShown == true) {
            notice?.show()
        }
    }

    override fun hideSubScreen() {
        super.hideSubScreen()
    }

    fun setNotice(notice: ConsentModel?) {
        this.notice = notice
    }
}
