/*
 * Wraps an inflated small space-filler layout in a RecyclerView holder that binds no data; create
 * inflates it against the parent without attaching it, since RecyclerView attaches item views
 * itself.
 */
package io.didomi.sdk.ui.spacer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.R

internal class SpaceFillerViewHolder2(rootView: View) : RecyclerView.ViewHolder(rootView) {
    companion object {
        fun create(parent: ViewGroup): SpaceFillerViewHolder2 {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_tv_small_space_filler, parent, false
            )
            return SpaceFillerViewHolder2(view)
        }
    }
}
