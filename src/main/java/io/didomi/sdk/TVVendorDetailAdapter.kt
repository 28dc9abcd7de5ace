/*
 * Builds a TV list of rows describing one vendor: a title and plain-text description, optional
 * link rows, a settings section with consent, legitimate-interest, additional-data and
 * essential-purpose rows, and then cookie and device-storage disclosures. The rows are built once
 * in init from the view model's current vendor value. Device-storage rows can be appended later
 * through refreshDeviceStorage. Each row class maps to a view type, which picks the view holder in
 * onCreateViewHolder and the binding branch in onBindViewHolder. Focus changes go through a shared
 * listener that scrolls the attached RecyclerView and stores the focused position in the model,
 * and binding re-requests focus on the row at that stored position.
 */
package io.didomi.sdk

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.CheckboxItem
import io.didomi.sdk.adapters.TVRecyclerItem
import io.didomi.sdk.ui.spacer.DividerMediumViewHolder
import io.didomi.sdk.ui.spacer.DividerSmallViewHolder
import io.didomi.sdk.ui.spacer.PurposeSectionTitleViewHolder
import io.didomi.sdk.ui.spacer.SmallTextViewHolder
import io.didomi.sdk.ui.spacer.SpaceFillerViewHolder
import io.didomi.sdk.utils.TextHelper
import io.didomi.sdk.vendors.DeviceStorageViewModel
import io.didomi.sdk.vendors.DisclosureSelectionListener
import io.didomi.sdk.vendors.VendorListViewModel
import java.util.Locale

/**
 * Adapter for the details of a vendor
 */
internal class TVVendorDetailAdapter(
    private val model: VendorListViewModel,
    private val disclosuresModel: DeviceStorageViewModel,
    private val listener: DisclosureSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order, where the list index is the adapter position; buildItems clears and
     * refills it, and addDeviceStorageItems appends to its end.
     */
    private val items: MutableList<TVRecyclerItem> = mutableListOf()
    /**
     * Set in onAttachedToRecyclerView; while it is null, the delayed scroll in the focus listener
     * does nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Shared by every focusable view holder. The scroll is posted 100 ms later on the main looper,
     * but the position is stored in the model at once, so a rebind after notifyDataSetChanged can
     * give focus back to that row.
     */
    private val itemClickListener = object : FocusListener {
        override fun onItemFocused(view: View, position: Int) {
            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView?.smoothScrollToPosition(position)
            }, 100)
            model.setLegIntStatus(position)
        }
    }

    /**
     * If the vendor live data holds no value yet, the adapter starts with no rows.
     */
    init {
        model.vendorLiveData.value?.let {
            buildItems(it)
        }

        // Ids come from getItemId; this has to be set before any observer is registered, which
        // holds here in init.
        setHasStableIds(true)
    }

    /**
     * Adds a medium divider followed by a small text row holding the model's cookie disclaimer for
     * the vendor.
     */
    private fun addCookieDisclaimerItems(vendor: Vendor) {
        items.add(
            TVRecyclerItem.DividerItemMedium()
        )

        val cookieDisclaimer = model.getCookieDisclaimer(vendor)
        items.add(
            TVRecyclerItem.TextItemSmall(cookieDisclaimer)
        )
    }

    /**
     * When device storage is not yet enabled, no rows are added now; the listener and the model
     * are asked to open it, and the rows can be added afterwards through refreshDeviceStorage.
     */
    private fun addStorageItems(vendor: Vendor) {
        if (model.isDeviceStorageEnabled()) {
            addDeviceStorageItems(vendor)
        } else {
            listener?.onDeviceStorageRequested()
            model.openDeviceStorage(vendor)
        }
    }

    /**
     * A vendor without device storage gets only a bottom filler. Otherwise the disclosures model
     * is given the vendor first, so getDisclosures returns that vendor's entries. If it returns
     * null, nothing is added.
     */
    private fun addDeviceStorageItems(vendor: Vendor) {
        if (!model.hasDeviceStorage(vendor)) {
            items.add(TVRecyclerItem.BottomSpaceFillerItem())
            return
        }

        val deviceStorageDisclosures = vendor.deviceStorageDisclosures
        disclosuresModel.setVendor(vendor.name, deviceStorageDisclosures)

        disclosuresModel.getDisclosures()?.let { disclosures ->
            items.add(TVRecyclerItem.SectionItem(model.getCookieSectionTitle().uppercase(Locale.ENGLISH)))
            items.addAll(disclosures.map { disclosure -> TVRecyclerItem.DisclosureArrowItem(disclosure) })
            items.add(TVRecyclerItem.BottomSpaceFillerItem())
            // A full refresh is used because these rows may be appended after the list was first
            // shown.
            notifyDataSetChanged()
        }
    }

    /**
     * Rows are added in a fixed order: header, link rows, small divider, settings title, setting
     * rows, then cookie rows last so that later storage rows follow them.
     */
    private fun buildItems(vendor: Vendor) {
        items.clear()

        // The description HTML is turned into plain text first, and TextHelper then strips links
        // from that text.
        val htmlWithoutLinks = TextHelper.getHtmlWithoutLinks(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 and above take the mode flag, while older devices use the single-argument
                // overload.
                Html.fromHtml(model.getDescriptionHtml(vendor), Html.FROM_HTML_MODE_LEGACY).toString()
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(model.getDescriptionHtml(vendor)).toString()
            }
        )
        items.add(
            TVRecyclerItem.TitleDescriptionItem(
                vendor.name,
                htmlWithoutLinks
            )
        )

        // The privacy policy row appears only for a non-null, non-blank URL, and selecting it
        // calls onPartnersClicked.
        if (!vendor.privacyPolicyUrl.isNullOrBlank()) {
            val titleWeb = model.getVendorPrivacyPolicyButtonTitle(vendor)
            items.add(TVRecyclerItem.TitleArrowItem(titleWeb, { listener?.onPartnersClicked() }))
        }
        // Selecting the IAB transparency row calls onQrCodeClicked.
        if (vendor.hasIabTransparency()) {
            val titleIab = model.getIabTransparencyButtonTitle()
            items.add(TVRecyclerItem.TitleArrowItem(titleIab, { listener?.onQrCodeClicked() }))
        }
        items.add(TVRecyclerItem.DividerItemSmall())
        items.add(
            TVRecyclerItem.SectionItem(
                model.getSettingsTitle()
            )
        )

        // Start adding rows
        // 1- consent
        if (model.shouldShowConsent(vendor)) {
            // The isChecked value here is fixed at false, because PurposeSwitchViewHolder binds
            // its state from the model, not from this item.
            val checkboxItem = CheckboxItem(
                isChecked = false,
                title = model.getConsentTitle(),
                description = model.getConsentOffText()
            )

            items.add(
                TVRecyclerItem.SwitchItem(item = checkboxItem)
            )
        }
        // 2- leg int
        if (model.shouldShowLegInt(vendor)) {
            // As with the consent row, CheckboxViewHolder binds from the model and this item only
            // selects the view type.
            val legIntItem = CheckboxItem(
                isChecked = false,
                title = model.getLegIntTitle(),
                description = model.getObjectToLegitimateInterestOffText()
            )
            items.add(
                TVRecyclerItem.CheckboxItem(item = legIntItem)
            )
        }
        // 3- additional data processing
        if (model.shouldShowAdditionalData(vendor)) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    model.getAdditionalDataProcessingTitle(), {
                        listener?.onVendorDataClicked()
                    })
            )
        }
        // 4- essential purposes
        if (model.shouldShowEssentialPurposes(vendor)) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    model.getEssentialPurposesTitle(), {
                        listener?.onConsentsClicked()
                    })
            )
        }

        // 5 - cookies
        if (model.shouldShowCookieDisclaimer(vendor)) {
            // The disclaimer rows must come before the storage rows, which are appended at the end
            // of the list.
            addCookieDisclaimerItems(vendor)
            addStorageItems(vendor)
        }
    }

    /**
     * Appends storage rows for the current vendor without clearing the list; it does nothing when
     * the live data holds no vendor.
     */
    fun refreshDeviceStorage() {
        model.vendorLiveData.value?.let {
            addDeviceStorageItems(it)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Two rows with equal itemId values would share a stable id.
     */
    override fun getItemId(position: Int): Long = items[position].itemId.hashCode().toLong()

    /**
     * Any row not matched here returns 0, and onCreateViewHolder throws for any viewType missing
     * from its own mapping.
     */
    override fun getItemViewType(position: Int): Int {
        with(TVRecyclerItem.viewTypes) {
            return when (items[position]) {
                // Title Description
                is TVRecyclerItem.TitleDescriptionItem -> item_type_7
                // Title, Arrow
                is TVRecyclerItem.TitleArrowItem -> item_type_8
                is TVRecyclerItem.SectionItem -> item_type_4
                // Purpose Switch
                is TVRecyclerItem.SwitchItem -> item_type_11
                // Checkbox
                is TVRecyclerItem.CheckboxItem -> item_type_9
                is TVRecyclerItem.DividerItemSmall -> item_type_10
                is TVRecyclerItem.DividerItemMedium -> item_type_14
                is TVRecyclerItem.TextItemSmall -> item_type_15
                is TVRecyclerItem.DisclosureArrowItem -> item_type_17

                is TVRecyclerItem.BottomSpaceFillerItem -> item_type_12

                else -> 0
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that the focus listener can scroll this list.
        this.recyclerView = recyclerView
    }

    /**
     * Each cast relies on the pairing of row class and holder class set up by getItemViewType and
     * onCreateViewHolder. Holder types with no branch here, such as medium divider and filler, are
     * left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is TitleDescriptionViewHolder -> {
                items[position].let {
                    (it as TVRecyclerItem.TitleDescriptionItem).let { item ->
                        viewHolder.bind(item.title, item.description)
                    }
                }
            }

            is TvTitleArrowViewHolder -> {
                items[position].let {
                    (it as TVRecyclerItem.TitleArrowItem).let { item ->
                        viewHolder.bindTitleWithAction(item.title, item.callback)
                        // Restores focus to the last focused row, for example after
                        // notifyDataSetChanged rebinds every row.
                        if (position == model.legIntStatus) {
                            viewHolder.rootView.requestFocus()
                        }
                    }
                }
            }

            is PurposeSectionTitleViewHolder -> {
                items[position].let {
                    (it as TVRecyclerItem.SectionItem).let { item ->
                        viewHolder.bindText(item.sectionTitle)
                    }
                }
            }

            is PurposeSwitchViewHolder -> {
                // Switch and checkbox holders read their state from the model and listener, so
                // these branches ignore the row item.
                viewHolder.bind(model, listener)
                if (position == model.legIntStatus) {
                    viewHolder.rootView.requestFocus()
                }
            }

            is CheckboxViewHolder -> {
                viewHolder.bind(model, listener)
                if (position == model.legIntStatus) {
                    viewHolder.rootView.requestFocus()
                }
            }

            is SmallTextViewHolder -> {
                items[position].let {
                    (it as TVRecyclerItem.TextItemSmall).let { item ->
                        viewHolder.bindText(item.text)
                    }
                }
            }

            is DisclosureTitleArrowViewHolder -> {
                items[position].let {
                    (it as TVRecyclerItem.DisclosureArrowItem).let { item ->
                        val id = item.disclosure.identifier ?: return
                        viewHolder.bind(id, item.disclosure, listener, disclosuresModel)
                        if (position == model.legIntStatus) {
                            viewHolder.rootView.requestFocus()
                        }
                    }
                }
            }

            is DividerSmallViewHolder -> {
                // no op
            }
        }
    }

    /**
     * For example, a SwitchItem row gives item_type_11, which creates a PurposeSwitchViewHolder.
     * Only the four focusable holders receive the shared focus listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = with(TVRecyclerItem.viewTypes) {
        when (viewType) {
            item_type_7 -> TitleDescriptionViewHolder.create(parent)
            item_type_8 -> TvTitleArrowViewHolder.create(parent, itemClickListener)
            item_type_4 -> PurposeSectionTitleViewHolder.create(parent)
            item_type_11 -> PurposeSwitchViewHolder.create(parent, itemClickListener)
            item_type_9 -> CheckboxViewHolder.create(parent, itemClickListener)
            item_type_10 -> DividerSmallViewHolder.create(parent)
            item_type_14 -> DividerMediumViewHolder.create(parent)
            item_type_15 -> SmallTextViewHolder.create(parent)
            item_type_17 -> DisclosureTitleArrowViewHolder.create(parent, itemClickListener)
            item_type_12 -> SpaceFillerViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
