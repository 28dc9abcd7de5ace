/*
 * Shows a list of ListItem4 entries in a RecyclerView, choosing the row layout from each item's
 * viewType. onCreateViewHolder turns type codes 1 to 4 into holders built on freshly inflated
 * bindings. onBindViewHolder then fills only the title and description holders, so spacer and
 * header rows show just their inflated layout.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class AdditionalInfoAdapter(private val items: List<ListItem4>) :
    RecyclerView.Adapter<BindingViewHolder7>() {

    init {
        // Stable ids come from each item's itemId, so those ids must be distinct for RecyclerView
        // to track rows across updates.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].itemId

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: BindingViewHolder7, position: Int) {
        // The item is cast to the subtype that matches its holder, so an item whose viewType
        // disagrees with its subtype throws here. Other holder types are left unbound.
        when (holder) {
            is VendorViewHolder3 -> holder.bind(items[position] as ListItem4.Title)
            is DescriptionViewHolder2 -> holder.bind(items[position] as ListItem4.Description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder7 {
        // A code outside 1 to 4 throws ClassCastException instead of returning a holder.
        return when (viewType) {
            // Empty header
            1 -> HeaderViewHolder2(
                SpacerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Header
            4 -> SimpleViewHolder2(
                HeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Title
            2 -> VendorViewHolder3(
                TvVendorAdditionalInfoTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Description
            3 -> DescriptionViewHolder2(
                VendorAdditionalInfoDescriptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
