/*
 * Tracks whether a consent activity and a sub-screen over it are visible, as two boolean flags
 * held in state flows that the implementer supplies. The default show and hide methods only flip
 * those flags and ignore their activity and sub-screen arguments. Observers read the flags through
 * read-only StateFlow views.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal interface ConsentSheetState {
    val mutableActivityFlow: MutableStateFlow<Boolean>
    val mutableSubScreenFlow: MutableStateFlow<Boolean>

    /**
     * Defaults to false, so nothing counts as showable unless an implementer overrides this.
     */
    fun canShow(sharedPreferences: SharedPreferences): Boolean = false

    fun showActivity(activity: FragmentActivity) {
        mutableActivityFlow.value = true
    }

    fun showSubScreen(activity: FragmentActivity, subScreenType: SubScreenType) {
        mutableSubScreenFlow.value = true
    }

    fun hideSubScreen() {
        mutableSubScreenFlow.value = false
    }

    fun hideActivity() {
        mutableActivityFlow.value = false
    }

    fun isActivityVisible(): Boolean = mutableActivityFlow.value

    fun isSubScreenVisible(): Boolean = mutableSubScreenFlow.value

    fun getActivityFlow(): StateFlow<Boolean> = mutableActivityFlow

    fun getSubScreenFlow(): StateFlow<Boolean> = mutableSubScreenFlow
}
