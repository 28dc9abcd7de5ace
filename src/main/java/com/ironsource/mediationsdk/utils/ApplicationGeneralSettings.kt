/*
 * Holds whether external ARM events are enabled, on by default, and their target URL.
 */
package com.ironsource.mediationsdk.utils

data class ApplicationGeneralSettings(
        @JvmField val isExternalArmEventsEnabled: Boolean = true,
        @JvmField val externalArmEventsUrl: String = "https://outcome-arm-ext-med-ext.sonic-us.supersonicads.com/aemData"
)
