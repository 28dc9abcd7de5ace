/*
 * Feeds a TV RecyclerView with the purpose preferences screen as one flat list of typed items. The
 * list holds a title, an optional description, a bulk on/off switch, the sorted purposes and, when
 * present, additional data processing entries. buildItems fills the list from the view model,
 * getItemViewType maps each item to a view type, and onCreateViewHolder and onBindViewHolder turn
 * it into a holder. The model's selectedCount holds the position that should take focus: clicks
 * store their index there, and binding requests focus on that row while focusEnabled is set. The
 * notify methods refresh one row or the purpose block without rebuilding the list.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.BulkItem
import io.didomi.sdk.adapters.TVRecyclerItem
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.purpose.ItemSelectionListener
import io.didomi.sdk.purpose.PurposeListViewModel
import io.didomi.sdk.ui.spacer.AppTitleViewHolder
import io.didomi.sdk.ui.spacer.DividerMediumViewHolder
import io.didomi.sdk.ui.spacer.MediumTextViewHolder
import io.didomi.sdk.ui.spacer.PurposeSectionTitleViewHolder
import io.didomi.sdk.ui.spacer.SmallTextViewHolder
import io.didomi.sdk.ui.spacer.SpaceFillerViewHolder
import io.didomi.sdk.ui.spacer.TopSpaceFillerViewHolder
import io.didomi.sdk.utils.TextHelper

internal class TVPurposesAdapter(private val model: PurposeListViewModel, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to the purpose and bulk holders on every bind; while null, those holders get no
     * listener.
     */
    var purposeListener: ItemSelectionListener<Purpose>? = null
    var additionalInfoListener: ItemSelectionListener<ConsentItem>? = null
    /**
     * Set in onAttachedToRecyclerView and null until then, in which case delayed scrolls do
     * nothing because of the safe call.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * While true, binding the row at model.selectedCount requests focus for it; while false,
     * binding never moves focus.
     */
    var focusEnabled = false

    /**
     * Rebuilds the list from scratch in display order. Example with a non-blank description: top
     * filler at 0, title at 1, text at 2, bulk section title at 3, bulk switch at 4, purposes
     * section title at 5, purposes from 6. Without the text, every later index shifts down by one.
     */
    private fun buildItems(sortedPurposes : List<Purpose>) {
        items.clear()

        items.add(TVRecyclerItem.TopSpaceFillerItem())
        items.add(TVRecyclerItem.TitleItem(model.viewAllPurposesLabel))

        // Html.fromHtml takes a flags argument from API 24 on. Both branches reduce the HTML to
        // plain text before TextHelper.getHtmlWithoutLinks is applied.
        val htmlWithoutLinks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextHelper.getHtmlWithoutLinks(Html.fromHtml(model.preferencesHtml, 0).toString())
        } else {
            TextHelper.getHtmlWithoutLinks(Html.fromHtml(model.preferencesHtml).toString())
        }
        // Blank text, including text that is only whitespace, adds no row at all.
        if (htmlWithoutLinks.isNotBlank()) {
            items.add(TVRecyclerItem.TextItem(htmlWithoutLinks))
        }

        items.add(TVRecyclerItem.SectionItem(model.bulkActionSectionTitle))

        val bulkActions = TVRecyclerItem.BulkItem(BulkItem(
            model.purposesOnLabel,
            model.bulkActionOnPurposes,
            model.purposesOffLabel
        ))
        items.add(bulkActions)

        items.add(TVRecyclerItem.SectionItem(model.sectionTitleOnPurposes))
        items.addAll(sortedPurposes.map { TVRecyclerItem.PurposeItem(it) })

        if(model.hasAdditionalDataProcessing) {
            items.add(TVRecyclerItem.DividerItemMedium())
            items.add(TVRecyclerItem.TextItemSmall(model.additionalDataProcessingDescription))
            items.add(TVRecyclerItem.SectionItem(model.additionalDataProcessingTitle))

            val additionalDataProcessingMap = model.additionalDataProcessingMap
            // A processing without a title stops building the list here
            items.addAll(model.additionalDataProcessingList.map {
                // The return fires inside map, before addAll runs, so none of the arrow items are
                // added. The bottom filler and the selectedCount default below are skipped as
                // well.
                additionalDataProcessingMap[it]?.let { s ->
                    TVRecyclerItem.AdditionalArrowItem(
                        title = s,
                        dataProcessing = it
                    )
                } ?: return
            })
        }
        items.add(TVRecyclerItem.BottomSpaceFillerItem())

        // Zero is taken to mean no selection yet, so the bulk row becomes the first focus target,
        // for example index 4 when there is a description. Position 0 is the top filler, which
        // never requests focus.
        if (model.selectedCount == 0) {
            val index = items.indexOf(bulkActions)
            if (index >= 0) {
                model.selectedCount = index
            }
        }
    }

    /**
     * Changes the single bulk row and redraws it only when its state actually differs. Relies on
     * buildItems having added the bulk item, since first() throws when there is none.
     */
    fun setBulkItemChecked(isChecked: Boolean) {
        val bulkItem = items.filterIsInstance<TVRecyclerItem.BulkItem>().first()
        if (bulkItem.bulkItem.isChecked != isChecked) {
            bulkItem.bulkItem.isChecked = isChecked
            val index = items.indexOf(bulkItem)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    // region Items
    private var items: MutableList<TVRecyclerItem> = ArrayList()
    // endregion

    // region Click handling
    private val itemClickListener = object : FocusListener {
        private fun scrollToItem(adapter: TVPurposesAdapter, index: Int) {
            adapter.recyclerView?.smoothScrollToPosition(index)
        }

        // Stores the clicked position as the focus target at once; the scroll to it is posted to
        // the main thread and runs 100 ms later.
        override fun onItemClicked(v: View, index: Int) {
            Handler(Looper.getMainLooper()).postDelayed({ scrollToItem(this@TVPurposesAdapter, index) }, 100)
            model.selectedCount = index
        }
    }
    // endregion

    init {
        // Works only because items and itemClickListener are declared above. Property initialisers
        // and init blocks run in declaration order, so moving this block higher would call
        // buildItems before items is set.
        buildItems(model.sortedPurposes)
        setHasStableIds(true)
    }

    /**
     * Any item type not listed maps to 0, which onCreateViewHolder accepts only if 0 equals one of
     * the listed view types.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is TVRecyclerItem.PurposeItem -> TVRecyclerItem.viewTypes.purposeItemType
            is TVRecyclerItem.BulkItem -> TVRecyclerItem.viewTypes.bulkItemType
            is TVRecyclerItem.TextItem -> TVRecyclerItem.viewTypes.textItemType
            is TVRecyclerItem.TextItemSmall -> TVRecyclerItem.viewTypes.textItemSmallType
            is TVRecyclerItem.TitleItem -> TVRecyclerItem.viewTypes.titleItemType
            is TVRecyclerItem.SectionItem -> TVRecyclerItem.viewTypes.sectionItemType
            is TVRecyclerItem.DividerItemMedium -> TVRecyclerItem.viewTypes.dividerItemMediumType
            is TVRecyclerItem.AdditionalArrowItem -> TVRecyclerItem.viewTypes.additionalArrowItemType
            is TVRecyclerItem.BottomSpaceFillerItem -> TVRecyclerItem.viewTypes.bottomSpaceFillerItemType
            is TVRecyclerItem.TopSpaceFillerItem -> TVRecyclerItem.viewTypes.topSpaceFillerItemType
            else -> 0
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].itemId.hashCode().toLong()
    }

    /**
     * Assumes the purpose rows are contiguous, as buildItems adds them in one block. Also needs at
     * least one purpose, since first() throws otherwise. Example: purposes at 6 to 9 give
     * notifyItemRangeChanged(6, 4).
     */
    fun notifyPurposesChanged() {
        val nPurposes = items.filterIsInstance<TVRecyclerItem.PurposeItem>().size
        val firstPurpose = items.filterIsInstance<TVRecyclerItem.PurposeItem>().first()
        val firstPurposeIndex = items.indexOf(firstPurpose)
        notifyItemRangeChanged(firstPurposeIndex, nPurposes)
    }
    fun notifyPurposeChanged(purpose: Purpose?) {
        // Finds the purpose row by id and hands the purpose to the bound holder as a change
        // payload; first throws if no row has that id.
        val item = items.filterIsInstance<TVRecyclerItem.PurposeItem>().first { it.itemId == purpose?.id }
        val index = items.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index, purpose)
        }
    }

    fun reloadItems() {
        // Rebuilds the whole list and refreshes every row, unlike the targeted notify methods.
        buildItems(model.sortedPurposes)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    /**
     * Only purpose, bulk and arrow rows take a listener and can request focus. Dividers and space
     * fillers have no branch and are left as they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TVPurposeViewHolder -> {
                val purpose = items[position] as TVRecyclerItem.PurposeItem
                val isEnabled = model.isPurposeEnabled(purpose.purpose)
                holder.bind(
                    purpose.purpose,
                    isEnabled,
                    purposeListener,
                    model
                )
                // Focus follows model.selectedCount, so a row that was clicked earlier takes focus
                // again when it is rebound, for example after reloadItems.
                if (position == model.selectedCount && focusEnabled) {
                    holder.rootView.requestFocus()
                }
            }
            is BulkPurposeViewHolder -> {
                val bulkItem = items[position] as TVRecyclerItem.BulkItem
                holder.bind(bulkItem.bulkItem, model, purposeListener)
                if (position == model.selectedCount && focusEnabled) {
                    holder.rootView.requestFocus()
                }
            }
            is MediumTextViewHolder -> {
                val textItem = items[position] as TVRecyclerItem.TextItem
                holder.bindText(textItem.text)
            }
            is SmallTextViewHolder -> {
                val textItem = items[position] as TVRecyclerItem.TextItemSmall
                holder.bindText(textItem.text)
            }
            is TitleArrowViewHolder -> {
                val arrowItem = items[position] as TVRecyclerItem.AdditionalArrowItem
                holder.bind(arrowItem.title, model, arrowItem.dataProcessing, additionalInfoListener)
                if (position == model.selectedCount && focusEnabled) {
                    holder.rootView.requestFocus()
                }
            }
            is AppTitleViewHolder -> {
                val titleItem = items[position] as TVRecyclerItem.TitleItem
                holder.bindTitle(titleItem.title)
            }
            is PurposeSectionTitleViewHolder -> {
                val sectionItem = items[position] as TVRecyclerItem.SectionItem
                holder.bindText(sectionItem.sectionTitle)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each clickable holder gets the shared itemClickListener, so its clicks update
        // model.selectedCount; an unknown viewType throws.
        return when(viewType) {
            TVRecyclerItem.viewTypes.purposeItemType -> TVPurposeViewHolder.create(parent, itemClickListener)
            TVRecyclerItem.viewTypes.bulkItemType -> BulkPurposeViewHolder.create(parent, itemClickListener)
            TVRecyclerItem.viewTypes.textItemType -> MediumTextViewHolder.create(parent)
            TVRecyclerItem.viewTypes.textItemSmallType -> SmallTextViewHolder.create(parent)
            TVRecyclerItem.viewTypes.titleItemType -> AppTitleViewHolder.create(parent)
            TVRecyclerItem.viewTypes.sectionItemType -> PurposeSectionTitleViewHolder.create(parent)
            TVRecyclerItem.viewTypes.dividerItemMediumType -> DividerMediumViewHolder.create(parent)
            TVRecyclerItem.viewTypes.additionalArrowItemType -> TitleArrowViewHolder.create(parent, itemClickListener)
            TVRecyclerItem.viewTypes.bottomSpaceFillerItemType -> SpaceFillerViewHolder.create(parent)
            TVRecyclerItem.viewTypes.topSpaceFillerItemType -> TopSpaceFillerViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
