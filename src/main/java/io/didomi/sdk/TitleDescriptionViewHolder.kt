/*
 * Inflates a vendor-detail row and fills its title and description TextViews; create builds the
 * holder, and bind can run again each time the holder is reused.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder that shows a title and description
 */
internal class TitleDescriptionViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * The views are looked up once at construction, so bind only assigns text; the layout must
     * contain both ids.
     */
    private val titleView: TextView = rootView.findViewById(R.id.text_view_title)
    private val descriptionView: TextView = rootView.findViewById(R.id.text_view_description)

    fun bind(title: String, description: String) {
        titleView.text = title
        descriptionView.text = description
    }

    companion object Factory {
        fun create(parent: ViewGroup): TitleDescriptionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the view itself; parent only
            // supplies layout params.
            val view = layoutInflater.inflate(
                R.layout.item_tv_vendor_detail_title_description, parent, false
            )

            return TitleDescriptionViewHolder(view)
        }
    }
}
