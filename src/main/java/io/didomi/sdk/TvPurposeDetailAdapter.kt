/*
 * Backs the TV purpose detail list. It renders a caller-owned mutable list of TVPurposeDetailItem,
 * where each item supplies a stable itemId and a typeId that chooses the view holder. Link and
 * consent rows report gaining focus through Callback.onItemClicked. refreshItem sends a payload so
 * that the row asks for focus again instead of being rebound. updateStatusItem swaps a status
 * switch in place and triggers a full rebind of that one row.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class TvPurposeDetailAdapter(
    private val callback: Callback,
    private val items: MutableList<TVPurposeDetailItem>
) :
    RecyclerView.Adapter<BindingViewHolder4>() {

    interface Callback {
        fun onActionClicked()

        fun onStatusChanged(newState: Boolean)

        fun onSwitchChanged(newState: Boolean)

        fun onItemClicked(position: Int)
    }

    init {
        // Stable IDs depend on each item's itemId being unique within the list.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].itemId

    /**
     * typeId must be one of the values handled in onCreateViewHolder, or creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].typeId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder4 {
        return when (viewType) {
            // Holders for types 1 and 8 match no branch in onBindViewHolder, so they are shown
            // without any item data bound to them.
            1 -> PurposeViewHolder(
                ItemTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            2 -> TitleViewHolder4(
                ItemStatusSwitchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            3 -> DataProcessingDetailViewHolder(
                TvPurposeDetailDisclaimerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            4 -> LinkViewHolder(
                HolderTvPurposeDetailArrowLinkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            5 -> TitleViewHolder2(
                ItemSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            6 -> ConsentSwitchViewHolder(
                HolderTvPurposeDetailConsentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            8 -> ContentViewHolder2(
                TvFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> {
                // Any viewType other than 1–6 or 8 ends up here, including 7.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    fun updateStatusItem(statusItem: TVPurposeDetailItem.StatusSwitch) {
        // Finds a row by its text, not by its ID. Only the first StatusSwitch whose text matches
        // is replaced, and when nothing matches the list is left as it is.
        val position = items.indexOfFirst { it is TVPurposeDetailItem.StatusSwitch && it.text == statusItem.text }
        if (position != -1) {
            items[position] = statusItem
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder4, position: Int) {
        when (holder) {
            is TitleViewHolder4 -> {
                // Each cast assumes the item at this position has the subclass that its typeId
                // implies. Any other subclass throws ClassCastException.
                holder.bindTitle(items[position] as TVPurposeDetailItem.Title)
            }
            is DataProcessingDetailViewHolder -> {
                holder.bindDisclaimer(items[position] as TVPurposeDetailItem.Disclaimer)
            }
            is LinkViewHolder -> {
                holder.bind(callback, items[position] as TVPurposeDetailItem.ArrowLink)
                // The lambda captures the position at the time of binding, so it reports that
                // index until the row is bound again.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // A new item is focused
                        callback.onItemClicked(position)
                    }
                }
            }
            is TitleViewHolder2 -> {
                holder.bindTitle(items[position] as TVPurposeDetailItem.SectionTitle)
            }
            is ConsentSwitchViewHolder -> {
                holder.showConsent(items[position] as TVPurposeDetailItem.StatusSwitch, callback)
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // A new item is focused
                        callback.onItemClicked(position)
                    }
                }
            }
        }
    }

    fun refreshItem(position: Int) {
        // Passing true makes the payload list non-empty, which sends the bind to the focus-request
        // branch below.
        notifyItemChanged(position, true)
    }

    override fun onBindViewHolder(holder: BindingViewHolder4, position: Int, payloads: MutableList<Any>) {
        // With no payload, as on a normal bind or after updateStatusItem, the full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Posting waits until the current layout pass has finished before the row asks for
            // focus.
            holder.itemView.post {
                holder.itemView.requestFocus()
            }
        }
    }
}
