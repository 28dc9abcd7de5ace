package io.didomi.sdk

import android.view.View
import androidx.core.view.isVisible
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * A [ThemedViewHolder] for purpose items.
 * @property callbacks an instance of [PurposeListAdapter.PurposeListCallback].
 * @param binding the current [BulkActionItemBinding].
 * @param themeProvider the current [ConsentValueC].
 */
internal class PurposeItemViewHolder2(
    private val binding: BulkActionItemBinding,
    private val callbacks: PurposeListAdapter.PurposeListCallback,
    themeProvider: ConsentValueC
) : ThemedViewHolder(binding, themeProvider) {

    fun bind(data: PurposeDisplayBulkAction) {
        super.bind(data)

        binding.label.run {
            applyTheme(themeProvider.shapeHelper.titleStyle)

            setText(data.label)
        }

        if (data.shouldHideToggle) {
            // Hide the toggle
            binding.toggle.isVisible = false
            // Holders are recycled, so a listener left from a toggle row must be cleared or a tap
            // would flip the hidden switch.
            itemView.setOnClickListener(null)

            itemView.applyNonInteractiveAccessibility()
        } else {
            // Do not let the toggle handling the description and click,
            // we set custom one after the binding.
            binding.toggle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            // The whole row flips the toggle. The switch is excluded from accessibility, so the
            // row is announced once.
            itemView.setOnClickListener {
                binding.toggle.toggleState()
            }

            bindToggle(data)
        }
    }

    /**
     * Can be called alone to refresh the toggle without a full rebind. It does nothing when the
     * toggle is hidden.
     */
    fun bindToggle(data: PurposeDisplayBulkAction) {
        if (!data.shouldHideToggle) {
            binding.toggle.apply {
                // Temporarily remove the callback to avoid undesired events
                setCallback(null)

                // The callback is already null here, so this programmatic change never reaches
                // onBulkActionToggled.
                if (state != data.state) {
                    // Apply the new state without animation
                    animate = false
                    state = data.state
                    // Animation is turned back on only after this change is applied, so only later
                    // user taps animate.
                    post {
                        animate = true
                    }
                }

                isVisible = true
                setCallback(object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                        callbacks.onBulkActionToggled(state)
                    }
                })

                // The ordinal indexes both description lists, so each list needs one entry per
                // State, in enum order.
                val stateIndex = data.state.ordinal
                itemView.applyAccessibilityCustom(
                    label = data.accessibilityLabel,
                    actionDescription = data.accessibilityStateActionDescription[stateIndex],
                    stateDescription = data.accessibilityStateDescription[stateIndex],
                    announceState = data.accessibilityAnnounceState,
                    announceStateLabel = data.accessibilityAnnounceStateLabel,
                    customClassName = AccessibilityRole.SWITCH
                )

                // The announcement is consumed, so later binds of the same data do not repeat it.
                if (data.accessibilityAnnounceState) {
                    data.accessibilityAnnounceState = false
                }
            }
        }
    }
}
