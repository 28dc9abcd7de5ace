/*
 * Shows a list of content items on a TV purpose information screen. Each item's typeId chooses its
 * holder in onCreateViewHolder, and its id serves as the stable id. A full bind casts the item to
 * the kind its holder expects, while an update carrying a payload only moves focus to that row.
 * Vendor count rows receive the callback so they can report purpose selection and focus back.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class TvPurposeInfoAdapter(
    private val callback: Callback,
    private val items: List<ContentItem2>
) : RecyclerView.Adapter<BaseViewHolder>() {

    init {
        // Stable ids let RecyclerView match rows across change notifications.
        setHasStableIds(true)
    }

    interface Callback {

        fun onPurposeSelected(purposeType: PurposeType)

        fun onItemFocused(position: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun getItemViewType(position: Int): Int = items[position].typeId

    fun notifyPurposeChanged(purposeType: PurposeType?) {
        // Finds the first vendor count row whose purpose matches, or the first vendor count row of
        // any purpose when purposeType is null; if none matches, the index is -1.
        val position = items.indexOfFirst { it is ContentItem2.VendorsCount && (purposeType == null || it.type == purposeType) }
        // The true payload makes onBindViewHolder skip rebinding and only request focus on that
        // row.
        notifyItemChanged(position, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> BindingViewHolder3(
                TvPurposeAdditionalInfoHeaderBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            1 -> TitleViewHolder5(
                TitleBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            3 -> DescriptionViewHolder(
                TvPurposeAdditionalInfoDescriptionBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            2 -> SubtitleViewHolder(
                TvPurposeAdditionalInfoSubtitleBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            4 -> VendorsCountViewHolder(
                TvPurposeAdditionalInfoVendorsCountBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            100 -> PlainItemViewHolder(
                TvFooterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            else -> {
                // Any typeId other than 0 to 4 or 100 has no holder, so creation fails.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.itemView.apply {
                // Posting runs the focus request after the current bind pass rather than during
                // it.
                post {
                    requestFocus()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Header and footer holders fall through with nothing to bind; each cast relies on the
        // item's typeId having chosen the matching holder.
        when (holder) {
            is DescriptionViewHolder -> holder.bindDescription(items[position] as ContentItem2.AdditionalDescription)
            is TitleViewHolder5 -> holder.bindTitle(items[position] as ContentItem2.Title)
            is SubtitleViewHolder -> holder.bindSubtitle(items[position] as ContentItem2.Subtitle)
            is VendorsCountViewHolder -> holder.bind(callback, position, items[position] as ContentItem2.VendorsCount)
        }
    }

}
