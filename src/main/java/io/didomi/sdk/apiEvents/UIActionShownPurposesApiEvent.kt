/*
 * A "ui.action" UserRate event whose default parameters are built from "preferences.shownpurposes"
 * alone.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Unlike the purpose-change events, its parameters carry no second flag, and callers may pass null
 * explicitly.
 */
@Keep
internal data class UIActionShownPurposesApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters(
        "preferences.shownpurposes"
    )
) : UserRate
