/*
 * Binds PurposeVendorDisplay entries into a single row type: a VendorViewHolder2 built on an
 * inflated PurposeVendorBinding and the shared themeProvider, filled through bindVendor.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class ItemAdapter(private val items: List<PurposeVendorDisplay>, private val themeProvider: ConsentValueC) :
    RecyclerView.Adapter<VendorViewHolder2>() {

    init {
        // Stable ids come from each entry's id, so ids must be distinct.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onBindViewHolder(holder: VendorViewHolder2, position: Int) {
        holder.bindVendor(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder2 {
        // viewType is ignored, so every row uses the same layout.
        return VendorViewHolder2(
            PurposeVendorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            themeProvider
        )
    }
}
