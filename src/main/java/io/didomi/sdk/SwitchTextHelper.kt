/*
 * Picks the on or off title and description text from a VendorListViewModel according to a
 * switch's enabled flag, through two companion helper functions.
 */
package io.didomi.sdk

import io.didomi.sdk.vendors.VendorListViewModel

class SwitchTextHelper {
    companion object{
        fun resolveTitle(isEnabled: Boolean, model: VendorListViewModel): String{
            return if (isEnabled) model.getTitleForSwitchOn() else model.getTitleForSwitchOff()
        }

        fun resolveDescription(isEnabled: Boolean, model: VendorListViewModel): String{
            return if (isEnabled) model.getDescriptionForSwitchOn() else model.getDescriptionForSwitchOff()
        }
    }
}
