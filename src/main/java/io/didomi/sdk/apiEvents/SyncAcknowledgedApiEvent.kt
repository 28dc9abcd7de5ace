/*
 * Describes an event record of type "sync.acknowledged", built like the page-view event except
 * that its default rate is 1 instead of 0.1.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.ApiEventParameters
import io.didomi.sdk.DateHelper
import io.didomi.sdk.UserRate

/**
 * Keep stops code shrinkers from removing or renaming this class and its members.
 */
@Keep
internal data class SyncAcknowledgedApiEvent(
    override val type: String = "sync.acknowledged",
    override val timestamp: String = DateHelper.currentTimeMillis.toString(),
    override val rate: Float = 1f,
    override val user: User,
    override val source: Source,
    override val parameters: ApiEventParameters? = null
) : UserRate
