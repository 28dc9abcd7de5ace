package io.didomi.sdk

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

/**
 * When remote is enabled, show and hide events are not dispatched from here; only the uiProvider
 * is driven.
 */
internal class ConsentUiController(
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    private val apiEventsRepository: ApiEventsRepository,
    private val consentRepository: ConsentRepository,
    private val uiProvider: ConsentSheetState,
    private val userChoicesInfoProvider: UserChoicesInfoProvider,
    private val sharedPreferences: SharedPreferences
) {
    fun forceShowNotice(activity: FragmentActivity?) {

        // The stored token is synced before any check, so it runs even when the call returns
        // early.
        consentRepository.storeUpdatedConsentTokenIfNeeded()
        // Check that we do have an activity
        if (activity == null) {
            Log.w("Activity passed to forceShowNotice is null")
            return
        }

        // Nothing to show when no regulation applies
        if (configurationRepository.regulation == Regulation.NONE) {
            Log.w("Cannot show notice when regulation is NONE")
            return
        }

        if (!configurationRepository.isRemoteEnabled) {
            // Notify the UI to show the notice.
            eventsRepository.dispatchEvent(ShowNoticeEvent())
        }

        // Show the notice if it is enabled.
        if (configurationRepository.appConfiguration.notice.enabled) uiProvider.showActivity(activity)

        // Show the preferences together with the notice if configured.
        if (configurationRepository.appConfiguration.preferences.showWhenConsentIsMissing) showPreferences(activity)

        // Track the consent asked event.
        apiEventsRepository.trackConsentAsked()
    }

    fun showNotice(activity: FragmentActivity?) {
        // Check that we do have an activity
        if (activity == null) {
            Log.w("Activity passed to showNotice is null")
            return
        }

        // The notice is only forced when consent should be requested; the preload below runs
        // either way.
        if (consentRepository.shouldRequestConsent()) {
            forceShowNotice(activity)
        }

        showNoticeIfNeeded(activity)
    }

    fun hidePreferences() {
        // With remote enabled, the hide event is sent only when uiProvider is a
        // ConsentUiController2 that reports the notice as shown.
        if (!configurationRepository.isRemoteEnabled ||
            (uiProvider as? ConsentUiController2)?.isNoticeShown() == true
        ) {
            // Notify the UI to hide the preferences.
            eventsRepository.dispatchEvent(HidePreferencesEvent())
        }

        uiProvider.hideSubScreen()
        userChoicesInfoProvider.reset()
    }

    fun showDetailsDialog(parentFragmentManager: FragmentManager) {
        ActionRow.show(parentFragmentManager)
    }

    fun showVendorsDialog(parentFragmentManager: FragmentManager) {
        VendorsFragment.show(parentFragmentManager)
    }

    fun hideNotice() {
        // Notify the UI to hide the notice.
        eventsRepository.dispatchEvent(HideNoticeEvent())

        uiProvider.hideActivity()
    }

    fun showPreferences(activity: FragmentActivity?, subScreenType: SubScreenType = SubScreenType.None) {
        // Check that we do have an activity
        if (activity == null) {
            Log.w("Activity passed to showPreferences is null")
            return
        }

        // Check that we can show the vendors sub screen using the current layers
        if (subScreenType == SubScreenType.Vendors && !configurationRepository.appConfiguration.isConsentRequired()) {
            Log.w("Cannot open Vendors sub screen when vendor layer is disabled")
            return
        }

        if (!configurationRepository.isRemoteEnabled) {
            // Notify the UI to show the preferences.
            eventsRepository.dispatchEvent(ShowPreferencesEvent())
        }

        uiProvider.showSubScreen(activity, subScreenType)
    }

    private fun showNoticeIfNeeded(activity: Activity) {
        // Preload the notice web view when allowed and when neither UI is currently shown
        if (uiProvider.canShow(sharedPreferences) &&
            !uiProvider.mutableActivityFlow.value &&
            !uiProvider.mutableSubScreenFlow.value
        ) {
            // Posted to the activity's main looper, so the WebView is created and loaded on the
            // main thread.
            Handler(activity.mainLooper).post {
                WebNoticeController(WebView(activity)).loadNotice()
            }
        }
    }
}
