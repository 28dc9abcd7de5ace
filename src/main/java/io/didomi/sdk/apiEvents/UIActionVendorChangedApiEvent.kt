/*
 * Describes the UI action event for a vendor change in preferences; like its sibling event, only
 * user and source lack defaults.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * The rate default of 1f and the nullable parameters come from the UserRate overrides, so callers
 * may pass null parameters.
 */
@Keep
data class UIActionVendorChangedApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: UIActionApiEventParameters? =
        UIActionApiEventParameters(action = "preferences.vendorchanged")
) : UserRate
