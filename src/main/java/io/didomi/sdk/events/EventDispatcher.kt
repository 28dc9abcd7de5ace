/*
 * Routes consent events to registered listeners on the Android main thread. trigger rejects any
 * event whose type is not in the accepted list, then posts a task to the main looper that copies
 * the current listener set and calls the matching callback on each listener. The listener set is
 * shared by trigger, addListener and removeListener, which all reach it through getListeners, so
 * an override of that method changes the set for every path. Sticky events also unsubscribe
 * FileDownloadCallback listeners after delivery.
 */
package io.didomi.sdk.events

import android.os.Handler
import android.os.Looper
import io.didomi.sdk.Log
import io.didomi.sdk.listeners.EventListener
import java.util.concurrent.CopyOnWriteArraySet

open class EventDispatcher {

    /**
     * Sync ready and sync error are sticky by default; an override that widens this affects only
     * the FileDownloadCallback removal in trigger.
     */
    protected open fun isStickyEvent(event: ConsentEvent): Boolean {
        return event is SyncReadyEvent || event is SyncErrorEvent
    }

    /**
     * A type absent from this list is logged and dropped by trigger; a type listed here but
     * lacking a branch in the when in trigger is accepted yet reaches no callback.
     */
    private fun isUnknownEvent(event: ConsentEvent): Boolean {
        return !(event is ConsentUpdatedEvent ||
                event is ConsentChangedEvent ||
                event is SyncReadyEvent ||
                event is ConsentRequestedEvent ||
                event is AgreeAllEvent ||
                event is DeclineAllEvent ||
                event is OpenPurposesEvent ||
                event is OpenVendorsEvent ||
                event is OpenPartnersEvent ||
                event is UserChoicesClearedEvent ||
                event is PreferencesShownEvent ||
                event is PurposeEnabledEvent ||
                event is PurposeDisabledEvent ||
                event is VendorFilter ||
                event is PurposesSavedEvent ||
                event is ConsentRejectedEvent ||
                event is VendorEnabledEvent ||
                event is VendorDetailsRequest ||
                event is VendorDisabledEvent ||
                event is AllPurposesAgreedEvent ||
                event is AllPurposesDisagreedEvent ||
                event is PartialConsentEvent ||
                event is ErrorEvent ||
                event is ConsentRevokedEvent ||
                event is CategoryDisabledEvent ||
                event is CategoryEnabledEvent ||
                event is SyncErrorEvent ||
                event is SyncCompletedEvent
                )
    }

    open fun trigger(event: ConsentEvent) {
        if (isUnknownEvent(event)) {
            Log.e("Unable to trigger event of unknown type " + event.javaClass.name)
            return
        }

        // Process event
        Handler(Looper.getMainLooper()).post {
            // The snapshot lets removeListener run during iteration without affecting this pass;
            // each listener in the snapshot is visited once.
            getListeners().toList().forEach { listener: EventListener ->

                when (event) {
                    is ConsentUpdatedEvent -> listener.onConsentUpdated(event)
                    is ConsentChangedEvent -> listener.onConsentChanged(event)
                    is SyncReadyEvent -> listener.onSyncReady(event)
                    is ConsentRequestedEvent -> listener.onConsentRequested(event)
                    is AgreeAllEvent -> listener.onAgreeAll(event)
                    is DeclineAllEvent -> listener.onDeclineAll(event)
                    is OpenVendorsEvent -> listener.onOpenVendors(event)
                    is OpenPurposesEvent -> listener.onOpenPurposes(event)
                    is OpenPartnersEvent -> listener.onOpenPartners(event)
                    is UserChoicesClearedEvent -> listener.onUserChoicesCleared(event)
                    is PreferencesShownEvent -> listener.onPreferencesShown(event)
                    is PurposeEnabledEvent -> listener.onPurposeEnabled(event)
                    is PurposeDisabledEvent -> listener.onPurposeDisabled(event)
                    is CategoryEnabledEvent -> listener.onCategoryEnabled(event)
                    is CategoryDisabledEvent -> listener.onCategoryDisabled(event)
                    is VendorFilter -> listener.onVendorFilter(event)
                    is VendorDisabledEvent -> listener.onVendorDisabled(event)
                    is PurposesSavedEvent -> listener.onPurposesSaved(event)
                    is ConsentRejectedEvent -> listener.onConsentRejected(event)
                    is VendorEnabledEvent -> listener.onVendorEnabled(event)
                    is VendorDetailsRequest -> listener.onVendorDetailsRequest(event)
                    is AllPurposesAgreedEvent -> listener.onAllPurposesAgreed(event)
                    is AllPurposesDisagreedEvent -> listener.onAllPurposesDisagreed(event)
                    is PartialConsentEvent -> listener.onPartialConsent(event)
                    is ErrorEvent -> listener.onError(event)
                    is ConsentRevokedEvent -> listener.onConsentRevoked(event)
                    is SyncErrorEvent -> listener.onSyncError(event)
                    is SyncCompletedEvent -> listener.onSyncCompleted(event)
                }

                // For example, a SyncReadyEvent reaching a FileDownloadCallback listener
                // unsubscribes it, so it is not called for later events; other listeners stay
                // registered.
                if (isStickyEvent(event) && listener is FileDownloadCallback) {
                    // Internal listeners are removed once a sticky event has been delivered to them
                    removeListener(listener)
                }
            }
        }
    }

    private val listeners: MutableSet<EventListener> = CopyOnWriteArraySet()

    open fun getListeners(): MutableSet<EventListener> {
        return listeners
    }

    /**
     * Returns false when the listener is already registered, since the set holds no duplicates.
     */
    open fun addListener(listener: EventListener): Boolean {
        return getListeners().add(listener)
    }

    /**
     * Returns false when the listener was not registered.
     */
    open fun removeListener(listener: EventListener): Boolean {
        return getListeners().remove(listener)
    }
}
