/*
 * Feeds a RecyclerView of vendor detail rows from a mutable list of ListItem2 entries. Each
 * entry's typeId picks a binding and holder in onCreateViewHolder, and onBindViewHolder casts the
 * entry to the subtype that holder needs. Row events and focus changes go back through
 * VendorDetailListener. addItems changes the shared list in place and notifies the inserted range,
 * while refreshItem only asks a row to take focus again.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * callback receives the row events; list is held by reference, so any outside change to it needs a
 * matching notify call.
 */
internal class VendorDetailAdapter internal constructor(
    private val callback: VendorDetailListener,
    private val list: MutableList<ListItem2>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Events fired by this adapter and its holders; the adapter itself calls only onItemClick, and
     * passes callback on to the holders.
     */
    internal interface VendorDetailListener {
        fun onToggleConsent(position: Int)
        fun onItemClick(position: Int)
        fun onConsentChanged()
        fun onBackPressed()
        fun onDismiss()
        fun onHideDetails()
        fun onSelectAll()
        fun onShowDetails()
        fun onLinkClick(url: String)
        fun onRetry()
    }

    init {
        // With stable ids, RecyclerView matches rows across notify calls by getKey, so each item's
        // key should be unique in the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = list[position].getKey()

    override fun getItemCount(): Int = list.size

    /**
     * typeId must be one of the values 1 to 12 handled in onCreateViewHolder, or creating the
     * holder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].typeId
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list means a full bind; refreshItem sends a payload, so its rows take
        // the other branch.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // A payload only asks the item to take the focus back
            holder.itemView.post { focusView(holder.itemView) }
        }
    }

    private fun focusView(view: View) {
        view.requestFocus()
    }

    /**
     * Types 4 and 11 share DataCategoryItemBinding and types 5 and 9 share DeviceStorageBinding,
     * yet each pair builds different holders, so typeId, not the layout, decides how a row is
     * bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val binding =
                    TvVendorDetailHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )

                SectionViewHolder2(binding)
            }

            2 -> {
                val binding = DisclaimerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                DisclaimerViewHolder2(binding)
            }

            3 -> {
                val binding = TvVendorDetailDisclaimerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                IabDisclaimerViewHolder(binding)
            }

            4 -> {
                val binding = DataCategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                LinkViewHolder2(binding)
            }

            5 -> {
                val binding = DeviceStorageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                TitleViewHolder6(binding)
            }

            6 -> {
                val binding = ConsentItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                ConsentViewHolder(binding)
            }

            7 -> {
                val binding = LegitimateInterestBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                LegitimateInterestViewHolder(binding)
            }

            8 -> {
                val binding = HolderTvVendorDetailCookieBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CookieViewHolder(binding)
            }

            9 -> {
                val binding = DeviceStorageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DeviceStorageTitleViewHolder(binding)
            }

            10 -> {
                val binding = ArrowLinkItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DeviceStorageDisclosureViewHolder(binding)
            }

            11 -> {
                val binding = DataCategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DataCategoryViewHolder(binding)
            }

            12 -> {
                val binding = TvFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                LinkItemViewHolder(binding)
            }

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Each branch casts the item to its holder's subtype, so an item whose typeId and class
     * disagree throws ClassCastException here. SectionViewHolder2 and LinkItemViewHolder have no
     * branch and get no binding from this method.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is DisclaimerViewHolder2 -> holder.bind(list[position] as ListItem2.Title)

            is IabDisclaimerViewHolder -> holder.bind(list[position] as ListItem2.Disclaimer)

            is LinkViewHolder2 -> {
                holder.bind(callback, list[position] as ListItem2.ArrowLink)
                // Moving focus onto the row reports its position to onItemClick; each rebind
                // replaces the listener, so it carries the position from the latest bind.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    onArrowLinkFocusChanged(position, hasFocus)
                }
            }

            is TitleViewHolder6 -> holder.setTitle(list[position] as ListItem2.SectionTitle)

            is ConsentViewHolder -> {
                holder.bind(list[position] as ListItem2.Consent, callback)
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    onConsentFocusChanged(position, hasFocus)
                }
            }

            is LegitimateInterestViewHolder -> {
                holder.bindLegitimateInterest(list[position] as ListItem2.LegitimateInterest, callback)
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    onLegitimateInterestFocusChanged(position, hasFocus)
                }
            }

            is CookieViewHolder -> holder.bind(list[position] as ListItem2.Cookie)

            is DeviceStorageTitleViewHolder -> holder.bindDeviceStorageTitle(
                list[position] as ListItem2.DeviceStorageDisclosureTitle
            )

            is DeviceStorageDisclosureViewHolder -> {
                holder.bindDisclosure(
                    list[position] as ListItem2.DeviceStorageDisclosure,
                    callback
                )
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    onDeviceStorageFocusChanged(position, hasFocus)
                }
            }

            is DataCategoryViewHolder -> {
                holder.bind(list[position] as ListItem2.DataCategory, callback)
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    onDataCategoryFocusChanged(position, hasFocus)
                }
            }
        }
    }

    /**
     * All five focus handlers act only when focus is gained; losing focus calls nothing.
     */
    private fun onArrowLinkFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemClick(position)
        }
    }

    private fun onConsentFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemClick(position)
        }
    }

    private fun onLegitimateInterestFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemClick(position)
        }
    }

    private fun onDeviceStorageFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemClick(position)
        }
    }

    private fun onDataCategoryFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {
            callback.onItemClick(position)
        }
    }

    /**
     * Passing true as the payload sends the bind through the payload branch, which posts a focus
     * request and does not rebind the row's data.
     */
    internal fun refreshItem(position: Int) {
        notifyItemChanged(position, true)
    }

    internal fun addItems(deviceStorageDisclosureList: List<ListItem2>) {
        // Returns before any list change or notify call when nothing is given.
        if (deviceStorageDisclosureList.isEmpty()) {
            return
        }

        // The new items go before the last item of the list
        val numberOfItems = itemCount - 1
        // Example: with 6 items and 3 new ones, the index is 5, rows 5 to 7 are inserted and the
        // old last item moves to index 8. An empty adapter list gives index -1, which addAll
        // rejects with IndexOutOfBoundsException.
        list.addAll(numberOfItems, deviceStorageDisclosureList)
        // A range notify keeps the existing rows' views and ids instead of rebinding the whole
        // list.
        notifyItemRangeInserted(numberOfItems, deviceStorageDisclosureList.size)
    }
}
