package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Shares type and rate defaults with the other ui.action events; default parameters take only one
 * string.
 */
@Keep
internal data class UIActionShownPurposesApiEvent(
    val type: String = "ui.action",
    val timestamp: String = DateHelper.instance.getCurrentTimeMillis().toString(),
    override val rate: Float = 1f,
    override val user: User,
    val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters(
        "preferences.shownpurposes"
    )
) : UserRate
