/*
 * Ties the SDK's notice and preferences dialogs to the lifecycle of one registered activity.
 * register stores the activity and attaches a new observer to it. On the first resume, that
 * observer waits for the SDK to be ready and shows the notice; on later resumes it re-shows any
 * dialogs marked as pending. The handler and all of its observers share the activity field and the
 * two pending flags, so each observer compares its own activity with the field to tell whether it
 * is still the current one. Observers of activities that have been replaced remove themselves on
 * pause or destroy.
 */
package io.didomi.sdk.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.didomi.sdk.Didomi

/**
 * Handle lifecycle of Didomi (presenting Notice and Preferences)
 * in a modal activity by following:
 * - dismissing when the activity changes
 * - resuming when pending
 */
class DidomiLifecycleHandler {

    /**
     * Currently registered activity; it is set to null when that activity is destroyed while still
     * registered.
     */
    private var activity: FragmentActivity? = null
    /**
     * hideDialogs sets these pending flags for dialogs it hid, and showPending clears them.
     */
    private var shouldShowNotice = false
    private var shouldShowPreferences = false

    /**
     * A second call replaces the activity and clears both flags; the earlier observer stays
     * attached to its own activity until that activity pauses or is destroyed.
     */
    fun register(useCaseActivity: FragmentActivity) {
        activity = useCaseActivity
        shouldShowNotice = false
        shouldShowPreferences = false
        activity?.lifecycle?.addObserver(createLifecycleObserver(useCaseActivity))
    }

    /**
     * True only when a dialog is pending and the SDK is ready with no initialization running.
     */
    private fun isDidomiReady(): Boolean {
        return (shouldShowNotice || shouldShowPreferences) &&
            Didomi.getInstance().let {
                it.isReady && !it.isInitializeInProgress
            }
    }

    private fun createLifecycleObserver(useCaseActivity: FragmentActivity): LifecycleObserver =
        object : DefaultLifecycleObserver {
            // Stays false until the first pause and is never reset, so the automatic notice path
            // runs only on this activity's first resume.
            private var paused = false
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onStart(owner: LifecycleOwner) {}
            override fun onResume(owner: LifecycleOwner) {
                val sdk = Didomi.getInstance()
                when {
                    isDidomiReady() -> {
                        showPending(useCaseActivity)
                    }
                    !paused -> {
                        sdk.onReady {
                            showNoticeIfNeeded(sdk, useCaseActivity)
                        }
                    }
                }
            }

            private fun showNoticeIfNeeded(sdk: Didomi, useCaseActivity: FragmentActivity) {
                // noticeWasHidden suppresses exactly one automatic show and is then reset.
                if (!sdk.uiStateRepository.noticeWasHidden) {
                    sdk.showNotice(useCaseActivity)
                } else {
                    // Consume the flag instead of showing the notice
                    sdk.uiStateRepository.noticeWasHidden = false
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                if (activity == useCaseActivity) {
                    paused = true
                } else {
                    // When the activity has changed, unregister this observer
                    useCaseActivity.lifecycle.removeObserver(this)
                }
            }

            override fun onStop(owner: LifecycleOwner) {}
            override fun onDestroy(owner: LifecycleOwner) {
                // If the registered activity is destroyed without changing,
                // hide the dialogs that are still opened
                if (useCaseActivity == activity) {
                    // Remove reference to the destroyed activity
                    activity = null
                    // Dialogs are hidden and recorded only when the activity is neither finishing
                    // nor changing configuration.
                    if (!useCaseActivity.isFinishing && !useCaseActivity.isChangingConfigurations) {
                        hideDialogs()
                    }
                }

                // Ensure this is unregistered :
                useCaseActivity.lifecycle.removeObserver(this)
            }

            private fun hideDialogs() {
                shouldShowPreferences = false
                shouldShowNotice = false

                Didomi.getInstance().let {
                    if (it.isReady) {
                        if (it.isPreferencesVisible) {
                            shouldShowPreferences = true
                            it.hidePreferences()
                        }
                        if (it.isNoticeVisible) {
                            shouldShowNotice = true
                            it.hideNotice()
                        }
                    }
                }
            }

            private fun showPending(useCaseActivity: FragmentActivity) {
                if (shouldShowNotice) {
                    Didomi.getInstance().forceShowNotice(useCaseActivity)
                }
                if (shouldShowPreferences) {
                    Didomi.getInstance().showPreferences(useCaseActivity)
                }
                // Both flags are cleared after showing, so each pending dialog is shown at most
                // once.
                shouldShowPreferences = false
                shouldShowNotice = false
            }
        }
}
