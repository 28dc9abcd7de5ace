/*
 * Specializes CtvVendorBaseFragment for the additional legal type. It fills the header with the
 * uppercased label and the description with the consent description.
 */
package io.didomi.sdk

import android.content.Context
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType

internal class TvAdditionalProcessingItem : CtvVendorBaseFragment() {

    override fun getVendorLegalType(): TVDataProcessingLegalType {
        return TVDataProcessingLegalType.ADDITIONAL
    }

    override fun setupLabels() {
        // Uppercasing uses model.locale, so case mapping follows that locale rather than the
        // device default.
        binding?.textCtvVendorDataHeader?.text = model.additionalDataProcessingLabel.uppercase(model.locale)
    }

    override fun setupButtons() {
        binding?.textCtvVendorDataDescription?.let {
            it.text = model.consentDescription
        }
    }

    override fun setupListeners() {

    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach. With a null component, injection is skipped.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    companion object {

    }
}
