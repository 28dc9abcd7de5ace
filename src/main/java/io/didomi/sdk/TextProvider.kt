package io.didomi.sdk

import io.didomi.sdk.vendors.VendorDetailsModel

/**
 * Stateless helpers. Each one chooses between a model's "on" and "off" text from the selection
 * flag.
 */
class TextProvider {

    companion object {
        /**
         * Return the vendor's label for a purpose selection
         * @param enabled selected or not
         * @return the vendor's consent on label or consent off label
         */
        fun pickLabel(enabled: Boolean, model: VendorDetailsModel) =
            if (enabled) {
                model.consentOnLabel
            } else {
                model.consentOffLabel
            }


        /**
         * Return the vendor's purposes description for a purpose selection
         * @param enabled selected or not
         * @return the vendor's purposes on description or purposes off description
         */
        fun pickDescription(enabled: Boolean, model: VendorDetailsModel) =
            if (enabled) {
                // The description comes from the purposes on/off label fields of the model.
                model.purposesOnLabel
            } else {
                model.purposesOffLabel
            }
    }
}
