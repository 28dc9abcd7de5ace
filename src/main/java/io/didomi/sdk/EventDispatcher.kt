/*
 * Routes SDK events to the registered event listeners, and tells vendor status listeners when a
 * vendor's enabled flag changes. dispatchEvent checks each event against a fixed list of known
 * types, logs and drops any other type, and posts delivery to the handler, so listeners run later
 * on that handler's thread. notifyListeners walks the listener set and calls the single callback
 * that matches the event's type; ReadyEvent and ErrorEvent also unregister
 * InitializationEventListener instances. Vendor listeners are kept in a separate set, each with
 * the last enabled value it saw, and updateVendorStatuses calls one back only when a new
 * CurrentUserStatus changes that value. Both sets are copy-on-write, so listeners can be added or
 * removed while a delivery loop is running.
 */
package io.didomi.sdk

import android.os.Handler
import android.os.Looper
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.IntegrationErrorEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.events.SyncUserChangedEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.functionalinterfaces.DidomiVendorStatusListener
import io.didomi.sdk.models.CurrentUserStatus
import java.util.concurrent.CopyOnWriteArraySet

internal open class EventDispatcher @JvmOverloads constructor(private val handler: Handler = Handler(Looper.getMainLooper())) {

    /**
     * Set semantics apply: adding a listener that is already present, by equals, changes nothing,
     * and that listener still gets each event once. Iterators read a snapshot, so writes made
     * during notifyListeners do not throw and do not change the loop in progress.
     */
    open val listeners: MutableSet<DidomiEventListener> = CopyOnWriteArraySet<DidomiEventListener>()

    /**
     * Each holder keeps a vendor id, the callback and the last enabled value passed to it. Removal
     * goes by id, so every holder for one id is dropped together.
     */
    open val vendorListeners: MutableSet<VendorStatusListener> = CopyOnWriteArraySet<VendorStatusListener>()

    open fun addEventListener(listener: DidomiEventListener): Boolean {
        // Returns true only when the listener was not already in the set.
        return listeners.add(listener)
    }

    open fun removeEventListener(listener: DidomiEventListener): Boolean {
        // Returns false when the listener was not registered.
        return listeners.remove(listener)
    }

    /**
     * The lock covers only the type check and the post. Listener callbacks run later on the
     * handler's thread, outside this lock.
     */
    @Synchronized
    open fun dispatchEvent(event: Event) {
        // This list must stay in step with the branches in notifyListeners. A type that has a
        // branch there but is missing here is rejected at this point and never reaches listeners.
        if (isUnknownEvent(event)) {
            Log.e("Unable to trigger event of unknown type " + event.javaClass.name)
            return
        }
        // Queues the delivery instead of calling listeners directly, so dispatchEvent returns
        // before any listener runs. Events posted to the same handler are run in the order they
        // were posted.
        handler.post { this.notifyListeners(event) }
    }

    /**
     * The enabled argument is the starting value that updateVendorStatuses compares against.
     * Passing null means no value is known yet, so the first status that carries a Boolean for
     * this vendor differs from it.
     */
    open fun addVendorStatusListener(vendorId: String, enabled: Boolean?, listener: DidomiVendorStatusListener): Boolean {
        return vendorListeners.add(VendorStatusListener(vendorId, enabled, listener))
    }

    open fun removeVendorStatusListener(vendorId: String): Boolean {
        // Removes every holder with a matching id. Returns true if at least one was removed and
        // false for an id with no holders.
        return vendorListeners.removeIf { listenerHolder -> listenerHolder.id == vendorId }
    }

    /**
     * Works as an allow-list: any event that is not an instance of one of these types counts as
     * unknown.
     */
    private fun isUnknownEvent(event: Event): Boolean {
        return !(event is ConsentChangedEvent
                || event is ErrorEvent
                || event is ReadyEvent
                || event is HideNoticeEvent
                || event is ShowNoticeEvent
                || event is NoticeClickAgreeEvent
                || event is NoticeClickDisagreeEvent
                || event is NoticeClickViewVendorsEvent
                || event is NoticeClickViewSPIPurposesEvent
                || event is NoticeClickMoreInfoEvent
                || event is NoticeClickPrivacyPolicyEvent
                || event is HidePreferencesEvent
                || event is ShowPreferencesEvent
                || event is PreferencesClickViewPurposesEvent
                || event is PreferencesClickViewVendorsEvent
                || event is PreferencesClickViewSPIPurposesEvent
                || event is PreferencesClickAgreeToAllEvent
                || event is PreferencesClickDisagreeToAllEvent
                || event is PreferencesClickAgreeToAllPurposesEvent
                || event is PreferencesClickDisagreeToAllPurposesEvent
                || event is PreferencesClickResetAllPurposesEvent
                || event is PreferencesClickPurposeAgreeEvent
                || event is PreferencesClickPurposeDisagreeEvent
                || event is PreferencesClickCategoryAgreeEvent
                || event is PreferencesClickCategoryDisagreeEvent
                || event is PreferencesClickSaveChoicesEvent
                || event is PreferencesClickAgreeToAllVendorsEvent
                || event is PreferencesClickDisagreeToAllVendorsEvent
                || event is PreferencesClickVendorAgreeEvent
                || event is PreferencesClickVendorDisagreeEvent
                || event is PreferencesClickVendorSaveChoicesEvent
                || event is PreferencesClickSPIPurposeAgreeEvent
                || event is PreferencesClickSPIPurposeDisagreeEvent
                || event is PreferencesClickSPICategoryAgreeEvent
                || event is PreferencesClickSPICategoryDisagreeEvent
                || event is PreferencesClickSPIPurposeSaveChoicesEvent
                || event is SyncUserChangedEvent
                || event is SyncDoneEvent
                || event is SyncReadyEvent
                || event is SyncErrorEvent
                || event is LanguageUpdatedEvent
                || event is LanguageUpdateFailedEvent
                || event is DcsSignatureErrorEvent
                || event is DcsSignatureReadyEvent
                || event is IntegrationErrorEvent)
    }

    /**
     * Runs on the handler's thread. Each listener gets exactly one callback, from the first branch
     * whose type matches, and branch order only matters if one event type extends another. An
     * event with no matching branch calls nothing but still reaches the removal check below.
     */
    private fun notifyListeners(event: Event) {
        // The loop runs over a snapshot taken when it starts. A listener that another callback
        // adds during the loop misses this event, and one that another callback removes still
        // receives it.
        for (listener in listeners) {
            if (event is ConsentChangedEvent) {
                listener.consentChanged(event)
            } else if (event is ErrorEvent) {
                listener.error(event)
            } else if (event is ReadyEvent) {
                listener.ready(event)
            } else if (event is HideNoticeEvent) {
                listener.hideNotice(event)
            } else if (event is ShowNoticeEvent) {
                listener.showNotice(event)
            } else if (event is NoticeClickAgreeEvent) {
                listener.noticeClickAgree(event)
            } else if (event is NoticeClickDisagreeEvent) {
                listener.noticeClickDisagree(event)
            } else if (event is NoticeClickMoreInfoEvent) {
                listener.noticeClickMoreInfo(event)
            } else if (event is NoticeClickPrivacyPolicyEvent) {
                listener.noticeClickPrivacyPolicy(event)
            } else if (event is NoticeClickViewVendorsEvent) {
                listener.noticeClickViewVendors(event)
            } else if (event is NoticeClickViewSPIPurposesEvent) {
                listener.noticeClickViewSPIPurposes(event)
            } else if (event is HidePreferencesEvent) {
                listener.hidePreferences(event)
            } else if (event is ShowPreferencesEvent) {
                listener.showPreferences(event)
            } else if (event is PreferencesClickViewPurposesEvent) {
                listener.preferencesClickViewPurposes(event)
            } else if (event is PreferencesClickViewVendorsEvent) {
                listener.preferencesClickViewVendors(event)
            } else if (event is PreferencesClickViewSPIPurposesEvent) {
                listener.preferencesClickViewSPIPurposes(event)
            } else if (event is PreferencesClickAgreeToAllEvent) {
                listener.preferencesClickAgreeToAll(event)
            } else if (event is PreferencesClickDisagreeToAllEvent) {
                listener.preferencesClickDisagreeToAll(event)
            } else if (event is PreferencesClickAgreeToAllPurposesEvent) {
                listener.preferencesClickAgreeToAllPurposes(event)
            } else if (event is PreferencesClickDisagreeToAllPurposesEvent) {
                listener.preferencesClickDisagreeToAllPurposes(event)
            } else if (event is PreferencesClickResetAllPurposesEvent) {
                listener.preferencesClickResetAllPurposes(event)
            } else if (event is PreferencesClickPurposeAgreeEvent) {
                listener.preferencesClickPurposeAgree(event)
            } else if (event is PreferencesClickPurposeDisagreeEvent) {
                listener.preferencesClickPurposeDisagree(event)
            } else if (event is PreferencesClickCategoryAgreeEvent) {
                listener.preferencesClickCategoryAgree(event)
            } else if (event is PreferencesClickCategoryDisagreeEvent) {
                listener.preferencesClickCategoryDisagree(event)
            } else if (event is PreferencesClickSaveChoicesEvent) {
                listener.preferencesClickSaveChoices(event)
            } else if (event is PreferencesClickAgreeToAllVendorsEvent) {
                listener.preferencesClickAgreeToAllVendors(event)
            } else if (event is PreferencesClickDisagreeToAllVendorsEvent) {
                listener.preferencesClickDisagreeToAllVendors(event)
            } else if (event is PreferencesClickVendorAgreeEvent) {
                listener.preferencesClickVendorAgree(event)
            } else if (event is PreferencesClickVendorDisagreeEvent) {
                listener.preferencesClickVendorDisagree(event)
            } else if (event is PreferencesClickVendorSaveChoicesEvent) {
                listener.preferencesClickVendorSaveChoices(event)
            } else if (event is PreferencesClickSPIPurposeAgreeEvent) {
                listener.preferencesClickSPIPurposeAgree(event)
            } else if (event is PreferencesClickSPIPurposeDisagreeEvent) {
                listener.preferencesClickSPIPurposeDisagree(event)
            } else if (event is PreferencesClickSPICategoryAgreeEvent) {
                listener.preferencesClickSPICategoryAgree(event)
            } else if (event is PreferencesClickSPICategoryDisagreeEvent) {
                listener.preferencesClickSPICategoryDisagree(event)
            } else if (event is PreferencesClickSPIPurposeSaveChoicesEvent) {
                listener.preferencesClickSPIPurposeSaveChoices(event)
            } else if (event is SyncUserChangedEvent) {
                listener.syncUserChanged(event)
            } else if (event is SyncDoneEvent) {
                listener.syncDone(event)
            } else if (event is SyncReadyEvent) {
                listener.syncReady(event)
            } else if (event is SyncErrorEvent) {
                listener.syncError(event)
            } else if (event is LanguageUpdatedEvent) {
                listener.languageUpdated(event)
            } else if (event is LanguageUpdateFailedEvent) {
                listener.languageUpdateFailed(event)
            } else if (event is DcsSignatureErrorEvent) {
                listener.dcsSignatureError(event)
            } else if (event is DcsSignatureReadyEvent) {
                listener.dcsSignatureReady(event)
            } else if (event is IntegrationErrorEvent) {
                listener.integrationError(event)
            }

            // Initialization listeners are dropped once initialization has succeeded or failed
            if (isInitializationEvent(event) && listener is InitializationEventListener) {
                // The callback above has already run, so the listener still sees the ReadyEvent or
                // ErrorEvent that ends its registration. Removing it inside the loop leaves the
                // snapshot being iterated unchanged.
                removeEventListener(listener)
            }
        }
    }

    /**
     * Called directly rather than through the handler, so vendor callbacks run on the caller's
     * thread. A holder whose id is not in currentUserStatus.vendors is skipped and keeps its
     * stored value.
     */
    open fun updateVendorStatuses(currentUserStatus: CurrentUserStatus) {
        vendorListeners.forEach { listenerHolder ->
            currentUserStatus.vendors[listenerHolder.id]?.let { status ->
                if (status.enabled != listenerHolder.enabled) {
                    // For example, a holder registered with null that receives a status with
                    // enabled true sees a difference, so the callback fires and true is stored; a
                    // later status that is also true fires nothing.
                    listenerHolder.listener.onVendorStatusChanged(status)
                    // The value is stored only after the callback returns. If the callback throws,
                    // the old value stays and the next update calls it again.
                    listenerHolder.enabled = status.enabled
                }
            }
        }
    }

    private fun isInitializationEvent(event: Event): Boolean {
        // Any ErrorEvent counts, whatever its cause, so the first error unregisters initialization
        // listeners even if a ReadyEvent never arrives.
        return event is ReadyEvent || event is ErrorEvent
    }
}
