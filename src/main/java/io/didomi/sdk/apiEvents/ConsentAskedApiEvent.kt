/*
 * Models a consent.asked event as a UserRate record; the type, timestamp and rate take their
 * defaults unless the caller passes them.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * The timestamp default is read, as milliseconds in a string, each time an instance is built.
 */
@Keep
internal data class ConsentAskedApiEvent(
    override val type: String = "consent.asked",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 0.2f,
    override val user: User,
    override val source: Source,
    override val parameters: ConsentAskedApiEventParameters?
) : UserRate
