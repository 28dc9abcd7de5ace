package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * synced defaults to false and user to null when not supplied.
 */
@Keep
internal data class SyncResponse(
    @c_2("synced") val synced: Boolean? = false,
    @c_2("user") val user: ResponseUser? = null
)
