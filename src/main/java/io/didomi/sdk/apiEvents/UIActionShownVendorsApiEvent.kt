/*
 * Describes the UI action event for the vendor list being shown in preferences; only user and
 * source must be given, the rest have defaults.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Keep stops code shrinking from removing the class, and each new instance reads its timestamp
 * default from DateHelper.
 */
@Keep
data class UIActionShownVendorsApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: UIActionApiEventParameters? =
        UIActionApiEventParameters(action = "preferences.shownvendors")
) : UserRate
