/*
 * Adapter for the TV vendor list. It maps each ListItem5 type to a view holder and reports focus,
 * left presses and clicks to a Callback. Rows come from a mutable list owned by this adapter. The
 * replace methods swap entries in place and notify only the changed range. refreshItemAt sends a
 * payload, which moves focus back to a row without rebinding it. Vendor, bulk and user-information
 * rows report their position when they gain focus, and each of those rows, plus the title row,
 * sends D-pad left to onFocusLeft.
 */
package io.didomi.sdk

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalVendor

internal class TvVendorItemAdapter(
    private val callback: Callback,
    private val list: MutableList<ListItem5>
) : RecyclerView.Adapter<BindingViewHolder>() {

    init {
        // With stable ids, getItemId must return a distinct id for each item in the list.
        setHasStableIds(true)
    }

    override fun getItemCount() = list.size

    override fun getItemId(position: Int) = list[position].getItemId()

    override fun getItemViewType(position: Int) = list[position].typeId

    private fun onKeyLeft(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only D-pad left is consumed, and it goes to onFocusLeft; every other key passes through.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            callback.onFocusLeft()
            true
        } else {
            false
        }
    }

    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        onKeyLeft(v, keyCode, event)
    }

    /**
     * All three focus handlers act only when focus is gained, and they report the position
     * captured at bind time.
     */
    private fun onVendorFocused(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onPositionFocused(position)
        }
    }

    private fun onUserInformationFocused(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onPositionFocused(position)
        }
    }

    private fun onBulkFocused(position: Int, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onPositionFocused(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // View types 1 to 8 must match each ListItem5 typeId. Types 1 and 8 get holders that
        // onBindViewHolder never fills, so their content comes from the layout alone.
        return when (viewType) {
            1 -> {
                DataCategoryItemViewHolder(
                    DataCategoryItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                TitleViewHolder3(
                    TitleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            3 -> {
                DescriptionViewHolder3(
                    TvVendorDescriptionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            4 -> {
                SectionViewHolder(
                    SectionBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            5 -> {
                VendorUserInformationViewHolder(
                    VendorUserInformationBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            6 -> {
                BulkViewHolder(
                    TvVendorBulkHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            7 -> {
                VendorViewHolder4(
                    ItemVendorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            8 -> {
                SimpleItemViewHolder(
                    TvFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                // Any typeId outside 1 to 8 fails at creation time.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    private fun requestFocusDeferred(view: View) {
        view.requestFocus()
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload, such as the true sent by refreshItemAt, skips the full bind and
        // only requests focus on the existing view.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val itemView = holder.itemView
            // Posting the request delays focus until the change pass is done, so it lands on the
            // laid-out view.
            itemView.post { requestFocusDeferred(itemView) }
        }
    }

    fun refreshItemAt(position: Int) {
        notifyItemChanged(position, true)
    }

    fun replaceBulk(bulk: ListItem5.Bulk) {
        // Only the first Bulk entry is replaced; if there is none, the list stays unchanged and
        // nothing is notified.
        val updateIndex = list.indexOfFirst {
            it is ListItem5.Bulk
        }

        if (updateIndex >= 0) {
            list[updateIndex] = bulk
            notifyItemChanged(updateIndex)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder) {
            is BulkViewHolder -> {
                holder.itemView.apply {
                    // The listener captures the bind-time position, so the focus report uses
                    // whatever position the row had when it was last bound.
                    onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            onBulkFocused(position, v, hasFocus)
                        }
                    setOnKeyListener(keyListener)
                }

                holder.bindBulk(
                    list[position] as ListItem5.Bulk
                ) {
                    callback.onBulkToggled(it)
                }
            }
            is TitleViewHolder3 -> {
                // Title rows get only the left-key handling and never report focus.
                holder.itemView.setOnKeyListener(keyListener)
                holder.bindTitle(list[position] as ListItem5.Title)
            }
            is DescriptionViewHolder3 -> {
                holder.bindDescription(list[position] as ListItem5.Description)
            }
            is SectionViewHolder -> {
                holder.bindSection(list[position] as ListItem5.Section)
            }
            is VendorUserInformationViewHolder -> {
                holder.itemView.apply {
                    onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            onUserInformationFocused(position, v, hasFocus)
                        }
                    setOnKeyListener(keyListener)
                }

                holder.bind(list[position] as ListItem5.UserInformation) {
                    callback.onUserInfoClicked()
                }
            }
            is VendorViewHolder4 -> {
                val vendor = list[position] as ListItem5.Vendor
                holder.itemView.apply {
                    onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            onVendorFocused(position, v, hasFocus)
                        }
                    setOnKeyListener(keyListener)
                }

                holder.bindVendor(vendor) {
                    callback.onVendorClicked(vendor.vendor)
                }
            }
        }
    }

    fun replaceVendor(vendorItem: ListItem5.Vendor) {
        // Matches by vendor equality, not by position, so this updates whichever row shows that
        // vendor.
        val updateIndex = list.indexOfFirst {
            ((it) as? ListItem5.Vendor)?.vendor == vendorItem.vendor
        }
        if (updateIndex >= 0) {
            list[updateIndex] = vendorItem
            notifyItemChanged(updateIndex)
        }
    }

    fun replaceVendors(vendorItemList: List<ListItem5.Vendor>) {
        // Assumes the vendors sit in one block starting at the first Vendor entry. Example: if the
        // first vendor is at index 5 and three items are passed, indexes 5, 6 and 7 are
        // overwritten and range (5, 3) is notified. Writing past the end of the list throws.
        val updateIndex = list.indexOfFirst {
            (it) is ListItem5.Vendor
        }
        if (updateIndex >= 0) {
            vendorItemList.forEachIndexed { vendorIndex, vendor ->
                list[updateIndex + vendorIndex] = vendor
            }
            notifyItemRangeChanged(updateIndex, vendorItemList.size)
        }
    }

    /**
     * Implemented by the screen hosting the list, which receives focus moves, left presses, the
     * bulk toggle state and clicks.
     */
    interface Callback {
        fun onBulkToggled(toggled: Boolean)
        fun onFocusLeft()
        fun onVendorClicked(vendor: InternalVendor)
        fun onUserInfoClicked()
        fun onPositionFocused(position: Int)
    }
}
