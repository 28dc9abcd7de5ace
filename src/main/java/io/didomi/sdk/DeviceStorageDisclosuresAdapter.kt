/*
 * Feeds a RecyclerView with device storage disclosures taken from DeviceStorageViewModel, which
 * supplies the count, each item, its details text and the theme color. Each row shows an
 * identifier, optional details and a tinted indicator icon. Tapping a row stores that row's
 * position as the model's current index, then notifies the Listener. The index is therefore set
 * before onDetailRequested runs.
 */
package io.didomi.sdk

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.vendors.DeviceStorageViewModel

internal class DeviceStorageDisclosuresAdapter(
    private val model: DeviceStorageViewModel,
    private val listener: Listener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable IDs come from getItemId, which lets RecyclerView match rows across data changes.
        setHasStableIds(true)
    }

    override fun getItemCount() = model.getDisclosuresCount()

    /**
     * The ID is the disclosure's hashCode, so disclosures with equal hashes share an ID. A
     * position with no disclosure yields NO_ID.
     */
    override fun getItemId(position: Int) =
        model.getDisclosureAt(position)?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DisclosureViewHolder).apply {
            bindDisclosure(position, model)
            // The icon is reloaded and tinted on every bind, so it always reflects the model's
            // current theme color.
            loadTintedIcon(R.drawable.ic_right, model.getThemeColor())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_device_storage_disclosure,
            parent,
            false
        )
        return DisclosureViewHolder(view)
    }

    inner class DisclosureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.disclosure_item_title)
        private val descriptionView: TextView =
            itemView.findViewById(R.id.disclosure_item_description)

        private val detailIndicator: ImageView = itemView.findViewById(
            R.id.disclosure_item_detail_indicator
        )

        fun bindDisclosure(position: Int, model: DeviceStorageViewModel) {
            val disclosure = model.getDisclosureAt(position)
            // With no disclosure, this clears the title, hides the details and removes the click
            // listener, so a recycled view keeps no stale content or action.
            if (disclosure == null) {
                titleView.text = null
                descriptionView.visibility = View.GONE
                itemView.setOnClickListener(null)
                return
            }

            titleView.text = disclosure.identifier

            val detailsText = model.getDetailsText(disclosure)
            // Null or empty details hide the description rather than leaving a blank line.
            if (detailsText.isNullOrEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.text = detailsText
                descriptionView.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                // The position captured here is the one at bind time.
                model.setCurrentIndex(position)
                listener.onDetailRequested()
            }
        }

        fun loadTintedIcon(
            iconRes: Int,
            themeColor: Int
        ): Drawable? {
            val drawable = ContextCompat.getDrawable(detailIndicator.context, iconRes)
            drawable?.let { d ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    d.colorFilter = BlendModeColorFilter(
                        themeColor,
                        BlendMode.SRC_IN
                    )
                } else {
                    d.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
                }
            }
            detailIndicator.setImageDrawable(drawable)
            return drawable
        }
    }

    internal interface Listener {
        fun onDetailRequested()
    }
}
