package io.didomi.sdk

import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Row holder for a vendor: title, optional consent toggle and optional details arrow.
 */
internal class VendorViewHolder(
    themeProvider: ThemeProvider,
    private val binding: VendorsItemBinding
) : ExpandableViewHolder(themeProvider, binding) {

    fun bindVendor(
        vendor: VendorItem,
        toggleCallback: DidomiToggle.OnStateChangedListener,
        detailedInfoCallback: () -> VendorItem.DetailedInfo
    ) {
        super.bindExpanded(vendor)

        // Detailed info is cached on the item, so the callback runs at most once per item until it
        // is cleared.
        val detailedInfo = vendor.detailedInfo ?: run {
            val detailedInfoObj = detailedInfoCallback.invoke()
            vendor.detailedInfo = detailedInfoObj
            detailedInfoObj
        }

        if (vendor.canShowDetails()) {
            binding.imageView.setColorFilter(themeProvider.dimmedColor)
        } else {
            binding.imageView.visibility = View.GONE
        }

        binding.textView.apply {
            applyTheme(themeProvider.shapeHelper.itemTextStyle())
            text = detailedInfo.title
        }

        binding.toggle.apply {
            // Animation and callback are off while the state is set, so a recycled row neither
            // animates nor fires the previous listener.
            setAnimate(false)
            setCallback(null)

            val state = detailedInfo.state
            // A null state means the vendor has no toggle.
            if (state == null) {
                visibility = View.GONE
            } else {
                setHasMiddleState(detailedInfo.hasMiddleState())
                setState(state)
                applyAccessibility(
                    detailedInfo.accessibilityTitle,
                    contentDescription = vendor.accessibilityStateActionDescription[this.state.ordinal],
                    stateDescription = vendor.accessibilityStateDescription[this.state.ordinal],
                    listItemIndex = vendor.position
                )
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
                setCallback(toggleCallback)

                // Animation is turned back on only after this frame, once the bound state has been
                // drawn.
                post { setAnimate(true) }
            }
        }

        itemView.applyAccessibility(
            detailedInfo.accessibilityTitle,
            contentDescription = vendor.accessibilityActionDescription,
            listItemIndex = vendor.position,
            roleDescription = if (vendor.canShowDetails()) AccessibilityRole.BUTTON else null
        )
    }

    fun bindClickListener(
        data: VendorItem,
        callback: VendorsAdapter.Callback
    ) {
        itemView.setOnClickListener {
            // When isVisibleOnScreen is true, a click goes to onIndexClicked instead of opening
            // details.
            if (isVisibleOnScreen()) {
                callback.onIndexClicked()
            } else {
                if (data.canShowDetails()) {
                    callback.onVendorClicked(data.vendor)
                }
            }
        }
    }

    fun updateClickable() {
        // The toggle takes no clicks while isVisibleOnScreen is true.
        binding.toggle.setClickable(!isVisibleOnScreen())
    }

    fun bindClickable(data: VendorItem, callback: VendorsAdapter.Callback) {
        if (data.canShowDetails()) {
            itemView.setOnClickListener { callback.onVendorClicked(data.vendor) }
            itemView.setClickable(true)
        } else {
            // The listener is cleared so a recycled row does not keep a previous vendor's click.
            itemView.setOnClickListener(null)
            itemView.setClickable(false)
        }
    }

    fun updateToggleState(vendor: VendorItem, state: DidomiToggle.State) {
        itemView.announceForAccessibility(
            description = vendor.detailedInfo?.accessibilityTitle,
            stateDescription = vendor.accessibilityStateDescription[state.ordinal]
        )
    }
}
