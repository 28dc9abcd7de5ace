/*
 * Inflates or binds one TV purpose-detail choice layout and returns its root together with its
 * three child views. Both inflate overloads end in bind, which looks up each child under the root.
 * bind throws rather than return a partial binding, so any holder of an IncludeBinding can use all
 * its views without null checks.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.didomi.sdk.view.ctv.DidomiTVSwitch

/**
 * One choice of the TV purpose detail (consent or legitimate interest): its title, state text and
 * switch; the root takes the clicks. Kotlin, so that the switch can keep its field name.
 */
class IncludeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val stateText: TextView,
    @JvmField val switch: DidomiTVSwitch
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IncludeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IncludeBinding {
            // The view is always inflated with attach false, so the inflater returns the layout's
            // own root rather than the parent. bind needs that root for its LinearLayout cast; the
            // parent only supplies layout params.
            val root = inflater.inflate(R.layout.didomi_view_tv_purpose_detail_choice, parent, false)
            if (attachToParent) {
                // With a null parent, a true attachToParent is skipped rather than failing.
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): IncludeBinding {
            val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            val stateText = ViewBindings.findChildViewById<TextView>(rootView, R.id.state_text)
            val switch = ViewBindings.findChildViewById<DidomiTVSwitch>(rootView, R.id.switch_tv_purpose_detail_choice)
            val missingId = when {
                title == null -> R.id.title
                stateText == null -> R.id.state_text
                switch == null -> R.id.switch_tv_purpose_detail_choice
                else -> return IncludeBinding(rootView as LinearLayout, title, stateText, switch)
            }
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
    }
}
