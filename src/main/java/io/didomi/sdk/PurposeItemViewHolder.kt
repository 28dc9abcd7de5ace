/*
 * Binds one purpose row: a themed title, optionally prefixed with an inline icon, a dimmed arrow,
 * and either an essential label or a toggle. Clicks and toggle changes are reported to the list
 * callbacks with the item's type and id, and bindToggle refreshes only the toggle and its
 * accessibility text, so it can be called without a full bind.
 */
package io.didomi.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeItemViewHolder(
    private val binding: PurposeItemBinding,
    private val callbacks: PurposeListAdapter.PurposeListCallback,
    themeProvider: ThemeProvider
) :
    ThemedViewHolder(binding, themeProvider) {

    fun bind(data: PurposeDisplayItem, position: Int) {
        super.bind(data)

        // Only positive resource ids count as an icon; zero or less falls back to plain text.
        if (data.iconId > 0) {
            val icon = BitmapFactory.decodeResource(
                itemView.resources,
                data.iconId
            )

            val iconSize = itemView.resources.getDimensionPixelSize(
                R.dimen.didomi_purpose_item_icon_size
            )
            with(binding.titleText) {
                // Three leading spaces leave room for the icon; the image span replaces only the
                // first character, range 0 to 1, and the other two act as a gap before the label.
                val textWithIcon = SpannableString("   ${data.label}")
                TextViewStyler.applyTheme(binding.titleText, themeProvider.shapeHelper.titleStyle)
                textWithIcon.setSpan(
                    ImageSpan(
                        context,
                        Bitmap.createScaledBitmap(icon, iconSize, iconSize, false),
                        DynamicDrawableSpan.ALIGN_BOTTOM
                    ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = textWithIcon
            }
        } else {
            with(binding.titleText) {
                TextViewStyler.applyTheme(binding.titleText, themeProvider.shapeHelper.titleStyle)
                text = data.label
            }
        }

        // Arrow
        with(binding.arrow) {
            setColorFilter(themeProvider.dimmedColor)
        }

        if (data.isEssential) {
            with(binding.essentialTitle) {
                TextViewStyler.applyTheme(binding.essentialTitle, themeProvider.shapeHelper.textTheme)
                text = data.labelEssential
                visibility = View.VISIBLE
            }
            with(binding.toggle) {
                visibility = View.GONE
                // Essential rows hide the toggle and drop its callback, and bindToggle returns
                // early for them, so no toggle event can fire for an essential item.
                setCallback(null)
            }
        } else {
            with(binding.essentialTitle) {
                visibility = View.GONE
            }
            with(binding.toggle) {
                visibility = View.VISIBLE
            }
        }

        itemView.applyAccessibilityCustom(
            label = data.accessibilityLabel,
            actionDescription = data.accessibilityActionDescription,
            collectionItemPosition = position,
            customClassName = AccessibilityRole.BUTTON
        )

        // Toggle
        binding.toggle.hasMiddleState = !data.hasTwoStates

        // Events
        itemView.setOnClickListener {
            callbacks.onItemClicked(data.type, data.dataId)
        }

        bindToggle(data)
    }

    fun bindToggle(data: PurposeDisplayItem) {
        if (data.isEssential) {
            // Nothing to do here
            return
        }

        // The state ordinal indexes both accessibility arrays, so each must hold one entry per
        // toggle state.
        val newStateDescription = data.accessibilityStateDescription[data.state.ordinal]
        with(binding.toggle) {
            // Ensure that we don't receive the state change callback
            setCallback(null)

            // Set the state
            if (state != data.state) {
                // Animation is turned off for the programmatic jump and posted back on, so the new
                // state appears without animating while later user taps still animate.
                animate = false
                state = data.state
                post {
                    animate = true
                }
            }

            applyAccessibilityCustom(
                label = data.label,
                actionDescription = data.accessibilityStateActionDescription[data.state.ordinal],
                stateDescription = newStateDescription,
                announceState = data.accessibilityAnnounceState
            )
            // Reset this state
            if (data.accessibilityAnnounceState) {
                // Cleared after one use so the state is announced once, not on every later rebind.
                data.accessibilityAnnounceState = false
            }

            // Add the listener to inform us when the user
            // changes the state.
            this.setCallback(object : DidomiToggle.OnStateChangedListener {
                // Registered only after the state is set, so the programmatic change above does
                // not reach onItemToggled.
                override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                    callbacks.onItemToggled(data.type, data.dataId, state)
                }
            })
        }
    }

    companion object
}
