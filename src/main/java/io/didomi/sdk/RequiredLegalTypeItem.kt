/*
 * Fills the required-data-processing variant of the vendor screen: a header and a description from
 * the model, with no listeners and no buttons.
 */
package io.didomi.sdk

import android.content.Context
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType

internal class RequiredLegalTypeItem : CtvVendorBaseFragment() {

    override fun setupListeners() {
        // no-op
    }

    override fun setupButtons() {
        // The description lists the required purposes; no button is set up.
        binding?.textCtvVendorDataDescription?.apply {
            text = model.requiredPurposesDescription
        }
    }

    override fun setupLabels() {
        binding?.textCtvVendorDataHeader?.apply {
            // Uppercased with the model's locale, so casing rules follow the model's language.
            text = model.requiredDataProcessingLabel.uppercase(model.locale)
        }
    }

    override fun getVendorLegalType(): TVDataProcessingLegalType {
        return TVDataProcessingLegalType.REQUIRED
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields are set before the base class's
        // attach logic runs.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    companion object
}
