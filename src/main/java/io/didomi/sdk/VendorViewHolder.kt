/*
 * Binds one vendor row: it shows the title, a details icon, and a consent toggle when a state
 * exists, and sets click and accessibility behaviour. Detailed info is built lazily through a
 * callback the first time the row is bound and cached on the item, so later binds reuse it. The
 * toggle's callback is removed while its state is set from data and attached again afterwards.
 * Click handling depends on isVisibleOnScreen and on canShowDetails.
 */
package io.didomi.sdk

import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

internal class VendorViewHolder(
    themeProvider: ThemeProvider,
    private val binding: VendorsItemBinding
) : ExpandableViewHolder(themeProvider, binding) {

    fun bindVendor(
        vendor: ListItem6.VendorItem,
        toggleCallback: DidomiToggle.OnStateChangedListener,
        detailedInfoCallback: () -> ListItem6.VendorItem.DetailedInfo
    ) {
        super.bindExpanded(vendor)

        // Builds the detailed info only on the first bind of this item and stores it on the item,
        // so later binds and updateToggleState read the same object.
        val detailedInfo = vendor.detailedInfo ?: run {
            val detailedInfoObj = detailedInfoCallback.invoke()
            vendor.detailedInfo = detailedInfoObj
            detailedInfoObj
        }

        if (vendor.canShowDetails) {
            binding.imageView.setColorFilter(themeProvider.dimmedColor)
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }

        binding.textView.apply {
            applyTheme(themeProvider.shapeHelper.textTheme)
            text = detailedInfo.title
        }

        binding.toggle.apply {
            // With animation off and the callback removed, assigning the state from data neither
            // animates nor reaches the previous row's listener.
            animate = false
            setCallback(null)

            val state = detailedInfo.state
            if (state == null) {
                visibility = View.GONE
            } else {
                hasMiddleState = detailedInfo.hasMiddleState
                this.state = state
                applyAccessibilityCustom(
                    detailedInfo.accessibilityTitle,
                    actionDescription = vendor.accessibilityStateActionDescription[this.state.ordinal],
                    stateDescription = vendor.accessibilityStateDescription[this.state.ordinal],
                    collectionItemPosition = vendor.position
                )
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
                setCallback(toggleCallback)

                // Animation is switched back on in a post, after the state has been applied, so
                // only later user changes animate.
                post { animate = true }
            }
        }

        itemView.applyAccessibilityCustom(
            detailedInfo.accessibilityTitle,
            actionDescription = vendor.accessibilityActionDescription,
            collectionItemPosition = vendor.position,
            customClassName = if (vendor.canShowDetails) AccessibilityRole.BUTTON else null
        )
    }

    fun bindClickListener(
        data: ListItem6.VendorItem,
        callback: VendorsAdapter.Callback
    ) {
        // While isVisibleOnScreen holds, a tap goes to onIndexClicked. Otherwise it opens the
        // vendor, but only when canShowDetails is set.
        itemView.setOnClickListener {
            if (isVisibleOnScreen()) {
                callback.onIndexClicked()
            } else {
                if (data.canShowDetails) {
                    callback.onVendorClicked(data.vendor)
                }
            }
        }
    }

    fun updateClickable() {
        // The toggle can only be clicked while isVisibleOnScreen is false.
        binding.toggle.setClickable(!isVisibleOnScreen())
    }

    /**
     * Unlike bindClickListener, this version ignores isVisibleOnScreen and makes the row clickable
     * only when details can be shown.
     */
    fun bindClickable(data: ListItem6.VendorItem, callback: VendorsAdapter.Callback) {
        if (data.canShowDetails) {
            itemView.setOnClickListener { callback.onVendorClicked(data.vendor) }
            itemView.setClickable(true)
        } else {
            itemView.setOnClickListener(null)
            itemView.setClickable(false)
        }
    }

    /**
     * Only announces the new state for accessibility. The toggle's own state is not changed here.
     */
    fun updateToggleState(vendor: ListItem6.VendorItem, state: DidomiToggle.State) {
        itemView.forceAnnounceForAccessibility(
            vendor.detailedInfo?.accessibilityTitle,
            vendor.accessibilityStateDescription[state.ordinal]
        )
    }
}
