/*
 * A "ui.action" UserRate event where callers need to give only user and source, because the other
 * fields have defaults.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Same as UIActionPurposeChangedApiEvent except that the default parameters pass true, not false.
 */
@Keep
internal data class UIActionPurposeCategoryChangedApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: PurposeChangedApiEventParameters? = PurposeChangedApiEventParameters(
        "preferences.purposechanged",
        true
    )
) : UserRate
