/*
 * Feeds a RecyclerView with a mixed list of purpose screen rows. Each PurposeItem's type picks a
 * view type, the view type picks a holder and binding, and binding casts the row back to its
 * concrete class. User actions go out through PurposeListCallback, which several holders receive.
 * The update methods change the shared mutable list in place, then notify with the changed item as
 * payload so that purpose rows only rebind their toggle.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.PurposeItem.ItemType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeListAdapter(
    private val list: MutableList<PurposeItem>,
    private val themeProvider: ThemeProvider,
    private val callback: PurposeListCallback
) : RecyclerView.Adapter<ThemedViewHolder>() {
    /**
     * Receives user interactions from the rows; the adapter hands it to several holders and itself
     * calls onFooterClicked.
     */
    interface PurposeListCallback {
        fun onItemClicked(
            type: ItemType, id: String
        )

        fun onItemToggled(
            type: ItemType, id: String,
            state: DidomiToggle.State
        )

        fun onBulkActionToggled(state: DidomiToggle.State)
        fun onItemSelected(item: DataProcessing)
        fun onBulkActionClicked()
        fun onFooterClicked()
    }

    /**
     * Index of the first PurposeDisplayItem, computed once on first access and not refreshed by
     * later list changes. Subtracting it gives a purpose row's index among items: with the first
     * item at 3, position 5 binds as 2. If no such item exists at that moment, it stays -1.
     */
    private val headerCount: Int by lazy {
        list.indexOfFirst { it is PurposeDisplayItem }
    }

    init {
        // Stable ids let RecyclerView match rows across changes, so each item's id must be unique
        // in the list.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return list[position].id
    }


    /**
     * Purpose and Category rows share TYPE_PURPOSE and so reuse the same holder class.
     */
    override fun getItemViewType(position: Int): Int =
        when (list[position].type) {
            ItemType.CategoryHeader -> TYPE_CATEGORY_HEADER
            ItemType.Purpose ->
                TYPE_PURPOSE

            ItemType.Category ->
                TYPE_PURPOSE

            ItemType.Header -> TYPE_HEADER
            ItemType.BulkAction -> TYPE_BULK_ACTION
            ItemType.SdkStorageDisclosure -> TYPE_SDK_DISCLOSURE
            ItemType.AdditionalDataProcessing -> TYPE_ADDITIONAL_DATA_PROCESSING
            ItemType.VendorButton -> TYPE_VENDOR_BUTTON
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any viewType outside the companion constants throws, and getItemViewType never returns
        // one.
        return when (viewType) {
            TYPE_CATEGORY_HEADER ->
                ItemHeaderViewHolder(
                    HeaderItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), themeProvider
                )

            TYPE_HEADER ->
                PurposeViewHolder3(
                    PurposeHeaderBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), themeProvider
                )

            TYPE_PURPOSE ->
                PurposeItemViewHolder(
                    PurposeItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), callback, themeProvider
                )

            TYPE_BULK_ACTION ->
                PurposeItemViewHolder2(
                    BulkActionItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), callback, themeProvider
                )

            TYPE_ADDITIONAL_DATA_PROCESSING ->
                ButtonListViewHolder(
                    ButtonListBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    callback,
                    themeProvider
                )

            TYPE_VENDOR_BUTTON ->
                ButtonItemViewHolder2(
                    ButtonBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), themeProvider
                )

            TYPE_SDK_DISCLOSURE ->
                ButtonItemViewHolder(
                    PurposeSdkStorageDisclosureBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ), callback, themeProvider
                )

            else -> throw Throwable("Unknown viewType ($viewType)")
        }
    }

    override fun onBindViewHolder(holder: ThemedViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen the holder from the same row, so a row
        // whose class doesn't match its type fails here with ClassCastException.
        when (holder) {
            is PurposeViewHolder3 -> holder.bind(list[position] as PurposeData)
            is ItemHeaderViewHolder ->
                holder.bind(list[position] as PurposeDisplayCategoryHeader)

            is PurposeItemViewHolder ->
                holder.bind(
                    (list[position] as PurposeDisplayItem),
                    position - headerCount
                )

            is ButtonListViewHolder ->
                holder.bind(list[position] as PurposeDisplayAdditionalDataProcessing)

            is ButtonItemViewHolder ->
                holder.bind(list[position] as PurposeDisplaySdkStorageDisclosure)

            is ButtonItemViewHolder2 -> {
                val identity = list[position] as SdkIdentityInfo
                holder.bind(identity)
                // The listener is replaced on every bind. Only footer vendor rows report the
                // click, but any click marks the view as important for accessibility.
                holder.itemView.setOnClickListener {
                    holder.itemView.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    if (identity is PurposeDisplayFooterVendor) {
                        callback.onFooterClicked()
                    }
                }
            }

            is PurposeItemViewHolder2 ->
                holder.bind(list[position] as PurposeDisplayBulkAction)
        }
    }

    override fun onBindViewHolder(
        holder: ThemedViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, RecyclerView's default falls back to a full bind through the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (holder) {
                is PurposeItemViewHolder -> {
                    // The update methods pass the changed item as payload, so a purpose row only
                    // refreshes its toggle instead of rebinding fully.
                    val displayItem = payloads.first() as PurposeDisplayItem
                    holder.bindToggle(displayItem)
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Replaces every UpdatablePurposeItem with the given rows, inserted after the first element,
     * so the list must not be empty. It then notifies each UpdatablePurposeItem now present at its
     * new index, with the item itself as payload.
     */
    fun updateItems(list: List<PurposeItem>) {
        this.list.removeAll(this.list.filterIsInstance<UpdatablePurposeItem>().toSet())
        this.list.addAll(1, list)
        this.list.filterIsInstance<UpdatablePurposeItem>().forEach {
            notifyItemChanged(
                this.list.indexOf(it),
                it
            )
        }
    }


    fun updatePurposeState(
        purposeId: String, state: DidomiToggle.State,
        bulkActionState: DidomiToggle.State, announceState: Boolean = false
    ) {
        // Only the first Purpose row with this dataId is changed in place; if none matches, only
        // the bulk action is updated.
        val item = list
            .filterIsInstance<PurposeDisplayItem>()
            .firstOrNull { it.type == ItemType.Purpose && it.dataId == purposeId }
        item?.let {
            val position = list.indexOf(it)
            it.state = state
            it.setAnnounceState(announceState)
            notifyItemChanged(position, it)
        }
        updateBulkActionState(bulkActionState)
    }

    fun updateCategoryState(
        purposeId: String, state: DidomiToggle.State,
        bulkActionState: DidomiToggle.State, announceState: Boolean = false
    ) {
        // Same as updatePurposeState, but matches Category rows.
        val item = list
            .filterIsInstance<PurposeDisplayItem>()
            .firstOrNull { it.type == ItemType.Category && it.dataId == purposeId }
        item?.let {
            val position = list.indexOf(it)
            it.state = state
            it.setAnnounceState(announceState)
            notifyItemChanged(position, it)
        }
        updateBulkActionState(bulkActionState)
    }

    /**
     * Sets the state of the first bulk action row and rebinds it; nothing happens if the list has
     * none.
     */
    private fun updateBulkActionState(state: DidomiToggle.State) {
        val bulkAction = list
            .filterIsInstance<PurposeDisplayBulkAction>()
            .firstOrNull()
        bulkAction?.let {
            val position = list.indexOf(it)
            it.state = state
            notifyItemChanged(position, it)
        }
    }

    /**
     * Each value must differ from the others, since onCreateViewHolder switches on them.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_BULK_ACTION = 2
        private const val TYPE_PURPOSE = 3
        private const val TYPE_SDK_DISCLOSURE = 5
        private const val TYPE_ADDITIONAL_DATA_PROCESSING = 4
        private const val TYPE_VENDOR_BUTTON = 6
        private const val TYPE_CATEGORY_HEADER = 1

    }
}
