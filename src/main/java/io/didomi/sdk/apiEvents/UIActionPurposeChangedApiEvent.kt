/*
 * A "ui.action" UserRate event whose defaults are rate 1 and "preferences.purposechanged"
 * parameters; callers supply user and source.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * The timestamp default reads DateHelper.currentTimeMillis again for each new instance, not once.
 */
@Keep
internal data class UIActionPurposeChangedApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: PurposeChangedApiEventParameters? = PurposeChangedApiEventParameters(
        "preferences.purposechanged",
        false
    )
) : UserRate
