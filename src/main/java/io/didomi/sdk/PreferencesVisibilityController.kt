package io.didomi.sdk

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Controller that shows the notice and the preferences as fragments of the given activity
 * and keeps track of their visibility.
 */
internal class PreferencesVisibilityController(
    private val configurationRepository: ConfigurationRepository,
) : ConsentSheetState {
    /**
     * Flag to keep track of notice visibility.
     */
    private val noticeVisible = MutableStateFlow(false)

    /**
     * Flag to keep track of preferences fragment visibility.
     */
    private val preferencesVisible = MutableStateFlow(false)

    override val mutableActivityFlow = noticeVisible
    override val mutableSubScreenFlow = preferencesVisible

    private fun isActivityStarted(activity: FragmentActivity): Boolean {
        // STARTED and RESUMED both pass this check.
        return activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    override fun canShow(sharedPreferences: SharedPreferences): Boolean {
        return super.canShow(sharedPreferences)
    }

    override fun showActivity(activity: FragmentActivity) {
        // No-op while the notice is already marked visible.
        if (isActivityVisible()) {
            return
        }

        // Show the notice
        if (isActivityStarted(activity)) {
            // The bottom fragment is used when the notice is forced; otherwise the popup is used.
            if (configurationRepository.shouldForceNotice) {
                ConsentNoticeBottomFragment.show(activity.supportFragmentManager)
            } else {
                ConsentNoticePopupFragment.show(activity.supportFragmentManager)
            }
            // State is marked visible only after the fragment is shown. If the activity was not
            // started, state is unchanged and a later call can retry.
            super.showActivity(activity)
        } else {
            Log.w("Activity is not resumed, cannot show notice.")
        }
    }

    override fun showSubScreen(activity: FragmentActivity, subScreenType: SubScreenType) {
        // No-op while the preferences are already visible.
        if (isSubScreenVisible()) {
            return
        }

        // Show the preferences
        if (isActivityStarted(activity)) {
            PurposesDialogFragment.show(activity.supportFragmentManager, subScreenType)
            super.showSubScreen(activity, subScreenType)
        } else {
            Log.w("Activity is not resumed, cannot show preferences.")
        }
    }
}
