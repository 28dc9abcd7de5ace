/*
 * Feeds a RecyclerView a fixed three-row detail view for the selected vendor under one legal type:
 * a header, the vendor name with the model's title for that type, and the purposes text. Rows are
 * read from the model into items when the adapter is created and again on each rebuildItems call.
 * getItemViewType and onCreateViewHolder pair each item kind with its view holder, and
 * onBindViewHolder fills that holder from the item.
 */
package io.didomi.sdk.vendors

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.TVReadMoreRecyclerItem
import io.didomi.sdk.ui.viewholders.HeaderViewHolder
import io.didomi.sdk.ui.viewholders.TextViewHolder
import io.didomi.sdk.ui.viewholders.TitleDescriptionViewHolder

internal class VendorReadMoreAdapter(
    private val model: VendorDetailsModel,
    private val legalType: VendorLegalType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<TVReadMoreRecyclerItem>()
    private var recyclerView: RecyclerView? = null

    init {
        rebuildItems()
        // getItemId supplies the IDs. RecyclerView rejects this setting once the adapter has
        // observers, so it is set here during construction.
        setHasStableIds(true)
    }

    /**
     * Rows stay in the order header, title/description, text. This method sends no change
     * notification, so the caller must notify the adapter after calling it.
     */
    fun rebuildItems() {
        items.clear()
        items.add(TVReadMoreRecyclerItem.HeaderItem())
        // The name falls back to an empty string when no vendor is selected or its value is null.
        items.add(TVReadMoreRecyclerItem.TitleDescriptionItem(
            model.selectedVendor?.value?.name ?: "",
            model.getTitle(legalType)))
        items.add(TVReadMoreRecyclerItem.TextItem(model.getPurposesText(legalType)))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Uses the hashCode of the item's stableId, so two items whose stableIds hash alike share
        // an ID.
        return items[position].stableId().hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TVReadMoreRecyclerItem.TitleDescriptionItem -> TVReadMoreRecyclerItem.viewTypes.titleDescriptionViewType()
            is TVReadMoreRecyclerItem.TextItem -> TVReadMoreRecyclerItem.viewTypes.textViewType()
            is TVReadMoreRecyclerItem.HeaderItem -> TVReadMoreRecyclerItem.viewTypes.headerViewType()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows get no binding. Each cast relies on getItemViewType having chosen this
        // holder for the item at the same position.
        if (holder is TextViewHolder) {
            val item = items[position] as TVReadMoreRecyclerItem.TextItem
            holder.bind(item.text())
        } else if (holder is TitleDescriptionViewHolder) {
            val item = items[position] as TVReadMoreRecyclerItem.TitleDescriptionItem
            holder.bind(item.name(), item.title())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TVReadMoreRecyclerItem.viewTypes.titleDescriptionViewType() -> {
                TitleDescriptionViewHolder.create(parent)
            }
            TVReadMoreRecyclerItem.viewTypes.textViewType() -> {
                TextViewHolder.create(parent)
            }
            TVReadMoreRecyclerItem.viewTypes.headerViewType() -> {
                HeaderViewHolder.create(parent)
            }
            else -> {
                // An unknown view type stops with an exception instead of returning a holder.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }
}
