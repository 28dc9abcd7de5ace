package io.didomi.sdk

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.DidomiToggle.State

internal class VendorsAdapter(
    private val items: MutableList<ListItem6>,
    private val themeProvider: ThemeProvider,
    private val callback: Callback
) : RecyclerView.Adapter<ExpandableViewHolder>() {

    init {
        // Stable ids come from getItemId, so each item's typeIdLong must be unique within the list
        // for change animations to match rows.
        setHasStableIds(true)
    }

    /**
     * The [Callback] interface that is called when there are user interactions.
     */
    interface Callback {
        /**
         * Called when the user acts on a vendor item.
         */
        fun onVendorClicked(vendor: InternalVendor)

        /**
         * Called when a toggle associated to a vendor is changed.
         */
        fun onVendorToggleChanged(vendor: InternalVendor, state: State)

        fun getVendorToggleState(vendor: InternalVendor): ListItem6.VendorItem.DetailedInfo

        /**
         * Called when the user casts the bulk toggle.
         */
        fun onVendorBulkToggleChanged(state: State? = null)

        /**
         * Called when the user acts on the index item.
         */
        fun onIndexClicked()
    }

    /**
     * Get the type of view of an element
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].typeId
    }

    /**
     * We use a list of item types, not homogeneous.
     * So we need to specify how to show each element
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableViewHolder {
        // View types map as 0 header, 1 bulk toggle, 2 vendor, 3 index. Any other typeId throws
        // when its row is created.
        return when (viewType) {
            0 -> {
                HeaderViewHolder(
                    themeProvider,
                    VendorsHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            3 -> {
                IndexViewHolder(
                    themeProvider,
                    IndexItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                VendorViewHolder(
                    themeProvider,
                    VendorsItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                ToggleViewHolder(
                    themeProvider,
                    VendorsBulkActionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw Throwable("viewType '$viewType' is unknown")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Allow the RecyclerVIew to know that every item has a unique id
     * So it will be able to manage animations
     */
    override fun getItemId(position: Int): Long {
        return items[position].typeIdLong
    }

    /**
     * If you want something to happen when a "View" receives an Event (Click, Long Click...)
     * you should add your code here
     */
    override fun onBindViewHolder(holder: ExpandableViewHolder, position: Int) {
        val item = items[position]

        // Each cast assumes the item's typeId matches the holder created for it. A mismatch throws
        // ClassCastException.
        if (holder is HeaderViewHolder) {
            holder.bindHeader(item as ListItem6.HeaderItem) {
                callback.onIndexClicked()
            }
        } else if (holder is ToggleViewHolder) {
            val bulkItem = item as ListItem6.BulkItem
            holder.bind(
                bulkItem,
                object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(
                        toggle: DidomiToggle,
                        state: State
                    ) {
                        holder.updateDescription(
                            bulkItem,
                            state
                        )
                        callback.onVendorBulkToggleChanged(state)
                    }
                }
            )
            // A tap on the row updates the description with the state the toggle will move to,
            // then reports a null state.
            holder.itemView.setOnClickListener {
                holder.updateDescription(bulkItem, holder.nextToggleState)
                callback.onVendorBulkToggleChanged()
            }
        } else if (holder is IndexViewHolder) {
            holder.bind(item as ListItem6.IndexItem)
            // The index row gets its click listener only when touch exploration is off.
            if (!holder.itemView.context.isTouchExplorationEnabled2()) {
                holder.bindClickListener(callback)
            }
        } else if (holder is VendorViewHolder) {
            val vendorItem = item as ListItem6.VendorItem
            holder.bindVendor(
                vendorItem,
                object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(
                        toggle: DidomiToggle,
                        state: State
                    ) {
                        holder.updateToggleState(
                            vendorItem,
                            state
                        )
                        callback.onVendorToggleChanged(
                            vendorItem.vendor,
                            state
                        )
                    }
                }, { callback.getVendorToggleState(vendorItem.vendor) })
            // Vendor rows are bound one way with touch exploration off and another way with it on.
            if (!holder.itemView.context.isTouchExplorationEnabled2()) {
                holder.bindClickable(vendorItem, callback)
            } else {
                holder.bindClickListener(vendorItem, callback)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<ListItem6>) {
        this.items.clear()
        this.items.addAll(list)
        // The whole list is replaced, so no finer change notification applies.
        notifyDataSetChanged()
    }

    /**
     * Replace the vendor item with the same vendor id, and the bulk item too when one is given.
     */
    fun updateVendor(vendor: ListItem6.VendorItem, bulkItem: ListItem6.BulkItem?) {
        // If no vendor item has the same id, nothing is changed or notified.
        val oldVendor =
            items.firstOrNull { item ->
                item is ListItem6.VendorItem && item.vendor.id == vendor.vendor.id
            }
        if (oldVendor != null) {
            // The stored position is offset from the adapter index by one, or by two when a bulk
            // item is given. For example, position 3 writes index 4 without a bulk item and index
            // 5 with one.
            val position = (oldVendor as ListItem6.VendorItem).position
            vendor.position = position
            val nextVendor = if (bulkItem == null) {
                vendor.position + 1
            } else {
                // The bulk item is always taken to sit at index 1.
                items[1] = bulkItem
                notifyItemChanged(1)
                vendor.position + 2
            }
            items[nextVendor] = vendor
            notifyItemChanged(nextVendor)
        }
    }

    companion object
}
