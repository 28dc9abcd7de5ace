package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapts a fixed list of detail items to a RecyclerView on the TV purpose vendors screen. Each
 * item's typeId picks the layout and holder in onCreateViewHolder. Its typeIdLong serves as the
 * stable id. Only content and title rows receive data when bound; the header and footer holders
 * are shown as inflated.
 */
internal class ItemsAdapter(private val items: List<DetailListItem>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    init {
        // Stable ids let RecyclerView match rows across changes by typeIdLong rather than by
        // position.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].typeIdLong

    override fun getItemViewType(position: Int): Int = items[position].typeId

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The casts rely on each item's class matching its typeId, e.g. typeId 2 builds a
        // ContentViewHolder, whose item must be DetailListItem.Content.
        if (holder is ContentViewHolder) {
            holder.bindContent(items[position] as DetailListItem.Content)
        } else if (holder is TitleViewHolder8) {
            holder.bindTitle(items[position] as DetailListItem.Title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Mapping: 100 header, 1 title, 2 content, 0 footer; any other value throws.
            100 ->
                ItemViewHolder2(
                    TvPurposeVendorsHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            1 ->
                TitleViewHolder8(
                    TvPurposeVendorsTitleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            2 ->
                ContentViewHolder(
                    TvPurposeVendorsContentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            0 ->
                TvNoticeViewHolder(
                    TvFooterBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
