/*
 * Recolors an RMSwitch's toggle and background for the checked and unchecked states. Each color
 * resource is resolved against the switch's own context through ContextCompat. Both variants set
 * all four colors, so calling one after the other fully replaces the earlier look.
 */
package io.didomi.sdk.utils

import androidx.core.content.ContextCompat
import io.didomi.sdk.ColorResources
import io.didomi.sdk.switchlibrary.RMSwitch

class SwitchColorHelper {
    companion object {
        /**
         * Uses neutrals_25 for the toggle and neutrals_50 for the background, the same in both the
         * checked and unchecked states.
         */
        fun applyDarkTheme(switch: RMSwitch) {
            switch.setSwitchToggleCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals_25
                )
            )
            switch.setSwitchToggleNotCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals_25
                )
            )
            switch.setSwitchBkgNotCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals_50
                )
            )
            switch.setSwitchBkgCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals_50
                )
            )
        }

        /**
         * The toggle uses neutrals in both states. The background is background_c when unchecked
         * and primary_brand when checked.
         */
        fun applyLightTheme(switch: RMSwitch) {
            switch.setSwitchToggleCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals
                )
            )
            switch.setSwitchToggleNotCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_neutrals
                )
            )
            switch.setSwitchBkgNotCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_background_c
                )
            )
            switch.setSwitchBkgCheckedColor(
                ContextCompat.getColor(
                    switch.context,
                    ColorResources.didomi_tv_primary_brand
                )
            )
        }
    }
}
