/*
 * Builds a DidomiToggle from an attribute set in the SDK's dialog theme. Each toggleState call
 * must move the knob's gravity, change its tint to match the new state and report that state to
 * the listener. The toggle cycles ENABLED, DISABLED, UNKNOWN while hasMiddleState is on, and
 * alternates once it is off.
 */
package io.didomi.sdk.view.mobile

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import io.didomi.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DidomiToggleTest {

    @Test
    fun cyclesItsStatesMovesTheKnobAndTellsTheListener() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Wraps the activity in the SDK's dialog theme so the toggle's themed attributes resolve
        // from it.
        val context = ContextThemeWrapper(activity, R.style.Didomi_Theme_Dialog)
        // didomi_state given as "enabled" sets the starting state, checked just below.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.didomi_state, "enabled")
            .build()
        val toggle = DidomiToggle(context, attrs)
        val knob: ImageView = toggle.findViewById(R.id.image_toggle_button)!!
        assertEquals(DidomiToggle.State.ENABLED, toggle.state)
        assertKnob(knob, GravityCompat.END or Gravity.CENTER_VERTICAL, R.color.didomi_toggle_enabled)

        // The listener is attached after construction, so the initial ENABLED is not recorded;
        // seen holds only states from toggleState.
        val seen = mutableListOf<DidomiToggle.State>()
        toggle.setCallback(object : DidomiToggle.OnStateChangedListener {
            override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                seen += state
            }
        })
        toggle.toggleState()
        assertKnob(knob, GravityCompat.START or Gravity.CENTER_VERTICAL, R.color.didomi_toggle_disabled)
        toggle.toggleState()
        assertKnob(knob, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, R.color.didomi_toggle_unknown)
        toggle.toggleState()
        assertEquals(listOf(DidomiToggle.State.DISABLED, DidomiToggle.State.UNKNOWN, DidomiToggle.State.ENABLED), seen)

        // Without a middle state the toggle only alternates
        toggle.hasMiddleState = false
        toggle.toggleState()
        toggle.toggleState()
        assertEquals(DidomiToggle.State.ENABLED, toggle.state)
        // seen is now DISABLED, UNKNOWN, ENABLED, DISABLED, ENABLED, so its second-to-last entry
        // shows ENABLED went straight to DISABLED.
        assertEquals(DidomiToggle.State.DISABLED, seen[seen.size - 2])
    }

    /**
     * Compares the knob's FrameLayout gravity and its tint's default color with the resolved color
     * resource; the non-null assertion fails when no tint is set.
     */
    private fun assertKnob(knob: ImageView, gravity: Int, colorRes: Int) {
        assertEquals(gravity, (knob.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(ContextCompat.getColor(knob.context, colorRes), ViewCompat.getBackgroundTintList(knob)!!.defaultColor)
    }
}
