/*
 * Models a consent.given event as a UserRate record; the type, timestamp and rate take their
 * defaults unless the caller passes them.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * The rate defaults to 1.0 here, against 0.2 for consent.asked.
 */
@Keep
internal data class ConsentGivenApiEvent(
    override val type: String = "consent.given",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1.0f,
    override val user: User,
    override val source: Source,
    override val parameters: ConsentGivenApiEventParameters?
) : UserRate
