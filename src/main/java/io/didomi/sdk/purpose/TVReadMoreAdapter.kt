/*
 * Shows a selected purpose on TV as three fixed rows: a header, a title with its legal
 * description, and a text row holding the selected purpose name. buildItems fills the row list
 * from the purpose list view model, and that list then drives count, stable ids, view types and
 * binding; a rebuild clears and refills it without notifying the adapter.
 */
package io.didomi.sdk.purpose

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose
import io.didomi.sdk.adapters.TVReadMoreRecyclerItem
import io.didomi.sdk.ui.spacer.LegalTextViewHolder
import io.didomi.sdk.ui.spacer.ReadMoreHeaderViewHolder
import io.didomi.sdk.ui.spacer.TitleDescriptionViewHolder

internal class TVReadMoreAdapter(
    private val model: PurposeListViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<TVReadMoreRecyclerItem>()
    private var recyclerView: RecyclerView? = null

    init {
        buildItems()
        // Ids come from getItemId, letting the RecyclerView keep rows matched across changes.
        setHasStableIds(true)
    }

    /**
     * Build the header, the selected purpose's title and legal description, and its details.
     */
    fun buildItems() {
        // Clearing first keeps exactly three rows after each rebuild.
        items.clear()

        // Add header
        items.add(
            TVReadMoreRecyclerItem.HeaderItem()
        )

        // Purpose
        val purpose = model.selectedPurpose.value as Purpose

        // The cast just above throws unless the model already holds a Purpose as its selection;
        // the title uses that purpose, while the legal description is taken from the model itself.
        items.add(
            TVReadMoreRecyclerItem.TitleDescriptionItem(
                model.getPurposeTitle(purpose),
                model.getPurposeLegalDescription()
            )
        )

        // Add details
        items.add(
            TVReadMoreRecyclerItem.TextItem(model.getSelectedPurposeName())
        )
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // The item's id string hashes to an Int, which is widened to Long.
        return items[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is TVReadMoreRecyclerItem.TitleDescriptionItem ->
                TVReadMoreRecyclerItem.ViewTypes.titleDescriptionViewType
            is TVReadMoreRecyclerItem.TextItem ->
                TVReadMoreRecyclerItem.ViewTypes.textViewType
            is TVReadMoreRecyclerItem.HeaderItem ->
                TVReadMoreRecyclerItem.ViewTypes.headerViewType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LegalTextViewHolder -> {
                // The cast holds because getItemViewType maps TextItem to the type that creates
                // LegalTextViewHolder; header holders have no branch and get nothing bound.
                val item = items[position] as TVReadMoreRecyclerItem.TextItem
                holder.bindText(item.text)
            }
            is TitleDescriptionViewHolder -> {
                val item = items[position] as TVReadMoreRecyclerItem.TitleDescriptionItem
                holder.bindTitleAndDescription(item.title, item.description)
            }
        }
    }

    /**
     * Only the three view types returned by getItemViewType are valid; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TVReadMoreRecyclerItem.ViewTypes.titleDescriptionViewType -> TitleDescriptionViewHolder.create(parent)
            TVReadMoreRecyclerItem.ViewTypes.textViewType -> LegalTextViewHolder.create(parent)
            TVReadMoreRecyclerItem.ViewTypes.headerViewType -> ReadMoreHeaderViewHolder.create(parent)

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
