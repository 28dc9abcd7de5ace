/*
 * Shows a fixed list of device storage disclosure items in a RecyclerView. Each row is inflated
 * from DisclosureItemBinding and filled by DisclosureItemViewHolder using the shared theme
 * provider. A tap on a row is passed on as that row's position to the supplied ItemClickListener.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ItemAdapter2(
    private val callback: ItemClickListener,
    private val items: List<DeviceStorageDisclosureItem>,
    private val themeProvider: ThemeProvider
) : RecyclerView.Adapter<DisclosureItemViewHolder>() {

    init {
        // Stable ids come from each item's id, so the ids must be unique within the list for
        // RecyclerView to tell rows apart.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onBindViewHolder(holder: DisclosureItemViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            // Reports the position captured at bind time; the adapter itself never changes the
            // list.
            callback.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureItemViewHolder {
        val binding = DisclosureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DisclosureItemViewHolder(binding, themeProvider)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
