/*
 * Fills a bulk-action list row with a themed title, a toggle whose state, middle-state option and
 * listener come from the item, and accessibility labels chosen by that state. bind() turns off the
 * toggle's listener and animation before setting its state. It then attaches the listener again
 * and turns animation back on after the frame. updateDescription() announces a state chosen by the
 * caller.
 */
package io.didomi.sdk

import io.didomi.sdk.view.mobile.DidomiToggle

internal class ToggleViewHolder constructor(
    themeProvider: ThemeProvider,
    private val binding: VendorsBulkActionBinding
) : ExpandableViewHolder(themeProvider, binding) {

    // region Properties

    val nextToggleState: DidomiToggle.State
        get() = binding.bulkActionToggle.state.nextState(true)

    // endregion

    // region Initialization

    init {
        itemView.setBackgroundColor(themeProvider.backgroundColor)
    }

    // endregion

    // region Methods

    fun bind(
        data: ListItem6.BulkItem,
        toggleCallback: DidomiToggle.OnStateChangedListener
    ) {
        super.bindExpanded(data)

        // Style
        binding.bulkActionText.let { textView ->
            textView.applyTheme(themeProvider.shapeHelper.footerStyle)
            textView.text = data.title
        }
        binding.bulkActionToggle.let { toggleButton ->
            toggleButton.setCallback(null)
            toggleButton.animate = false
            toggleButton.state = data.state
            toggleButton.hasMiddleState = data.hasMiddleState
            toggleButton.setCallback(toggleCallback)

            // Animation is re-enabled only after this frame, so the initial state snaps and later
            // taps animate.
            toggleButton.post {
                animateToggle(toggleButton)
            }
        }

        itemView.applyAccessibilityCustom(
            label = data.accessibilityLabel,
            actionDescription = data.accessibilityActionDescription[data.state.ordinal],
            stateDescription = data.accessibilityStateDescription[data.state.ordinal],
            customClassName = AccessibilityRole.SWITCH
        )
    }

    private fun animateToggle(toggle: DidomiToggle) {
        toggle.animate = true
    }

    fun updateDescription(item: ListItem6.BulkItem, state: DidomiToggle.State) {
        // If both labels are null, nothing is announced.
        val announcement = item.accessibilityAnnounceStateLabel ?: item.accessibilityLabel
        if (announcement != null) {
            // The state description comes from the passed state, not the item's stored state, so
            // callers pass the state to announce.
            itemView.forceAnnounceForAccessibility(
                announcement,
                item.accessibilityStateDescription[state.ordinal]
            )
        }
    }

    // endregion
}
