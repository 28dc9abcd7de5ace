package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Identical to UIActionPurposeChangedApiEvent except that the default parameters pass true as the
 * second argument.
 */
@Keep
internal data class UIActionPurposeCategoryChangedApiEvent(
    val type: String = "ui.action",
    val timestamp: String = DateHelper.instance.getCurrentTimeMillis().toString(),
    override val rate: Float = 1f,
    override val user: User,
    val source: Source,
    override val parameters: PurposeChangedApiEventParameters? = PurposeChangedApiEventParameters(
        "preferences.purposechanged",
        true
    )
) : UserRate
