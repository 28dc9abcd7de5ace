/*
 * Adapts a mutable list of ListItem3 rows to a RecyclerView. Each row's typeId picks a binding and
 * holder in onCreateViewHolder, and a full bind casts the row to the matching subclass and wires
 * focus, key and click listeners. Those listeners report through Listener, and D-pad left is
 * always handed to onLeftKeyPressed. A bind with a payload only moves focus to the row. The
 * replace methods overwrite rows in place in the shared list and then notify, so the list must
 * already hold rows of the needed kind.
 */
package io.didomi.sdk

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class PurposeItemsAdapter(
    private val callback: Listener,
    private val items: MutableList<ListItem3>
) : RecyclerView.Adapter<BindingViewHolder6>() {

    /**
     * Receives every user action from the rows, since the adapter keeps no selection or toggle
     * state itself.
     */
    interface Listener {
        fun onItemUpdated(additionalDataProcessingIndex: Int, dataProcessing: DataProcessing)
        fun onItemFocused(position: Int)
        fun onItemClicked(item: ListItem3)
        fun onBulkToggled(enabled: Boolean)
        fun onStorageClick()
        fun onLeftKeyPressed()
    }

    override fun getItemCount(): Int = items.count()

    /**
     * With stable ids enabled, stableId must be unique and unchanging for each row, or
     * RecyclerView may reuse the wrong holder or animate the wrong row.
     */
    override fun getItemId(position: Int): Long = items[position].stableId

    /**
     * The value must be one of the cases in onCreateViewHolder; 4, or any value not listed there,
     * makes it throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].typeId

    init {
        // RecyclerView refuses to change this once observers are registered, so it is set in init,
        // before the adapter can be attached.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder6 {
        // Types 7 and 8 inflate the same CategoryBinding layout but get different holders, and the
        // holder class alone decides how onBindViewHolder binds them.
        return when (viewType) {
            0 -> {
                val binding = DisclosureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DisclosureViewHolder(binding)
            }
            1 -> {
                val binding = CellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SimpleViewHolder(binding)
            }
            2 -> {
                val binding = TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder7(binding)
            }
            3 -> {
                val binding = TvPurposeDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DescriptionViewHolder(binding)
            }
            5 -> {
                val binding = SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder3(binding)
            }
            6 -> {
                val binding = TvPurposeBulkHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BulkViewHolder2(binding)
            }
            7 -> {
                val binding = CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(binding)
            }
            8 -> {
                val binding = CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PurposeViewHolder2(binding)
            }
            9 -> {
                val binding = TvPurposeDataProcessingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder3(binding)
            }
            10 -> {
                val binding = TvPurposeDataProcessingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextItemViewHolder(binding)
            }
            11 -> {
                val binding = ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            12 -> {
                val binding = TvFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PurposeItemViewHolder3(binding)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * refreshItem passes a payload of true, which lands in the else branch, so the row keeps its
     * earlier binding and only takes focus.
     */
    override fun onBindViewHolder(holder: BindingViewHolder6, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Posting defers the focus request until after the current bind and layout pass, when
            // the view can actually take focus.
            holder.itemView.post {
                requestFocusOnView(holder.itemView)
            }
        }
    }

    /**
     * Each cast assumes the row's class matches the holder created for its typeId; a row whose
     * typeId points to another holder throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: BindingViewHolder6, position: Int) {
        when (holder) {
            is TitleViewHolder7 -> {
                // Title rows get only the shared key listener: left is consumed and every other
                // key is passed on.
                holder.itemView.setOnKeyListener(keyListener)
                holder.bindTitle(items[position] as ListItem3.Title)
            }
            is DescriptionViewHolder -> holder.bindDescription(ContentItem2.AdditionalDescription((items[position] as ListItem3.Description).text))
            is SectionViewHolder3 -> holder.bindSection(items[position] as ListItem3.Section)
            is BulkViewHolder2 -> {
                val item = items[position] as ListItem3.Bulk
                // Reports the position captured at this bind, not the holder's current adapter
                // position.
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                holder.itemView.setOnKeyListener(keyListener)
                // The holder receives the callback's toggle function directly and calls it with
                // the new state.
                holder.bind(item, callback::onBulkToggled)
            }
            is CategoryViewHolder -> {
                val item = items[position] as ListItem3.Category
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                holder.itemView.setOnKeyListener(keyListener)
                holder.bind(item) {
                    callback.onItemClicked(item)
                }
            }
            is PurposeViewHolder2 -> {
                val item = items[position] as ListItem3.Purpose
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                holder.itemView.setOnKeyListener(keyListener)
                holder.bind(item) {
                    callback.onItemClicked(item)
                }
            }
            is HeaderViewHolder3 -> holder.bind(items[position] as ListItem3.AdditionalDataProcessingHeader)
            is TextItemViewHolder -> {
                val item = items[position] as ListItem3.AdditionalDataProcessingItem
                holder.itemView.setOnClickListener { _ ->
                    onAdditionalItemClick(item, holder.itemView)
                }
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    onItemFocusChanged(position, holder.itemView, hasFocus)
                }
                // The item view is passed both as the anchor to click and as the view itself.
                holder.itemView.setOnKeyListener { _, keyCode, keyEvent ->
                    onAdditionalItemKey(holder.itemView, holder.itemView, keyCode, keyEvent)
                }
                holder.bind(item)
            }
            is ItemViewHolder -> {
                val item = items[position] as ListItem3.SdkStorageDisclosureItem
                // Clicks reach the callback through onStorageClick, which ignores the row data.
                holder.itemView.setOnClickListener { view ->
                    onStorageClick(holder.itemView)
                }
                holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    onItemFocusChanged(position, holder.itemView, hasFocus)
                }
                holder.itemView.setOnKeyListener { _, keyCode, keyEvent ->
                    onStorageKey(holder.itemView, holder.itemView, keyCode, keyEvent)
                }
                holder.bind(item)
            }
        }
    }

    /**
     * One listener instance is shared by the title, bulk, category and purpose rows.
     */
    private val keyListener = View.OnKeyListener { view, keyCode, keyEvent ->
        onLeftKey(view, keyCode, keyEvent)
    }

    // Left navigation is consumed and handed over to the callback
    private fun onLeftKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any other key returns false, so default focus movement such as up and down still runs.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            callback.onLeftKeyPressed()
            true
        } else {
            false
        }
    }

    /**
     * Left is consumed for both the down and the up event of the key. Right acts only on
     * ACTION_UP, and its down event returns false. For example, a right press clicks the anchor,
     * which runs onAdditionalItemClick and then callback.onItemUpdated.
     */
    private fun onAdditionalItemKey(anchor: View, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                callback.onLeftKeyPressed()
                true
            }
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.action == KeyEvent.ACTION_UP -> {
                anchor.callOnClick()
                true
            }
            else -> false
        }
    }

    /**
     * Works like onAdditionalItemKey, but a right key-up click ends in callback.onStorageClick.
     */
    private fun onStorageKey(anchor: View, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                callback.onLeftKeyPressed()
                true
            }
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.action == KeyEvent.ACTION_UP -> {
                anchor.callOnClick()
                true
            }
            else -> false
        }
    }

    private fun requestFocusOnView(view: View) {
        view.requestFocus()
    }

    /**
     * Passes the row's index and its dataProcessing so the callback can find the entry to update.
     */
    private fun onAdditionalItemClick(item: ListItem3.AdditionalDataProcessingItem, view: View) {
        callback.onItemUpdated(item.index, item.dataProcessing)
    }

    private fun onStorageClick(view: View) {
        callback.onStorageClick()
    }

    /**
     * Losing focus reports nothing; only gaining focus calls onItemFocused.
     */
    private fun onItemFocusChanged(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemFocused(position)
        }
    }

    /**
     * The payload sends the bind to the partial overload, which refocuses the row instead of
     * rebinding it.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position, true)
    }

    fun replaceBulk(item: ListItem3.Bulk) {
        // Only the first Bulk row is replaced; without one the call does nothing and sends no
        // notification.
        items.indexOfFirst { it is ListItem3.Bulk }.takeIf { it >= 0 }?.let { index ->
            items[index] = item
            notifyItemChanged(index)
        }
    }

    fun replaceCategories(list: MutableList<ListItem3.Category>) {
        // Writes the list over consecutive slots that start at the first Category row, whatever
        // the type of the rows in those slots. For example, with the first category at 5 and a
        // list of 3, rows 5, 6 and 7 are replaced and range (5, 3) is notified. A list reaching
        // past the end of items throws IndexOutOfBoundsException, and an empty list notifies a
        // range of zero.
        items.indexOfFirst { it is ListItem3.Category }.takeIf { it >= 0 }?.let { firstIndex ->
            list.forEachIndexed { iterIndex, item ->
                items[firstIndex + iterIndex] = item
            }
            notifyItemRangeChanged(firstIndex, list.size)
        }
    }

    fun replaceCategory(item: ListItem3.Category) {
        // Rows match by equality of their category value, and only the first match is replaced.
        items.indexOfFirst { (it as? ListItem3.Category)?.category == item.category }.takeIf { it >= 0 }?.let { index ->
            items[index] = item
            notifyItemChanged(index)
        }
    }

    fun replacePurposes(list: MutableList<ListItem3.Purpose>) {
        // Uses the same contiguous overwrite as replaceCategories, starting at the first Purpose
        // row, so purposes are expected to sit together and the list must fit within items.
        items.indexOfFirst { it is ListItem3.Purpose }.takeIf { it >= 0 }?.let { firstIndex ->
            list.forEachIndexed { iterIndex, item ->
                items[firstIndex + iterIndex] = item
            }
            notifyItemRangeChanged(firstIndex, list.size)
        }
    }

    fun replacePurpose(item: ListItem3.Purpose) {
        // Rows match by equality of their purpose value; no match leaves the list and the view
        // unchanged.
        items.indexOfFirst { (it as? ListItem3.Purpose)?.purpose == item.purpose }.takeIf { it >= 0 }?.let { index ->
            items[index] = item
            notifyItemChanged(index)
        }
    }
}
