package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * Pairs the request source with the user; both values are required.
 */
@Keep
internal data class SyncRequest(
    @c_2("source") val source: RequestSource,
    @c_2("user") val user: RequestUser
)
