/*
 * Extension functions that shape how screen readers see a View. They set content and state
 * descriptions, install an AccessibilityDelegateCompat that rewrites event text and node info, and
 * post announcement events. Each function that installs a delegate replaces the view's current
 * one, so only the last applied is in effect: calling makeAccessibilityFocus after
 * applyAccessibilityCustom discards the custom action and collection info. From API 30 the
 * platform stateDescription is used; below that, the state is folded into contentDescription and
 * announced explicitly. From API 31, announcements carry only the state.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Forwards every field of the Accessibility value to applyAccessibilityCustom, so its rules, such
 * as doing nothing without a label or action description, apply here too.
 */
internal fun View.applyAccessibilityState(accessibility: Accessibility) {
    applyAccessibilityCustom(
        label = accessibility.label,
        actionDescription = accessibility.actionDescription,
        stateDescription = accessibility.stateDescription,
        announceState = accessibility.announceState,
        announceStateLabel = accessibility.announceStateLabel,
        actionId = accessibility.actionId,
        collectionItemPosition = accessibility.collectionItemPosition,
        customClassName = accessibility.customClassName,
    )
}

internal fun View.updateState(accessibility: Accessibility) {
    // On API 30+, the state is first applied silently and the announcement follows on the view's
    // queue. This means one announcement is sent, carrying only the state.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        applyAccessibilityState(accessibility.copy(announceState = false))
        post {
            refreshAccessibilityStateDescription(accessibility)
        }
    } else {
        // Below API 30, applyAccessibilityCustom itself posts the announcement, using the label or
        // announceStateLabel ahead of the state.
        applyAccessibilityState(
            accessibility.copy(
                // Below API 30 the new state is announced explicitly
                announceState = true,
            ),
        )
    }
}

/**
 * Passes no description, so even below API 31 the announcement text is just the state.
 */
private fun View.refreshAccessibilityStateDescription(newState: Accessibility) {
    // Send a minimal accessibility announcement so screen readers
    // announce the new state when it changes.
    forceAnnounceForAccessibility(null, newState.stateDescription)
}

/**
 * Strips the click action and the clickable and long-clickable flags from the node info, so screen
 * readers do not offer it as actionable. The view's own click listeners are not touched here.
 */
internal fun View.applyNonInteractiveAccessibility() {
    ViewCompat.setAccessibilityDelegate(
        /* host = */
        this,
        /* delegate = */
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.isClickable = false
                info.isLongClickable = false
            }
        }
    )
}

/**
 * Sends a TYPE_VIEW_ACCESSIBILITY_FOCUSED event whenever an accessibility focus action arrives,
 * then lets the default handling decide the return value.
 */
@Suppress("ArrayObjectEquals")
internal fun View.makeAccessibilityFocus() {
    ViewCompat.setAccessibilityDelegate(
        /* host = */
        this,
        /* delegate = */
        object : AccessibilityDelegateCompat() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
    )
}

internal fun View.applyAccessibilityCustom(
    label: String? = null,
    actionDescription: String? = null,
    stateDescription: String? = null,
    announceState: Boolean = false,
    announceStateLabel: String? = null,
    actionId: Int = AccessibilityNodeInfoCompat.ACTION_CLICK,
    collectionItemPosition: Int? = null,
    customClassName: AccessibilityRole? = null,
) {
    // If both label and actionDescription are null or blank, nothing happens: no description, no
    // delegate change and no announcement, even when announceState is true.
    if (!label.isNullOrBlank() || !actionDescription.isNullOrBlank()) {
        val useCustomState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        // Text put into the accessibility events of the view
        val a11yStateUpdate = if (useCustomState) {
            stateDescription?.let { stateDescription ->
                this.stateDescription = stateDescription
            }
            label?.let { label ->
                contentDescription = label
            }
            label
        } else {
            // Below API 30, text is built only for an ImageButton or when a state or action
            // description exists. For example, label "Analytics" with state "On" gives "Analytics,
            // On"; a null label with state "On" gives "On"; a label alone on a plain view gives
            // null.
            val accessibilityText: String? = if (this is ImageButton || !stateDescription.isNullOrBlank() || !actionDescription.isNullOrBlank()) {
                (label?.let {
                    stateDescription?.let {
                        "$label, $stateDescription"
                    } ?: label
                } ?: stateDescription)?.also {
                    // Toggles and views with the SWITCH role keep their contentDescription; the
                    // combined text only reaches their events.
                    if (this !is DidomiToggle && customClassName != AccessibilityRole.SWITCH) contentDescription = it
                }
            } else {
                null
            }

            accessibilityText
        }

        ViewCompat.setAccessibilityDelegate(
            /* host = */
            this,
            /* delegate = */
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    // Event text is replaced only when there is non-blank text and the view is not
                    // an ImageButton. Otherwise the default text stays.
                    if (a11yStateUpdate.isNullOrBlank() || this@applyAccessibilityCustom is ImageButton) return
                    event.text.clear()
                    event.text.add(a11yStateUpdate)
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // A custom role overrides the class name that screen readers use to describe
                    // the control.
                    customClassName?.let { info.className = it.className }
                    // The custom action reuses actionId, ACTION_CLICK by default, so the spoken
                    // hint describes that action.
                    if (!actionDescription.isNullOrBlank()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, actionDescription))
                    }

                    // The position becomes the row index of a one-column item. A null position
                    // clears any item info set earlier.
                    collectionItemPosition?.let { position ->
                        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            /* rowIndex = */ position,
                            /* rowSpan = */
                            1,
                            /* columnIndex = */
                            0,
                            /* columnSpan = */
                            1,
                            /* heading = */
                            false,
                        ))
                    } ?: run {
                        info.setCollectionItemInfo(null)
                    }
                }
            },
        )

        // The announcement is posted to the view's queue and uses the label, or announceStateLabel
        // when the label is null.
        if (announceState && !stateDescription.isNullOrBlank()) {
            post {
                // Announce the new state to screen readers
                forceAnnounceForAccessibility(label ?: announceStateLabel, stateDescription)
            }
        }
    }
}

/**
 * Replaces the delegate with one that only clears collection item info, discarding any custom
 * action or event text set before.
 */
internal fun View.clearCollectionInfo() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.setCollectionItemInfo(null)
        }
    })
}

/**
 * This is a minimal replacement for the deprecated announceForAccessibility method.
 * It's used to send an announcement [AccessibilityEvent] to the screen reader
 * when touch exploration is enabled.
 * On Android 31+, the description is set to null and only the state description is announced.
 **/
internal fun View.forceAnnounceForAccessibility(description: String?, stateDescription: String?) {
    // * The `description` parameter can be null, meaning if present,
    //   it will be copied unchanged to the event text later.
    // * The `descriptionIfNeeded` variable is null only in the case of API 31+,
    //   where we don't want to include the description in the announcement.
    // * In other cases (API < 31), descriptionIfNeeded is set to `description`,
    //    which also can be null
    val descriptionIfNeeded = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) null else description
    // Nothing is sent unless touch exploration is on, so the call is silent when no screen reader
    // is exploring.
    val accessibilityManager = context.getAccessibilityManager()
    if (accessibilityManager.isTouchExplorationEnabled) {
        // The event is built and sent on the main looper, even when this is called from another
        // thread.
        Handler(Looper.getMainLooper()).post {
            // On API 30+ the event comes from AccessibilityEventFactory; below that, from the
            // pooled obtain().
            val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AccessibilityEventFactory.create()
            } else {
                AccessibilityEvent.obtain()
            }
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            // The source class is the concrete view class, not View.
            event.className = this@forceAnnounceForAccessibility.javaClass.name
            event.packageName = context.packageName

            // Text order is description, then state. On API 29, "Analytics" and "On" give
            // ["Analytics", "On"]; on API 31 the same call gives ["On"].
            with(event.text) {
                descriptionIfNeeded?.let { add(it) }
                stateDescription?.let { add(it) }
            }
            // Send the event to screen reader
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }
}

/**
 * Request focus on the view if the touch exploration is enabled.
 */
@SuppressLint("AccessibilityFocus")
internal fun View.requestFocusWhenEnabled(
    poster: (block: () -> Unit) -> Unit = { block -> post { block() } },
) {
    // Returns at once when touch exploration is off, so no focus is requested.
    if (!context.isTouchExplorationEnabled2()) return
    // The default poster runs the block through View.post. A caller may pass one that runs it at
    // once.
    poster {
        // Input focus is requested first, then accessibility focus, then a TYPE_VIEW_FOCUSED event
        // is sent.
        requestFocus()
        performAccessibilityAction(
            AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
            /* args = */
            null,
        )
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}

/**
 * A label and an action description, under the names the holders call
 */
internal fun View.applyAccessibility(label: String?, actionDescription: String? = null) =
    applyAccessibilityCustom(label, actionDescription)

/**
 * The JVM name keeps this from clashing with the extension above, which compiles to the same
 * (View, String, String) signature. Both forward to applyAccessibilityCustom with default values
 * for the other arguments.
 */
@JvmName("applyAccessibilityOf")
internal fun applyAccessibility(view: View, label: String?, actionDescription: String? = null) =
    view.applyAccessibilityCustom(label, actionDescription)
