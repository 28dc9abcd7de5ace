/*
 * Describes an event record of type "pageview" that carries a user, a source and optional
 * parameters through the UserRate contract, with a default rate of 0.1.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.ApiEventParameters
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Defaults are evaluated on each construction, so the timestamp is DateHelper.currentTimeMillis at
 * creation, as a string.
 */
@Keep
internal data class PageViewApiEvent(
    override val type: String = "pageview",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 0.1f,
    override val user: User,
    override val source: Source,
    override val parameters: ApiEventParameters? = null
) : UserRate
