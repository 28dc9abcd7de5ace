/*
 * Wraps a save button and its description text, inflated from save_view, in a RelativeLayout.
 * enable and disable change the button's enabled state and opacity together with the description's
 * visibility. As a result, the description shows only while saving is disabled.
 */
package io.didomi.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import io.didomi.sdk.LayoutIds
import io.didomi.sdk.ViewIds

internal class SaveView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val descriptionView: TextView
    @JvmField
    val saveButton: Button

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated views as children of this layout, and the
        // findViewById calls below depend on that.
        inflater.inflate(LayoutIds.save_view, this, true)

        descriptionView = findViewById(ViewIds.save_button_description)
        saveButton = findViewById(ViewIds.button_save)
    }

    var descriptionText: String? = null
        set(value) {
            descriptionView.text = value
            field = value
            // A new layout pass lets the view resize when the text length changes.
            requestLayout()
        }

    fun disable() {
        saveButton.isEnabled = false
        saveButton.alpha = 0.5f
        descriptionView.visibility = View.VISIBLE
    }

    fun enable() {
        saveButton.isEnabled = true
        saveButton.alpha = 1.0f
        descriptionView.visibility = View.GONE
    }
}
