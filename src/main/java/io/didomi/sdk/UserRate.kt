package io.didomi.sdk

import io.didomi.sdk.apiEvents.Source
import io.didomi.sdk.apiEvents.User

/**
 * An API event: its type, time, sampling rate, user, source and parameters
 */
interface UserRate {
    val type: String
    val timestamp: String
    val rate: Float
    val user: User
    val source: Source
    val parameters: ApiEventParameters?
}
