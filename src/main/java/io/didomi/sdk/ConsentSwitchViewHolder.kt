/*
 * Shows one consent row whose switch layout is inflated lazily from a ViewStub the first time
 * showConsent runs, and is then reused by later calls. switchBinding is the shared state:
 * bindConsent does nothing until it is set. Binding fills in the texts and accessibility state,
 * sends taps to the callback, and makes any pending accessibility announcement once.
 */
package io.didomi.sdk

import android.view.View
import android.view.ViewStub

class ConsentSwitchViewHolder(
    private val binding: HolderTvPurposeDetailConsentBinding
) : BindingViewHolder4(binding) {

    private var switchBinding: ConsentSwitchBinding? = null

    fun showConsent(
        consent: UiItem.StatusSwitch,
        callback: TvPurposeDetailAdapter.Callback
    ) {
        // A ViewStub can be inflated only once, so only the first call inflates it and later calls
        // reuse the stored binding.
        if (switchBinding == null) {
            binding.stub.apply {
                // The listener is set before inflate(), so the binding is stored and the first
                // bind happens during the inflate call.
                setOnInflateListener { _, inflated ->
                    switchBinding = ConsentSwitchBinding.bind(inflated)
                    bindConsent(consent, callback)
                }
                layoutResource = R.layout.didomi_view_tv_item_switch
                inflate()
            }
        } else {
            bindConsent(consent, callback)
        }
    }

    private fun bindConsent(
        statusSwitch: UiItem.StatusSwitch,
        callback: TvPurposeDetailAdapter.Callback
    ) {
        val itemBinding = switchBinding ?: return

        itemBinding.title.text = statusSwitch.title
        itemBinding.subtitle.text = statusSwitch.subtitle
        itemBinding.subtitle.visibility =
            if (statusSwitch.subtitle.isNotBlank()) View.VISIBLE else View.GONE
        itemBinding.status.text = statusSwitch.status
        AccessibilityHelper.applyAccessibilityState(itemBinding.root, statusSwitch.accessibility)

        itemBinding.root.setOnClickListener {
            // The value sent is the opposite of isChecked as it was at bind time; the item is not
            // changed here, so the row shows the new state only after it is bound again.
            val changedValue = !statusSwitch.isChecked
            // The text flag picks the callback: onStatusChanged when it is true, onSwitchChanged
            // otherwise.
            if (statusSwitch.text) {
                callback.onStatusChanged(changedValue)
            } else {
                callback.onSwitchChanged(changedValue)
            }
        }

        statusSwitch.stateToAnnounce?.let { stateToAnnounce ->
            itemBinding.root.post {
                AccessibilityHelper.announceForAccessibility(
                    itemBinding.root,
                    null,
                    stateToAnnounce
                )
            }
            // Clearing the field means a later rebind of the same item does not announce the state
            // again.
            statusSwitch.stateToAnnounce = null
        }
    }
}
