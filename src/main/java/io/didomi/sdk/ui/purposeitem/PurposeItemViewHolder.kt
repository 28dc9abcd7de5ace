/*
 * Binds one purpose or category row of a RecyclerView list: its title, a tinted detail button, a
 * tristate switch or an essential label, and an optional icon. bind wires switch changes to
 * onSwitchStateChanged, which records the new state by position in a SparseIntArray shared across
 * rows and reports it to an optional PurposeChangeListener. bind also wires row clicks to
 * onItemClicked, which selects the matching purpose or category on the model and calls the adapter
 * callbacks. Both handlers look the item up on the model by the row's id and do nothing when no
 * match is found.
 */
package io.didomi.sdk.ui.purposeitem

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.PurposeListAdapter
import io.didomi.sdk.R
import io.didomi.sdk.adapters.DisplayItem
import io.didomi.sdk.adapters.DisplayItem.PurposeItemType
import io.didomi.sdk.purpose.PurposeChangeListener
import io.didomi.sdk.purpose.PurposeViewModel2
import io.didomi.sdk.switchlibrary.RMTristateSwitch

/**
 * callbacks is read in onItemClicked, through the holder passed to it, to report a tapped row to
 * the adapter.
 */
internal class PurposeItemViewHolder constructor(rootView: View, private val callbacks: PurposeListAdapter.Callbacks) : RecyclerView.ViewHolder(rootView) {

    private val detailButton: ImageView = rootView.findViewById(R.id.purpose_item_detail_button)

    private val titleView: TextView = rootView.findViewById(R.id.purpose_item_title)
    private val iconView: ImageView = rootView.findViewById(R.id.purpose_icon)
    private val switchView: RMTristateSwitch = rootView.findViewById(R.id.purpose_item_switch)
    private val essentialText: TextView = rootView.findViewById(R.id.purpose_item_essential_text)

    fun bind(position: Int,
             recyclerItem: DisplayItem.PurposeDisplayItem,
             states: SparseIntArray,
             purposeChangedListener : PurposeChangeListener?,
             showCountIcons: Boolean,
             model: PurposeViewModel2) {

        titleView.text = recyclerItem.title
        detailButton.setColorFilter(model.getThemeColor())
        // Recycled holders keep observers from earlier binds, so they are cleared before the new
        // state is set and one fresh observer is added, tied to this bind's position and item.
        switchView.removeSwitchObservers()
        switchView.setState(recyclerItem.state)
        switchView.addSwitchObserver { switch, newState ->
            onSwitchStateChanged(states, position, purposeChangedListener, recyclerItem, model, switch, newState)}

        // The value is passed to setImageResource, so it serves as a drawable resource id; 0
        // leaves the icon INVISIBLE, keeping its layout space, while GONE when icons are off
        // removes that space.
        val iconCount = model.getCountForValue(recyclerItem.icon)
        if (!showCountIcons) {
            iconView.visibility = View.GONE
        } else if (iconCount == 0) {
            iconView.visibility = View.INVISIBLE
        } else {
            iconView.setImageResource(iconCount)
            iconView.visibility = View.VISIBLE
        }

        //check if this is essential purpose
        if (recyclerItem.isEssential) {
            // Essential items cannot be toggled here: the switch is hidden but keeps its space,
            // and the model's essential label shows in its place.
            switchView.visibility = View.INVISIBLE
            essentialText.visibility = View.VISIBLE
            essentialText.text = model.getEssentialPurposeLabel()
        } else {
            essentialText.visibility = View.INVISIBLE
            switchView.visibility = View.VISIBLE
        }

        // The click listener is replaced on every bind so a tap always acts on the item this
        // holder currently shows.
        itemView.setOnClickListener { view -> onItemClicked(recyclerItem, model, this, view) }

    }


    /**
     * Stores the new state under the row's position even when there is no listener, then resolves
     * the item on the model, makes it the selected purpose or category and forwards the state to
     * the listener.
     */
    private fun onSwitchStateChanged(
        states: SparseIntArray,
        position: Int,
        listener: PurposeChangeListener?,
        recyclerItem: DisplayItem.PurposeDisplayItem,
        viewModel: PurposeViewModel2,
        view: RMTristateSwitch,
        state: Int
    ) {
        // Update the internal state
        states.put(position, state)

        // Notify listeners
        listener ?: return

        when (recyclerItem.itemType) {
            PurposeItemType.Purpose -> {
                viewModel.findPurposeById(recyclerItem.id)?.let {
                    // When toggled, also set the selected purpose
                    viewModel.selectedPurpose = it
                    listener.onPurposeChanged(it, state)
                }
            }
            // selectedCategory is set and the listener is told only when the id matches a
            // category.
            PurposeItemType.Category -> {
                // When toggled, also set the selected category
                viewModel.findCategoryById(recyclerItem.id)?.let { viewModel.selectedCategory = it }
                viewModel.findCategoryById(recyclerItem.id)?.let { listener.onCategoryChanged(it, state) }
            }
            else -> {
                // Nothing to do for other item types
            }
        }
    }

    /**
     * Selects the tapped item on the model through both the selected property and the select call,
     * then calls onDecline for a purpose and onAccept for a category; every type other than
     * Purpose takes the category branch, so an id that matches no category does nothing.
     */
    private fun onItemClicked(recyclerItem: DisplayItem.PurposeDisplayItem,
                              viewModel: PurposeViewModel2,
                              itemView: PurposeItemViewHolder,
                              view: View) {
        if (recyclerItem.itemType == PurposeItemType.Purpose) {
            viewModel.findPurposeById(recyclerItem.id)?.let {
                viewModel.selectedPurpose = it
                viewModel.selectPurpose(it)
                itemView.callbacks.onDecline()
            }
        } else {
            viewModel.findCategoryById(recyclerItem.id)?.let {
                viewModel.selectedCategory = it
                viewModel.selectCategory(it)
                itemView.callbacks.onAccept()
            }
        }
    }

}
