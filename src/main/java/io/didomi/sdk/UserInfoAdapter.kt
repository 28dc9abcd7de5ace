/*
 * Feeds a fixed list of user-information rows to a RecyclerView, using each item's id field as its
 * view type. Stable ids come from each item's itemId, which lets the RecyclerView keep track of
 * rows by id. Only content and title holders are bound per position; header and footer holders
 * keep the content they inflated.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class UserInfoAdapter(sourceList: List<UserInfoListItem>) : RecyclerView.Adapter<BindingViewHolder2>() {

    private val items = sourceList

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].itemId

    /**
     * The item's id must be 0, 1, 2 or 100 to match a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].id

    /**
     * ItemViewHolder3 and DetailSwitchViewHolder are not bound and keep their inflated content.
     */
    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        when (holder) {
            is UserInformationViewHolder -> {
                // The cast requires every view-type-2 row to be a ContentItem; any other item
                // throws ClassCastException.
                holder.bind(items[position] as UserInfoListItem.ContentItem)
            }

            is TitleViewHolder -> {
                holder.setTitle(items[position] as UserInfoListItem.TitleItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 {
        when (viewType) {
            0 -> {
                val binding = TvUserInformationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ItemViewHolder3(binding)
            }
            1 -> {
                val binding = UserInformationTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TitleViewHolder(binding)
            }
            2 -> {
                val binding = UserInformationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return UserInformationViewHolder(binding)
            }
            100 -> {
                val binding = TvFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DetailSwitchViewHolder(binding)
            }
        }
        // Any view type outside the four handled ones ends here with an exception instead of a
        // holder.
        throw ClassCastException("Unknown viewType $viewType")
    }
}
